package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OSS object store (BillionCardConstants.ENDPOINT, bucket host "<bucket>.oss.server.example"):
 * PUT keeps an object's bytes under its key, GET and HEAD give them back.
 */
public final class ObjectStore {
    static final String HOST_SUFFIX = "oss.server.example";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** The bytes stored under key (the object name, without a leading slash), or null. */
    public byte[] get(String key) {
        return objects.get(key);
    }

    public int size() {
        return objects.size();
    }

    void serve(HttpExchange exchange, String host, String path, byte[] body) throws IOException {
        String key = path.startsWith("/") ? path.substring(1) : path;
        String method = exchange.getRequestMethod();
        exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if ("PUT".equals(method) || "POST".equals(method)) {
            objects.put(key, body);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            AppServer.send(exchange, 200, new byte[0], null);
        } else if (objects.containsKey(key)) {
            byte[] bytes = objects.get(key);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
            AppServer.send(exchange, 200, "HEAD".equals(method) ? new byte[0] : bytes, "application/octet-stream");
        } else {
            AppServer.send(exchange, 404, new byte[0], null);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
