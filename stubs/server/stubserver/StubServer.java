// Stands in for the app's backend: POST /quwan-api/<path> with JSON bodies, answered from in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {
    public static final String API = "/quwan-api/";
    /** Uploaded files (State.files) are served back by GET under this path. */
    public static final String FILES = "/files/";
    /** Pictures and pages that seed.json names, served by GET from the files beside it. */
    private static final String STATIC = "/[\\w/]+\\.(png|html)";
    public static final Path SEED = Paths.get("stubs/server/seed.json");

    public final State state;
    private final Path dir;
    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private final AtomicLong requestIds = new AtomicLong();

    public StubServer(int port, Path seed) throws IOException {
        state = State.load(seed);
        dir = seed.toAbsolutePath().getParent();
        // Listens only on the loopback address, so only clients on the same machine can reach it,
        // unlike the backend it stands in for, which the app reaches over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        SystemApi.register(this);
        AccountApi.register(this);
        SecurityApi.register(this);
        OrderApi.register(this);
        MeApi.register(this);
        WalletApi.register(this);
        HomeApi.register(this);
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer s = new StubServer(port, seed);
        s.http.start();
        return s;
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's root, the value the app keeps as its host. */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().getPath();
            if (uri.startsWith(FILES) && "GET".equals(ex.getRequestMethod())) {
                byte[] file;
                synchronized (state) {
                    file = state.files.get(uri.substring(FILES.length()));
                }
                if (file != null) {
                    send(ex, 200, file, URLConnection.guessContentTypeFromName(uri));
                    return;
                }
            }
            Path page = dir.resolve(uri.substring(1));
            if (uri.matches(STATIC) && "GET".equals(ex.getRequestMethod()) && Files.isRegularFile(page)) {
                send(ex, 200, Files.readAllBytes(page), URLConnection.guessContentTypeFromName(uri));
                return;
            }
            Endpoint endpoint = uri.startsWith(API) ? routes.get(uri.substring(API.length())) : null;
            if (endpoint == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, envelope(null, new Fail(404, "接口不存在")));
                return;
            }
            byte[] raw = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body;
            try {
                JsonElement e = raw.length == 0 || type != null && type.startsWith("multipart/") ? null : new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                send(ex, 200, envelope(null, new Fail("请求格式错误")));
                return;
            }
            Req req = new Req(body, ex.getRequestHeaders().getFirst("token"), state, raw, type);
            JsonObject answer;
            synchronized (state) {
                try {
                    answer = envelope(endpoint.handle(req), null);
                } catch (Fail f) {
                    answer = envelope(null, f);
                }
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(null, new Fail(500, "服务器繁忙，请稍后再试")));
        }
    }

    private JsonObject envelope(Object data, Fail fail) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", fail == null ? 0 : fail.code);
        o.addProperty("resultDesc", fail == null ? "成功" : fail.getMessage());
        String id = String.valueOf(requestIds.incrementAndGet());
        if (data instanceof List) {
            o.addProperty("request_id", id);
            o.addProperty("result_count", ((List<?>) data).size());
        } else {
            o.addProperty("requestId", id);
        }
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonObject answer) throws IOException {
        send(ex, status, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Usage: StubServer [port] [seed.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Paths.get(args[1]) : SEED;
        StubServer s = start(port, seed);
        System.out.println("stub server at " + s.root());
    }
}
