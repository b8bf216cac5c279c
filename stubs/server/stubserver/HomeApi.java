package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

/**
 * The home page (index/indexlist): the top and middle banners (data/home.json), the listed shops nearest
 * to the device, the newest help requests and the newest posts. The search tabs of the home page ask the
 * nearby, help and mall areas.
 */
public final class HomeApi {
    /** Rows of each list on the home page. */
    static final int HOME_ROWS = 3;

    private final AppServer server;
    private final Catalogue catalogue;

    /** The banners of the data file. */
    private static final class Catalogue {
        List<Map<String, String>> toplunbo;
        List<Map<String, String>> goodslunbo;
    }

    HomeApi(AppServer server) {
        this.server = server;
        this.catalogue = server.catalogue("home.json", Catalogue.class);
        server.route("/index/index/indexlist", this::home);
    }

    private Object home(Req req) {
        Double lat = coordinate(req.p("lat"), 90);
        Double lng = coordinate(req.p("lng"), 180);
        NearbyApi nearby = server.area(NearbyApi.class);
        List<Object> stores = new ArrayList<>();
        for (Data.Shop shop : J.slice(nearby.nearest(lat, lng), 1, HOME_ROWS)) {
            stores.add(nearby.row(shop, lat, lng));
        }
        SeekApi help = server.area(SeekApi.class);
        List<Object> seeks = new ArrayList<>();
        for (Data.Seek seek : J.slice(newestFirst(server.data.seeks, s -> s.time), 1, HOME_ROWS)) {
            seeks.add(help.seekParam(seek, null));
        }
        ForumApi forum = server.area(ForumApi.class);
        List<Object> posts = new ArrayList<>();
        for (Data.Post post : J.slice(newestFirst(server.data.posts, p -> p.time), 1, HOME_ROWS)) {
            posts.add(forum.forumParam(post, null));
        }
        return J.obj("toplunbo", catalogue.toplunbo, "goodslunbo", catalogue.goodslunbo,
                "stores", stores, "seephelp", seeks, "fourm", posts);
    }

    /** The rows, newest first (of two made in the same millisecond, the one added later). */
    private static <T> List<T> newestFirst(List<T> rows, ToLongFunction<T> time) {
        List<T> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        copy.sort(Comparator.comparingLong(time).reversed());
        return copy;
    }

    /**
     * A coordinate the app sent, or null when it has none (Baidu's "no fix" value 4.9E-324, 0, or a
     * value out of range).
     */
    private static Double coordinate(String value, double limit) {
        try {
            double v = Double.parseDouble(value.trim());
            return Math.abs(v) < 1e-6 || Math.abs(v) > limit ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
