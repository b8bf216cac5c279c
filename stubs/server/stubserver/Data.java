package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's shared state: the things several areas of the app read or change (posts, help requests,
 * shops, goods, orders, addresses, coupons, wallet and points records). Each area's class serves its calls
 * over these lists; catalogue rows that no app call creates are loaded from stubs/server/data by the area
 * that owns them. Ids are strings, as the app sends and reads them.
 */
public final class Data {
    private int nextId = 1;

    /** A row of the server's state: its id is a string, as the app sends and reads it. */
    public static class Row {
        public String id;
    }

    /** The row of rows with this id, or null. */
    public static <T extends Row> T byId(List<T> rows, String id) {
        for (T row : rows) {
            if (row.id.equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A new id, unique across the server. */
    public synchronized String id() {
        return String.valueOf(nextId++);
    }

    // --- forum ("billion circle")
    /** A post: its text (title), image URLs or one video URL (+ cover), and the place it was posted from (ress). */
    public static final class Post extends Row {
        public String userid, title, video = "", videoimg = "", ress = "";
        public List<String> images = new ArrayList<>();
        public long time = System.currentTimeMillis();
        /** Picked by the operators as 精华 (the "high" list); no app call sets it. */
        public boolean high;
        /** How often its detail was opened (page 1 of foutmDetail), shown as 浏览. */
        public int views;
        /** Ids of the users who liked it. */
        public final Set<String> likers = new LinkedHashSet<>();
        /** When each user (id) collected it; kept with Users.User.collectedPosts. */
        public final Map<String, Long> collectedAt = new LinkedHashMap<>();
    }

    /** A reply to a post (parentid "0") or to one of its top-level replies (parentid = that reply's id). */
    public static final class PostReply extends Row {
        public String postid, userid, parentid = "0", text;
        public long time = System.currentTimeMillis();
        /** Ids of the users who liked it. */
        public final Set<String> likers = new LinkedHashSet<>();
    }

    // --- help requests ("seek")
    /** A help type (seephelpid / seephelpname), from stubs/server/data/seek.json. */
    public static final class SeekType extends Row {
        public String name;
    }

    /**
     * A help request: its question (title), place (ress), type and image URLs. A request has one supplement at
     * most, which the app shows as "seekcontent": the text sent with the request (content) or, when that was
     * empty, the one follow-up question (追问) added later (append).
     */
    public static final class Seek extends Row {
        public String userid, title, content = "", append = "", typeid = "", ress = "";
        public List<String> images = new ArrayList<>();
        public long time = System.currentTimeMillis();
        /** 0 unsolved, 1 solved by others (thanked), 2 solved by the asker. */
        public int state;
        /** How often its detail was opened (page 1 of seekdetail). */
        public int views;
        /** The thanked helpers (state 1) and the thanks text. */
        public List<String> thankuserids = new ArrayList<>();
        public String thanktitle = "";
        /** When the asker closed it (seekEnd; 0 while open); a closed request may still be unsolved (state 0). */
        public long endtime;
    }

    /** A reply to a request (parentid "0") or to one of its top-level replies (parentid = that reply's id). */
    public static final class SeekReply extends Row {
        public String seekid, userid, parentid = "0", content;
        public long time = System.currentTimeMillis();
        /** Ids of the users who liked it. */
        public final Set<String> likers = new LinkedHashSet<>();
    }

    // --- nearby shops
    public static final class ShopTag extends Row {
        /** color: "#RRGGBB", the chip behind the tag's name. */
        public String name, color, img = "";
    }

    public static final class Shop extends Row {
        /** city: the region as the app shows it before the address (province, city, district). */
        public String name, city = "", address = "", ownerName = "", tel = "", tel2 = "";
        public List<String> images = new ArrayList<>();
        /** Where it is (GCJ-02, as the app sends its position); only when located. */
        public double lat, lng;
        /** False for a recommendation: the app sends no coordinates with it, so it has no distance. */
        public boolean located = true;
        public List<String> tagIds = new ArrayList<>();
        /** Who recommended it ("" for the catalogue's). */
        public String userid = "";
        /** Review state: "1" 待审核, "2" 已推荐, "0" 未通过. */
        public String state = "2";
    }

    // --- mall
    public static final class GoodsTag extends Row {
        public String name, img = "";
    }

    public static final class GoodsStore extends Row {
        public String name, img = "", background = "", introduce = "", address = "";
        public List<String> banner = new ArrayList<>();
        /** The seller's chat id. */
        public String onlynumber = "";
    }

    /** A goods' format (规格). */
    public static final class Spec extends Row {
        public String goodsid, name, img = "";
        public double price, originalPrice;
        /** Pieces left: a paid order takes its count (MallApi.paid); orders that exceed it are refused. */
        public int stock;
    }

    public static final class Goods extends Row {
        public String name, content = "", storeId, tagId = "";
        /** "p" 配件升级, "x" 限时购买, or "". */
        public String sell = "";
        public List<String> images = new ArrayList<>();
        public List<String> detailImages = new ArrayList<>();
        /** Per order, whatever the count. */
        public double freight;
        public boolean recommend;
        /** Pieces sold: the catalogue's figure plus the counts of paid orders (MallApi.paid). */
        public int sales;
        public List<Spec> specs = new ArrayList<>();
    }

    public static final class Comment extends Row {
        public String goodsid, storeid, userid, orderid, title = "";
        public List<String> images = new ArrayList<>();
        public float goodsscore, attitudescore;
        public long time = System.currentTimeMillis();
    }

    /**
     * One purchase of count pieces of a format (specid). price is the format's unit price, money the total
     * (price x count + freight - the coupon's money, not below 0); paytype "ali" / "wx" / "wallet"; the
     * coupon is used when the order is paid (MallApi.paid).
     */
    public static final class Order extends Row {
        public String number, userid, goodsid, specid, storeid, couponid = "", paytype = "";
        public int count;
        public double price, freight, money;
        public String receiver = "", tel = "", address = "";
        /** 1 unpaid, 2 to ship, 3 to receive, 4 to evaluate, 8 evaluated, 0 cancelled. */
        public int state = 1;
        public String logisticsnumber = "", logisticstype = "";
        public long time = System.currentTimeMillis();
        public boolean deleted;
    }

    /**
     * An after-sale application for a paid order (OrderApi.refund): refundtype "1" 仅退款 or "2" 退货退款;
     * orderstate and reason are the labels the user chose (the goods' state: 未收到货 / 已收到货; the reason);
     * supplement the user's text; images the pictures' URLs in the object store.
     */
    public static final class Refund extends Row {
        public String orderid, userid, reason = "", supplement = "", orderstate = "", refundtype = "";
        public List<String> images = new ArrayList<>();
        public long time = System.currentTimeMillis();
    }

    // --- mine
    /** A delivery address. Each user with addresses has exactly one selected: orders go to it (MineApi.selectedAddress). */
    public static final class Address extends Row {
        public String userid, receiver, tel, provinces = "", city = "", county = "", detail = "";
        public boolean selected;
    }

    /**
     * A coupon an account holds: money off an order of at least achieve. Every account gets the catalogue's
     * coupons the first time they are needed: read them through MineApi.couponsOf(user), which hands them
     * over and marks the ones past their last day expired. An order that uses one sets its state to "2".
     */
    public static final class Coupon extends Row {
        public String userid, name;
        public double money, achieve;
        /** "1" usable, "2" used, "3" expired. */
        public String state = "1";
        /** The last day it can be used (yyyy-MM-dd), "" for no end. */
        public String expires = "";
    }

    /**
     * A move of a user's balance (Users.User.money): add one whenever the balance changes (a paid top-up, an
     * order paid from the balance, a refund). type is the text the wallet list shows ("充值", "购物" ...).
     */
    public static final class WalletRecord extends Row {
        public String userid, type, dealnumber = "";
        /** Signed: positive in, negative out. balance: the user's balance after it. */
        public double money, balance;
        public long time = System.currentTimeMillis();
    }

    /** A move of a user's points (Users.User.points); add them with MineApi.addPoints, which keeps both in step. */
    public static final class PointsRecord extends Row {
        public String userid, type;
        /** Signed: positive earned, negative spent. */
        public int points;
        public long time = System.currentTimeMillis();
    }

    public final List<Post> posts = new ArrayList<>();
    public final List<PostReply> postReplies = new ArrayList<>();
    public final List<SeekType> seekTypes = new ArrayList<>();
    public final List<Seek> seeks = new ArrayList<>();
    public final List<SeekReply> seekReplies = new ArrayList<>();
    public final List<ShopTag> shopTags = new ArrayList<>();
    public final List<Shop> shops = new ArrayList<>();
    public final List<GoodsTag> goodsTags = new ArrayList<>();
    public final List<GoodsStore> stores = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Refund> refunds = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<WalletRecord> walletRecords = new ArrayList<>();
    public final List<PointsRecord> pointsRecords = new ArrayList<>();
}
