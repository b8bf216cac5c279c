package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Nearby shops: the shop list by distance (all, by keywords, by tag), tags, details, a user's recommendations
 * by review state, and a new recommendation. Shops and tags come from data/nearby.json (their ids are given
 * anew from server.data.id(), so they never meet the ids of rows the app creates); a recommendation joins
 * server.data.shops in state "1" (待审核). The public list shows state "2" (已推荐) shops only; no app call
 * moves a recommendation between states (the operator reviews them).
 */
public final class NearbyApi {
    /** Rows per page of every shop list. */
    public static final int PAGE_SIZE = 10;

    private final AppServer server;

    /** The data file's rows, before their ids are given anew. */
    private static final class Catalogue {
        List<Data.ShopTag> tags;
        List<Data.Shop> shops;
    }

    NearbyApi(AppServer server) {
        this.server = server;
        Catalogue catalogue = server.catalogue("nearby.json", Catalogue.class);
        Map<String, String> tagIds = new HashMap<>();
        for (Data.ShopTag tag : catalogue.tags) {
            String id = server.data.id();
            tagIds.put(tag.id, id);
            tag.id = id;
            server.data.shopTags.add(tag);
        }
        for (Data.Shop shop : catalogue.shops) {
            shop.id = server.data.id();
            List<String> tags = new ArrayList<>();
            for (String old : shop.tagIds) {
                tags.add(tagIds.get(old));
            }
            shop.tagIds = tags;
            server.data.shops.add(shop);
        }
        server.route("/index/storec/showStorelist", this::shopList);
        server.route("/index/storec/showTaglist", req -> tagRows());
        server.route("/index/Storec/addstoreview", req -> tagRows());
        server.route("/index/Storec/showStoredetails", this::detail);
        server.route("/index/storec/showRecommendedc", this::myRecommendations);
        server.route("/index/storec/addstore", this::recommend);
    }

    /**
     * The listed shops (state "2"), nearest to lat/lng first; without a position (or for shops without
     * coordinates) in the order they joined, after the located ones.
     */
    public List<Data.Shop> nearest(Double lat, Double lng) {
        List<Data.Shop> shops = new ArrayList<>();
        for (Data.Shop shop : server.data.shops) {
            if ("2".equals(shop.state)) {
                shops.add(shop);
            }
        }
        return byDistance(shops, lat, lng);
    }

    /** A shop as the list rows read it (ShopParam), its distance from lat/lng (null: unknown). */
    public Map<String, Object> row(Data.Shop shop, Double lat, Double lng) {
        return J.obj("store_id", shop.id, "store_name", shop.name,
                "store_image", shop.images.isEmpty() ? "" : shop.images.get(0),
                "store_city", shop.city, "store_address", shop.address,
                "store_owner_name", shop.ownerName, "store_owner_tel", shop.tel, "store_owner_tel2", shop.tel2,
                "userid", shop.userid, "state", shop.state,
                "lat", shop.located ? String.valueOf(shop.lat) : "", "lng", shop.located ? String.valueOf(shop.lng) : "",
                "distance", distanceText(shop, lat, lng), "tag_list", tags(shop));
    }

    /** All, by keywords (in the name) or by tag_id; nearest first; y400 when the page is empty. */
    private Object shopList(Req req) {
        Double lat = coordinate(req, "lat");
        Double lng = coordinate(req, "lng");
        String keywords = req.p("keywords").trim().toLowerCase(Locale.ROOT);
        String tagId = req.p("tag_id").trim();
        List<Data.Shop> found = new ArrayList<>();
        for (Data.Shop shop : nearest(lat, lng)) {
            if (!keywords.isEmpty() && !shop.name.toLowerCase(Locale.ROOT).contains(keywords)) {
                continue;
            }
            if (!tagId.isEmpty() && !shop.tagIds.contains(tagId)) {
                continue;
            }
            found.add(shop);
        }
        List<Data.Shop> page = J.slice(found, req.intOr("page", 1), PAGE_SIZE);
        if (page.isEmpty()) {
            throw new Fail(Fail.EMPTY, "暂无商家");
        }
        List<Object> rows = new ArrayList<>();
        for (Data.Shop shop : page) {
            rows.add(row(shop, lat, lng));
        }
        return J.obj("count", String.valueOf(J.pages(found.size(), PAGE_SIZE)), "list", rows);
    }

    private List<Object> tagRows() {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < server.data.shopTags.size(); i++) {
            rows.add(tagRow(server.data.shopTags.get(i), i + 1));
        }
        return rows;
    }

    /** A tag as ShopTagParam reads it; location is its place in the tag list (from 1). */
    private static Map<String, Object> tagRow(Data.ShopTag tag, int location) {
        return J.obj("tag_name", tag.name, "tag_color", tag.color, "tag_id", tag.id, "tag_img", tag.img,
                "location", String.valueOf(location));
    }

    private List<Object> tags(Data.Shop shop) {
        List<Object> rows = new ArrayList<>();
        for (String id : shop.tagIds) {
            for (int i = 0; i < server.data.shopTags.size(); i++) {
                if (server.data.shopTags.get(i).id.equals(id)) {
                    rows.add(tagRow(server.data.shopTags.get(i), i + 1));
                }
            }
        }
        return rows;
    }

    /** Any shop by id, a recommendation under review too (the recommender opens it from 我的推荐). */
    private Object detail(Req req) {
        Data.Shop shop = shop(req.need("storeid"));
        return J.obj("store_id", shop.id, "store_name", shop.name, "store_city", shop.city,
                "store_address", shop.address, "store_tag", String.join(",", shop.tagIds),
                "store_owner_name", shop.ownerName, "store_owner_tel", shop.tel, "store_owner_tel2", shop.tel2,
                "userid", shop.userid, "state", shop.state,
                "lat", shop.located ? String.valueOf(shop.lat) : "", "lng", shop.located ? String.valueOf(shop.lng) : "",
                "store_image", new ArrayList<>(shop.images), "store_tags", tags(shop));
    }

    /** The caller's recommendations in one review state (1 待审核, 2 已推荐, 0 未通过); an empty page is an empty list. */
    private Object myRecommendations(Req req) {
        Users.User user = req.user();
        String state = req.need("state");
        Double lat = coordinate(req, "lat");
        Double lng = coordinate(req, "lng");
        List<Data.Shop> mine = new ArrayList<>();
        for (Data.Shop shop : server.data.shops) {
            if (user.userid.equals(shop.userid) && state.equals(shop.state)) {
                mine.add(shop);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Data.Shop shop : J.slice(byDistance(mine, lat, lng), req.intOr("page", 1), PAGE_SIZE)) {
            List<Object> tags = new ArrayList<>();
            for (Object tag : tags(shop)) {
                Map<?, ?> full = (Map<?, ?>) tag;
                tags.add(J.obj("tag_name", full.get("tag_name"), "tag_color", full.get("tag_color")));
            }
            rows.add(J.obj("store_id", shop.id, "store_name", shop.name,
                    "store_image", shop.images.isEmpty() ? "" : shop.images.get(0),
                    "store_city", shop.city, "store_address", shop.address,
                    "distance", distanceText(shop, lat, lng), "tag_list", tags));
        }
        return J.obj("count", String.valueOf(J.pages(mine.size(), PAGE_SIZE)), "list", rows);
    }

    /** A recommended shop joins the caller's 待审核 list. It has no coordinates: the app sends none. */
    private Object recommend(Req req) {
        Users.User user = req.user();
        Data.Shop shop = new Data.Shop();
        shop.name = req.need("store_name");
        shop.images = req.list("store_image");
        if (shop.images.isEmpty()) {
            throw new Fail(Fail.BAD_PARAM, "缺少参数 store_image");
        }
        shop.tagIds = req.list("store_tag");
        if (shop.tagIds.isEmpty() || shop.tagIds.size() > 3) {
            throw new Fail(Fail.BAD_PARAM, "请选择一到三个商铺类型");
        }
        for (String id : shop.tagIds) {
            if (tag(id) == null) {
                throw new Fail(Fail.BAD_PARAM, "没有这个商铺类型");
            }
        }
        shop.address = req.need("store_address");
        shop.city = req.need("store_city");
        shop.ownerName = req.need("store_owner_name");
        shop.tel = req.need("store_owner_tel");
        shop.tel2 = req.need("store_owner_tel2");
        shop.located = false;
        shop.userid = user.userid;
        shop.state = "1";
        shop.id = server.data.id();
        server.data.shops.add(shop);
        return null;
    }

    private Data.Shop shop(String id) {
        Data.Shop shop = Data.byId(server.data.shops, id);
        if (shop == null) {
            throw new Fail(Fail.EMPTY, "商家不存在");
        }
        return shop;
    }

    private Data.ShopTag tag(String id) {
        return Data.byId(server.data.shopTags, id);
    }

    /** The parameter as a coordinate; null when absent, or when it is the location SDK's "no fix" value (about 0). */
    private static Double coordinate(Req req, String name) {
        double value = req.doubleOr(name, Double.NaN);
        return Double.isNaN(value) || Math.abs(value) < 1e-6 ? null : value;
    }

    private static List<Data.Shop> byDistance(List<Data.Shop> shops, Double lat, Double lng) {
        List<Data.Shop> sorted = new ArrayList<>(shops);
        if (lat != null && lng != null) {
            sorted.sort(Comparator.comparingDouble(shop -> shop.located ? meters(lat, lng, shop.lat, shop.lng) : Double.MAX_VALUE));
        }
        return sorted;
    }

    /** "850m" below a kilometre, else "3.2km"; "" when either place is unknown. */
    private static String distanceText(Data.Shop shop, Double lat, Double lng) {
        if (lat == null || lng == null || !shop.located) {
            return "";
        }
        double meters = meters(lat, lng, shop.lat, shop.lng);
        return meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000);
    }

    /** The great-circle distance in metres. */
    public static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
