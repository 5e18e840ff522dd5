/*
 * Stand-in for the TV set (an Android TV box or set) that RemoteActivity_Android drives through
 * ClientListenerService. It speaks the remote's own line protocol (see ClientListenerService) on
 * a port of 127.0.0.1: it asks an unknown client to pair and prints the code to enter, refuses a
 * wrong code, prints each key, edit and the audio byte counts it receives, and keeps a text field
 * that it sends back with its keyboard.
 *
 * Start: java -cp target/classes smart.android.smarttv.wifi.remote.tvremote.standin.TvStandIn [port]
 * Console: "show [text]" shows the set's keyboard with that field text, "hide" hides it, "quit".
 */
package smart.android.smarttv.wifi.remote.tvremote.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TvStandIn {
    private static final int DEFAULT_PORT = 7676;
    private static final int TYPE_CLASS_TEXT = 1;

    private final int requestedPort;
    private final PrintStream log;
    private final Random random = new Random();
    private final Set<String> pairedIds = Collections.synchronizedSet(new HashSet<String>());
    private final List<Writer> sessions = new CopyOnWriteArrayList<Writer>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();
    private ServerSocket server;

    // the set's text field
    private final StringBuilder field = new StringBuilder();
    private int selStart = 0;
    private int selEnd = 0;
    private int composeStart = -1;
    private int composeEnd = -1;
    private boolean keyboardShown = false;
    private long audioBytes = 0;

    public TvStandIn(int port, PrintStream log) {
        this.requestedPort = port;
        this.log = log;
    }

    public static void main(String[] args) throws IOException {
        TvStandIn tv = new TvStandIn(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, System.out);
        tv.start();
        System.out.println("stand-in TV listening on 127.0.0.1:" + tv.getPort() + " (console: show [text], hide, quit)");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = console.readLine()) != null) {
            if (line.equals("quit")) {
                break;
            } else if (line.equals("hide")) {
                tv.hideKeyboard();
            } else if (line.startsWith("show")) {
                tv.showKeyboard(line.length() > 5 ? line.substring(5) : tv.getFieldText());
            }
        }
        if (line == null) {
            // no console (started in the background): serve until killed
            try {
                Thread.currentThread().join();
            } catch (InterruptedException ignored) {
            }
        }
        tv.stop();
    }

    public void start() throws IOException {
        // The socket is bound to the loopback address only, so just a remote on the same machine
        // can connect, unlike a set that remotes reach over the network.
        server = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = server.accept();
                        sockets.add(socket);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "stand-in-client").start();
                    }
                } catch (IOException stopped) {
                    // server closed
                }
            }
        }, "stand-in-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
            for (Socket socket : sockets) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        log.println("stand-in TV stopped");
    }

    public synchronized String getFieldText() {
        return field.toString();
    }

    /**
     * Shows the set's keyboard with this field text on every paired remote.
     */
    public synchronized void showKeyboard(String text) {
        field.setLength(0);
        field.append(text);
        selStart = selEnd = field.length();
        composeStart = composeEnd = -1;
        keyboardShown = true;
        for (Writer session : sessions) {
            send(session, showLine());
        }
        log.println("keyboard shown, field \"" + field + "\"");
    }

    public synchronized void hideKeyboard() {
        keyboardShown = false;
        for (Writer session : sessions) {
            send(session, "HIDE");
        }
        log.println("keyboard hidden");
    }

    private String showLine() {
        return "SHOW " + TYPE_CLASS_TEXT + " " + selStart + " " + selEnd + " " + encode(field.toString());
    }

    private void serve(Socket socket) {
        Writer out = null;
        String clientId = null;
        String code = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.split(" ", 3);
                if (words[0].equals("HELLO") && words.length > 1) {
                    clientId = words[1];
                    if (pairedIds.contains(clientId)) {
                        accept(out, clientId);
                    } else {
                        code = askPairing(out);
                    }
                } else if (words[0].equals("PIN") && code != null) {
                    if (words.length > 1 && words[1].equals(code)) {
                        pairedIds.add(clientId);
                        code = null;
                        log.println("paired " + clientId);
                        accept(out, clientId);
                    } else {
                        log.println("wrong pairing code " + (words.length > 1 ? words[1] : "") + " refused");
                        send(out, "DENIED");
                        code = askPairing(out);
                    }
                } else if (words[0].equals("CANCEL")) {
                    log.println("pairing cancelled");
                    break;
                } else if (sessions.contains(out)) {
                    handle(words, line);
                } else {
                    log.println("ignored before pairing: " + line);
                }
            }
        } catch (IOException ignored) {
            // connection dropped
        }
        sessions.remove(out);
        sockets.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        log.println("remote " + clientId + " left");
    }

    private String askPairing(Writer out) {
        String code = String.format("%04d", random.nextInt(10000));
        log.println("pairing code: " + code);
        send(out, "PAIR");
        return code;
    }

    private synchronized void accept(Writer out, String clientId) {
        sessions.add(out);
        send(out, "OK");
        log.println("session started for " + clientId);
        if (keyboardShown) {
            send(out, showLine());
        }
    }

    private synchronized void handle(String[] words, String line) {
        String command = words[0];
        switch (command) {
            case "KEY":
                log.println("key " + words[1] + " " + (words[2].equals("0") ? "DOWN" : "UP"));
                return;
            case "COMMIT":
            case "COMPOSE":
                replace(words.length > 2 ? decode(words[2]) : "", Integer.parseInt(words[1]), command.equals("COMPOSE"));
                break;
            case "DELETE":
                delete(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "REGION":
                int from = clamp(Math.min(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
                int to = clamp(Math.max(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
                composeStart = from == to ? -1 : from;
                composeEnd = from == to ? -1 : to;
                break;
            case "FINISH":
                composeStart = composeEnd = -1;
                break;
            case "SELECT":
                selStart = clamp(Integer.parseInt(words[1]));
                selEnd = clamp(Integer.parseInt(words[2]));
                break;
            case "AUDIO":
                int bytes = Base64.getDecoder().decode(words[1]).length;
                audioBytes += bytes;
                log.println("audio " + bytes + " bytes (total " + audioBytes + ")");
                return;
            default:
                // ACTION, BATCH, FOREGROUND, VOICE_START, VOICE_STOP
                log.println(line.toLowerCase().replace('_', ' '));
                return;
        }
        log.println("edit " + command.toLowerCase() + " -> field \"" + field + "\"");
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(field.length(), position));
    }

    private void replace(String text, int newCursorPosition, boolean composing) {
        int start = composeStart >= 0 ? composeStart : Math.min(selStart, selEnd);
        int end = composeStart >= 0 ? composeEnd : Math.max(selStart, selEnd);
        field.replace(start, end, text);
        int textEnd = start + text.length();
        composeStart = composing && text.length() > 0 ? start : -1;
        composeEnd = composing && text.length() > 0 ? textEnd : -1;
        selStart = selEnd = clamp(newCursorPosition > 0 ? textEnd + newCursorPosition - 1 : start + newCursorPosition);
    }

    private void delete(int before, int after) {
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        field.delete(end, Math.min(field.length(), end + after));
        int from = Math.max(0, start - before);
        field.delete(from, start);
        selStart = from;
        selEnd = end - (start - from);
        composeStart = composeEnd = -1;
    }

    private static void send(Writer out, String line) {
        try {
            synchronized (out) {
                out.write(line + "\n");
                out.flush();
            }
        } catch (IOException ignored) {
            // the reading side sees the dropped remote
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
