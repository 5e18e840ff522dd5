// Stand-in for a Roku TV set on the local network: a small HTTP server that answers the part of
// the external control protocol the app uses (port 8060). It prints and keeps every keypress and
// app launch, and lists a few apps on GET /query/apps.
// Start: java -cp target/classes standin.roku.RokuStandIn [bind address, default 127.0.0.1]
package standin.roku;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RokuStandIn {

    public static final int PORT = 8060;

    /** The installed apps: id to name. */
    private final Map<String, String> apps = new LinkedHashMap<>();
    /** Every request received, in order, as "keypress/<key>" or "launch/<id>". */
    private final List<String> received = new ArrayList<>();
    private final HttpServer server;

    public RokuStandIn(String host) throws IOException {
        apps.put("12", "Movie Channel");
        apps.put("837", "Video Share");
        apps.put("2285", "News Now");
        server = HttpServer.create(new InetSocketAddress(host, PORT), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
        System.out.println("Roku stand-in listening on " + server.getAddress());
    }

    public void stop() {
        server.stop(1);
    }

    /** A copy of everything received so far. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** Waits up to millis for the entry at index and returns it, or null if none came. */
    public synchronized String await(int index, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (received.size() <= index) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
        return received.get(index);
    }

    private synchronized void keep(String entry) {
        System.out.println("Roku stand-in: " + entry);
        received.add(entry);
        notifyAll();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        exchange.getRequestBody().readAllBytes();
        int status = 404;
        String body = "";
        if (method.equals("POST") && path.startsWith("/keypress/") && path.length() > "/keypress/".length()) {
            keep(path.substring(1));
            status = 200;
        } else if (method.equals("POST") && path.startsWith("/launch/")) {
            String id = path.substring("/launch/".length());
            if (apps.containsKey(id)) {
                keep(path.substring(1));
                status = 200;
            }
        } else if (method.equals("GET") && path.equals("/query/apps")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<apps>\n");
            for (Map.Entry<String, String> app : apps.entrySet()) {
                xml.append("  <app id=\"").append(app.getKey()).append("\" type=\"appl\" version=\"1.0.0\">")
                        .append(app.getValue()).append("</app>\n");
            }
            body = xml.append("</apps>\n").toString();
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            status = 200;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new RokuStandIn(args.length > 0 ? args[0] : "127.0.0.1").start();
    }
}
