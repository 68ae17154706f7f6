/*
 * Stand-in for the live-call list server (its host is not in the tree). A small HTTP server on
 * 127.0.0.1 that serves the files under stubs/livecallserver/data: the two JSON lists
 * (livecall/room_one.json, livecall/live_rooms.json), the member pictures (livecall/img/, some
 * left out on purpose so those members show offline) and a small video (livecall/video/).
 * "{base}" in a JSON file is replaced by this server's own base URL. A missing file gives 404.
 * The app reaches it through api.ApiClient, whose base URL is the preference "LiveCallBaseUrl".
 * Run: java -cp target/classes livecallserver.LiveCallServer [port [dataDir]]   (default 8080)
 */
package livecallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LiveCallServer {
    public static final String DATA_DIR = "stubs/livecallserver/data";

    public final HttpServer server;
    public final File dataDir;
    public final String baseUrl;

    public LiveCallServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on the given port (0 = any free one) over the default data folder. */
    public static LiveCallServer start(int port) throws IOException {
        return new LiveCallServer(new File(DATA_DIR), port);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path);
        boolean inside = file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
        if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = "application/octet-stream";
        if (path.endsWith(".json")) {
            type = "application/json";
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".png")) {
            type = "image/png";
        } else if (path.endsWith(".mp4")) {
            type = "video/mp4";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : DATA_DIR);
        LiveCallServer s = new LiveCallServer(dir, port);
        System.out.println("Live-call server at " + s.baseUrl + " serving " + dir);
    }
}
