package smart.android.smarttv.wifi.remote.tvremote.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One TCP connection to a set, speaking the remote's line protocol: one text line per message,
 * the words separated by single spaces, text values URL-encoded (UTF-8).
 * Reading blocks the caller's thread; lines sent are written in order on a thread of their own.
 */
public class InputSession {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    /**
     * A fault in the talk with the set, such as a pairing code it refused.
     */
    public static class SessionException extends Exception {
        public SessionException(String message) {
            super(message);
        }
    }

    private final String host;
    private final int port;
    private final ExecutorService writerThread = Executors.newSingleThreadExecutor();
    private Socket socket;
    private BufferedReader reader;
    private Writer writer;
    private volatile boolean closed = false;

    public InputSession(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void open() throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        socket = s;
        reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
        writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
        if (closed) {
            s.close();
        }
    }

    /**
     * The next line from the set, or null once it closed the connection.
     */
    public String readLine() throws IOException {
        return reader.readLine();
    }

    /**
     * Queues a line. A failed write is dropped here: the reading side sees the lost connection.
     */
    public synchronized void send(final String line) {
        if (closed) {
            return;
        }
        writerThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (writer != null) {
                        writer.write(line + "\n");
                        writer.flush();
                    }
                } catch (IOException ignored) {
                }
            }
        });
    }

    public synchronized void close() {
        closed = true;
        writerThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ignored) {
                }
            }
        });
        writerThread.shutdown();
    }

    public boolean isClosed() {
        return closed;
    }

    public static String encode(CharSequence text) {
        try {
            return URLEncoder.encode(text == null ? "" : text.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
