package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds reply data. */
public final class J {
    private J() {
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Page page (from 1) of size rows: {"count": number of pages, "list": the rows}. */
    public static Map<String, Object> page(List<?> all, int page, int size) {
        return obj("count", pages(all.size(), size), "list", slice(all, page, size));
    }

    public static int pages(int rows, int size) {
        return (rows + size - 1) / size;
    }

    public static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** "true" or "false", as the app's flags read. */
    public static String flag(boolean value) {
        return String.valueOf(value);
    }
}
