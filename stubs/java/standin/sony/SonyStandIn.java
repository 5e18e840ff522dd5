// Stand-in for a Sony Bravia set on the local network: a small HTTP server that answers the part
// of its JSON API the app uses (port 80). actRegister without a PIN prints a new PIN; with Basic
// authorization ":" + that PIN it answers with the auth cookie, which getApplicationList and
// setActiveApp then require. It prints every app it opens.
// Start: java -cp target/classes standin.sony.SonyStandIn [bind address, default 127.0.0.1] [port, default 80]
package standin.sony;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class SonyStandIn {

    public static final int PORT = 80;

    /** The installed apps: uri to title. */
    private final Map<String, String> apps = new LinkedHashMap<>();
    /** The uri of every app opened, in order. */
    private final List<String> opened = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private String pin;
    private String auth;

    public SonyStandIn(String host, int port) throws IOException {
        apps.put("localapp://webappruntime?url=news", "News");
        apps.put("com.sony.dtv.videoplayer", "Video Player");
        apps.put("com.sony.dtv.photoalbum", "Photo Album");
        apps.put("com.sony.dtv.music", "Music");
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
        System.out.println("Sony stand-in listening on " + server.getAddress());
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The PIN shown last, or null before the first actRegister. */
    public synchronized String pin() {
        return pin;
    }

    /** Waits up to millis for the app opened at index and returns its uri, or null if none came. */
    public synchronized String awaitOpened(int index, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (opened.size() <= index) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
        return opened.get(index);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String method = field(request, "method");
        String id = field(request, "id");
        int status = 200;
        String body;
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/sony/icon/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // Any path under /sony/icon/ gets a flat one-colour 48x48 PNG seeded from the path's
            // hash, where a real set serves each app's own icon image.
            send(exchange, 200, icon(path.hashCode()));
            return;
        } else if (path.equals("/sony/accessControl") && "actRegister".equals(method)) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null) {
                // The PIN is only printed to this server's console, while a real Bravia set shows
                // it on its screen. Each actRegister without Authorization replaces it, so only
                // the latest PIN pairs.
                pin = String.format("%04d", random.nextInt(10000));
                System.out.println("Sony stand-in shows PIN " + pin);
                status = 401;
                body = "{\"error\":[401,\"Unauthorized\"],\"id\":" + id + "}";
            } else if (pin != null && authorization.equals("Basic "
                    + Base64.getEncoder().encodeToString((":" + pin).getBytes(StandardCharsets.UTF_8)))) {
                auth = String.format("%016x", random.nextLong());
                exchange.getResponseHeaders().set("Set-Cookie", "auth=" + auth + "; Path=/sony/; Max-Age=1209600");
                System.out.println("Sony stand-in paired");
                body = "{\"result\":[],\"id\":" + id + "}";
            } else {
                status = 401;
                body = "{\"error\":[401,\"Unauthorized\"],\"id\":" + id + "}";
            }
        } else if (path.equals("/sony/appControl") && !authorized(exchange)) {
            status = 403;
            body = "{\"error\":[403,\"Forbidden\"],\"id\":" + id + "}";
        } else if (path.equals("/sony/appControl") && "getApplicationList".equals(method)) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, String> app : apps.entrySet()) {
                list.append(list.length() == 0 ? "" : ",").append("{\"title\":\"").append(app.getValue())
                        .append("\",\"uri\":\"").append(app.getKey()).append("\",\"icon\":\"http://").append(host)
                        .append("/sony/icon/").append(Math.abs(app.getKey().hashCode())).append(".png\"}");
            }
            body = "{\"result\":[[" + list + "]],\"id\":" + id + "}";
        } else if (path.equals("/sony/appControl") && "setActiveApp".equals(method)
                && apps.containsKey(field(request, "uri"))) {
            String uri = field(request, "uri");
            System.out.println("Sony stand-in opens app " + apps.get(uri) + " (" + uri + ")");
            opened.add(uri);
            notifyAll();
            body = "{\"result\":[],\"id\":" + id + "}";
        } else {
            status = 404;
            body = "{\"error\":[404,\"Not Found\"],\"id\":" + id + "}";
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private boolean authorized(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (auth == null || cookies == null) {
            return false;
        }
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                if (cookie.trim().equals("auth=" + auth)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A string or number field of the request's JSON, with escapes such as "\/" undone, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|(\\d+))").matcher(json);
        return m.find() ? (m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3)) : null;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain 48x48 PNG in one colour taken from seed, as the app's icon. */
    private static byte[] icon(int seed) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream rows = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 48; y++) {
                rows.write(0);
                for (int x = 0; x < 48; x++) {
                    rows.write(new byte[] {(byte) (seed >> 16), (byte) (seed >> 8), (byte) seed});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(48).putInt(48).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static void main(String[] args) throws IOException {
        new SonyStandIn(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : PORT).start();
    }
}
