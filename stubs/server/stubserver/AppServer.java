/*
 * Stand-in for the app's server (every NetworkManager URL on server.example) and for the OSS object store
 * the screens upload to. A small program on the JDK's com.sun.net.httpserver, on a free loopback port; the
 * app reaches it through the JVM's proxy setting (http.proxyHost/http.proxyPort), so its fixed host names
 * stay as they are. State lives in memory: each area of the app (accounts, mine, forum, help, nearby,
 * mall, orders, home) keeps its own in one class; catalogue data that no app call creates is read from
 * stubs/server/data. Replies are {"code", "message", "data"}; "y200" is success.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class AppServer {
    public static final String SUCCESS = "y200";

    /** One call of the app's API: returns the reply's data, or throws {@link Fail}. */
    public interface Route {
        Object handle(Req req);
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();
    public final Users users = new Users();
    public final Data data = new Data();
    public final ObjectStore objects = new ObjectStore();

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        area(new AuthApi(this));
        area(new ImApi(this));
        area(new MineApi(this));
        area(new ForumApi(this));
        area(new SeekApi(this));
        area(new NearbyApi(this));
        area(new MallApi(this));
        area(new OrderApi(this));
        area(new HomeApi(this));
    }

    /** Starts a server with fresh state on a free loopback port. */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Points this JVM's http traffic at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", http.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    private <T> T area(T area) {
        areas.put(area.getClass(), area);
        return area;
    }

    /** The area of the given class, to read or change its state. */
    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** Reads a catalogue file of stubs/server/data (rows that no app call creates) into type. */
    public <T> T catalogue(String file, java.lang.reflect.Type type) {
        try (java.io.Reader in = java.nio.file.Files.newBufferedReader(java.nio.file.Paths.get("stubs/server/data", file), StandardCharsets.UTF_8)) {
            return gson.fromJson(in, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubs/server/data/" + file, e);
        }
    }

    /** Serves path (as the app's URL has it, e.g. "/index/register/login"). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            byte[] body = readAll(exchange.getRequestBody());
            if (host.endsWith(ObjectStore.HOST_SUFFIX)) {
                objects.serve(exchange, host, uri.getPath(), body);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(uri.getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            Route route = routes.get(uri.getPath());
            if (route == null) {
                send(exchange, 404, ("no such call: " + uri.getPath()).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            try {
                Object data;
                synchronized (this) {
                    data = route.handle(new Req(this, exchange.getRequestMethod(), uri.getPath(), Collections.unmodifiableMap(params)));
                }
                reply.put("code", SUCCESS);
                reply.put("message", "ok");
                reply.put("data", data);
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("message", f.getMessage());
                reply.put("data", null);
            }
            send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the server on its own until killed: java stubserver.AppServer [port-file]. */
    public static void main(String[] args) throws Exception {
        AppServer server = start();
        System.out.println("stub server on port " + server.port());
        if (args.length > 0) {
            java.nio.file.Files.write(java.nio.file.Paths.get(args[0]), String.valueOf(server.port()).getBytes(StandardCharsets.UTF_8));
        }
        Thread.currentThread().join();
    }
}
