package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One request: its parameters (query and form body) and the user its token names. */
public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    private final AppServer server;

    Req(AppServer server, String method, String path, Map<String, String> params) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = params;
    }

    /** The parameter, or "" when absent. */
    public String p(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter; refused with y404 when absent or empty. */
    public String need(String name) {
        String value = p(name).trim();
        if (value.isEmpty()) {
            throw new Fail(Fail.BAD_PARAM, "缺少参数 " + name);
        }
        return value;
    }

    public int intOr(String name, int fallback) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double doubleOr(String name, double fallback) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The comma-separated values of the parameter, empty ones left out. */
    public List<String> list(String name) {
        List<String> values = new ArrayList<>();
        for (String v : p(name).split(",")) {
            if (!v.trim().isEmpty()) {
                values.add(v.trim());
            }
        }
        return values;
    }

    /** The user whose token this request carries; refused with y403 when none. */
    public Users.User user() {
        Users.User user = userOrNull();
        if (user == null) {
            throw new Fail(Fail.NO_LOGIN, "请先登录");
        }
        return user;
    }

    public Users.User userOrNull() {
        return server.users.byToken(p("token"));
    }
}
