package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The mall: goods, tags, stores, specifications, comments, collections, order quotes and payment.
 * Goods, stores, tags and the mall page's two entry pictures come from data/mall.json.
 */
public final class MallApi {
    /** Rows of one page of a goods or comment list. */
    static final int PAGE_SIZE = 10;
    /** Tags shown on the mall page (its grid adds a "更多" cell after them). */
    private static final int HOME_TAGS = 7;
    /** Goods shown in each banner of the mall page and among a goods' recommendations. */
    private static final int HOME_BANNERS = 3;
    private static final int RECOMMENDS = 6;
    /** Wallet record type of a purchase paid from the balance. */
    static final String WALLET_SHOPPING = "购物";

    /** The shape of data/mall.json. */
    private static final class Catalogue {
        List<Data.GoodsTag> tags;
        List<Data.GoodsStore> stores;
        List<Data.Goods> goods;
        /** The pictures of the mall page's entries: 配件升级, 限时购买. */
        List<String> entries;
    }

    private final AppServer server;
    private final List<String> entries;

    MallApi(AppServer server) {
        this.server = server;
        Catalogue catalogue = server.catalogue("mall.json", Catalogue.class);
        server.data.goodsTags.addAll(catalogue.tags);
        server.data.stores.addAll(catalogue.stores);
        for (Data.Goods goods : catalogue.goods) {
            for (Data.Spec spec : goods.specs) {
                spec.goodsid = goods.id;
            }
            server.data.goods.add(goods);
        }
        entries = catalogue.entries;
        server.route("/index/Goodsc/goodsIndexTag", this::home);
        server.route("/index/Goodsc/moreGoods", this::moreGoods);
        server.route("/index/Goodsc/showGoodsTag", this::tags);
        server.route("/index/Goodsc/showGoodslist", this::goodsList);
        server.route("/index/Goodsc/goodsDetail", this::goodsDetail);
        server.route("/index/Goodsc/goodsStoreDetail", this::storeDetail);
        server.route("/index/Goodsc/specifications", this::specifications);
        server.route("/index/Goodsc/collectionAdd", this::collect);
        server.route("/index/Goodsc/goodsComments", this::comments);
        server.route("/index/Orderc/orderBy", this::quote);
        server.route("/index/Orderc/orderPay", this::pay);
    }

    // --- lookups

    public Data.Goods goods(String id) {
        return Data.byId(server.data.goods, id);
    }

    public Data.GoodsStore store(String id) {
        return Data.byId(server.data.stores, id);
    }

    /** The specification (a goods' format) with this id, or null. */
    public Data.Spec spec(String id) {
        for (Data.Goods goods : server.data.goods) {
            for (Data.Spec spec : goods.specs) {
                if (spec.id.equals(id)) {
                    return spec;
                }
            }
        }
        return null;
    }

    private Data.Goods needGoods(String id) {
        Data.Goods goods = goods(id);
        if (goods == null) {
            throw new Fail(Fail.BAD_PARAM, "商品不存在");
        }
        return goods;
    }

    /** A price as the app shows it: "0", "12.5", "368". */
    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String cover(Data.Goods goods) {
        return goods.images.isEmpty() ? "" : goods.images.get(0);
    }

    private static double minPrice(Data.Goods goods) {
        double min = Double.MAX_VALUE;
        for (Data.Spec spec : goods.specs) {
            min = Math.min(min, spec.price);
        }
        return goods.specs.isEmpty() ? 0 : min;
    }

    private static double maxPrice(Data.Goods goods) {
        double max = 0;
        for (Data.Spec spec : goods.specs) {
            max = Math.max(max, spec.price);
        }
        return max;
    }

    /** A goods as the lists read it (GoodsParam). */
    private static Map<String, Object> row(Data.Goods goods) {
        return J.obj("goodsid", goods.id, "goodsname", goods.name, "goodslbimg", cover(goods), "minmoney", money(minPrice(goods)));
    }

    private static List<Map<String, Object>> rows(List<Data.Goods> goods) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Goods g : goods) {
            rows.add(row(g));
        }
        return rows;
    }

    /** All goods, best sellers first (the mall page's "more goods" and its banners). */
    private List<Data.Goods> bySales() {
        List<Data.Goods> all = new ArrayList<>(server.data.goods);
        all.sort(Comparator.comparingInt((Data.Goods g) -> g.sales).reversed());
        return all;
    }

    // --- the mall page and the goods lists

    /**
     * The mall page: its two banners show the best sellers (each row names its goods, which the page
     * opens), the first tags, the recommended goods and the two entry pictures.
     */
    private Object home(Req req) {
        List<Data.Goods> best = J.slice(bySales(), 1, HOME_BANNERS);
        List<Object> top = new ArrayList<>();
        List<Object> middle = new ArrayList<>();
        for (Data.Goods goods : best) {
            top.add(J.obj("goodsid", goods.id, "lunboimg", cover(goods)));
            middle.add(J.obj("goodsid", goods.id, "goodslbimg", goods.images.size() > 1 ? goods.images.get(1) : cover(goods)));
        }
        List<Object> tags = new ArrayList<>();
        for (Data.GoodsTag tag : J.slice(server.data.goodsTags, 1, HOME_TAGS)) {
            tags.add(tagRow(tag));
        }
        List<Data.Goods> recommended = new ArrayList<>();
        for (Data.Goods goods : server.data.goods) {
            if (goods.recommend) {
                recommended.add(goods);
            }
        }
        List<Object> pictures = new ArrayList<>();
        for (String entry : entries) {
            pictures.add(J.obj("imgurl", entry));
        }
        return J.obj("lunbo", top, "relunbo", middle, "tag", tags, "relist", rows(recommended), "peixian", pictures);
    }

    private Object moreGoods(Req req) {
        return J.page(rows(bySales()), req.intOr("page", 1), PAGE_SIZE);
    }

    private static Map<String, Object> tagRow(Data.GoodsTag tag) {
        return J.obj("goodstagid", tag.id, "goodstagname", tag.name, "goodstagimg", tag.img);
    }

    private Object tags(Req req) {
        List<Object> tags = new ArrayList<>();
        for (Data.GoodsTag tag : server.data.goodsTags) {
            tags.add(tagRow(tag));
        }
        return tags;
    }

    /** Goods by any of: tag, keyword (in the name or description), store, sell kind ("p" / "x"); paged. */
    private Object goodsList(Req req) {
        String tag = req.p("goodstagid").trim();
        String keywords = req.p("keywords").trim();
        String store = req.p("goodsstroreid").trim();
        String sell = req.p("sell").trim();
        List<Data.Goods> found = new ArrayList<>();
        for (Data.Goods goods : server.data.goods) {
            if ((tag.isEmpty() || tag.equals(goods.tagId))
                    && (keywords.isEmpty() || matches(goods, keywords))
                    && (store.isEmpty() || store.equals(goods.storeId))
                    && (sell.isEmpty() || sell.equals(goods.sell))) {
                found.add(goods);
            }
        }
        return J.page(rows(found), req.intOr("page", 1), PAGE_SIZE);
    }

    /** Every word of the keywords is in the goods' name or description. */
    private static boolean matches(Data.Goods goods, String keywords) {
        for (String word : keywords.split("\\s+")) {
            String w = word.toLowerCase(Locale.ROOT);
            if (!goods.name.toLowerCase(Locale.ROOT).contains(w) && !goods.content.toLowerCase(Locale.ROOT).contains(w)) {
                return false;
            }
        }
        return true;
    }

    // --- one goods, its store and its formats

    private Object goodsDetail(Req req) {
        Data.Goods goods = needGoods(req.need("goodsid"));
        Users.User me = req.userOrNull();
        Data.GoodsStore store = store(goods.storeId);
        List<Data.Goods> recommended = new ArrayList<>();
        for (Data.Goods other : server.data.goods) {
            if (other.recommend && !other.id.equals(goods.id) && recommended.size() < RECOMMENDS) {
                recommended.add(other);
            }
        }
        return J.obj("goodsid", goods.id,
                "goodslbimg", goods.images,
                "goodsname", goods.name,
                "minmoney", money(minPrice(goods)),
                "maxmoney", money(maxPrice(goods)),
                "goodsfreight", money(goods.freight),
                "goodscontent", goods.content,
                "goodsxqimg", goods.detailImages,
                "store", J.obj("goodsstroreid", store.id, "storename", store.name, "storeimg", store.img),
                "collection", J.flag(me != null && me.collectedGoods.contains(goods.id)),
                "recommend", rows(recommended));
    }

    /** Goods sold and the average ratings of the store come from its paid orders and its comments. */
    private Object storeDetail(Req req) {
        Data.GoodsStore store = store(req.need("goodsstroreid"));
        if (store == null) {
            throw new Fail(Fail.BAD_PARAM, "店铺不存在");
        }
        int sales = 0;
        for (Data.Goods goods : server.data.goods) {
            if (goods.storeId.equals(store.id)) {
                sales += goods.sales;
            }
        }
        double goodsScore = 0;
        double attitudeScore = 0;
        int rated = 0;
        for (Data.Comment comment : server.data.comments) {
            if (store.id.equals(comment.storeid)) {
                goodsScore += comment.goodsscore;
                attitudeScore += comment.attitudescore;
                rated++;
            }
        }
        if (rated > 0) {
            goodsScore /= rated;
            attitudeScore /= rated;
        }
        return J.obj("goodsstroreid", store.id,
                "storename", store.name,
                "storeimg", store.img,
                "storeackground", store.background,
                "storeintroduce", store.introduce,
                "storeaddresss", store.address,
                "storebanner", store.banner,
                "storesales", String.valueOf(sales),
                "avg", score((goodsScore + attitudeScore) / 2),
                "attitudescore", score(attitudeScore),
                "goodsscore", score(goodsScore));
    }

    private static String score(double value) {
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The goods' formats, each with its price and the stock left. */
    private Object specifications(Req req) {
        Data.Goods goods = needGoods(req.need("goodsid"));
        List<Object> formats = new ArrayList<>();
        for (Data.Spec spec : goods.specs) {
            formats.add(J.obj("goodsdetailsid", spec.id,
                    "goodsdetailsname", spec.name,
                    "goodsprice1", money(spec.price),
                    "goodsprice2", money(spec.originalPrice),
                    "goodsid", goods.id,
                    "goodsinventory", String.valueOf(spec.stock),
                    "goodsdeimg", spec.img));
        }
        return formats;
    }

    /** Collects the goods for me, or stops collecting it when I already do. */
    private Object collect(Req req) {
        Users.User me = req.user();
        Data.Goods goods = needGoods(req.need("goodsid"));
        if (!me.collectedGoods.remove(goods.id)) {
            me.collectedGoods.add(goods.id);
        }
        return J.obj("collection", J.flag(me.collectedGoods.contains(goods.id)));
    }

    /** The comments of one goods (goodsid) or of all goods of a store (goodsstroreid), newest first; paged. */
    private Object comments(Req req) {
        String goodsId = req.p("goodsid").trim();
        String storeId = req.p("goodsstroreid").trim();
        if (goodsId.isEmpty() && storeId.isEmpty()) {
            throw new Fail(Fail.BAD_PARAM, "缺少参数 goodsid");
        }
        List<Data.Comment> found = new ArrayList<>();
        for (Data.Comment comment : server.data.comments) {
            if (goodsId.isEmpty() ? storeId.equals(comment.storeid) : goodsId.equals(comment.goodsid)) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparingLong((Data.Comment c) -> c.time).reversed());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Object> rows = new ArrayList<>();
        for (Data.Comment comment : found) {
            Users.User author = server.users.byId(comment.userid);
            rows.add(J.obj("userphoto", author == null ? "" : author.userphoto,
                    "nickname", author == null ? "匿名用户" : author.nickname,
                    "divide", String.valueOf(comment.goodsscore),
                    "title", comment.title,
                    "img", comment.images,
                    "goodspingjiatime", format.format(new Date(comment.time))));
        }
        return J.page(rows, req.intOr("page", 1), PAGE_SIZE);
    }

    // --- order quote and payment

    /** One purchase of count pieces of a format, as the quote and the payment both work it out. */
    private final class Purchase {
        final Users.User user;
        final Data.Spec spec;
        final Data.Goods goods;
        final int count;
        final double goodsMoney;
        /** The usable coupon named by usercouponsid whose threshold the goods amount reaches, or null. */
        final Data.Coupon coupon;

        Purchase(Req req) {
            user = req.user();
            spec = spec(req.need("goodsdetailsid"));
            if (spec == null) {
                throw new Fail(Fail.BAD_PARAM, "商品规格不存在");
            }
            goods = goods(spec.goodsid);
            count = req.intOr("goodsnumber", 0);
            if (count < 1) {
                throw new Fail(Fail.BAD_PARAM, "购买数量有误");
            }
            if (count > spec.stock) {
                throw new Fail(Fail.BAD_PARAM, "库存不足");
            }
            goodsMoney = BigDecimal.valueOf(spec.price).multiply(BigDecimal.valueOf(count)).doubleValue();
            coupon = coupon(req.p("usercouponsid").trim());
        }

        private Data.Coupon coupon(String id) {
            if (id.isEmpty()) {
                return null;
            }
            for (Data.Coupon coupon : server.area(MineApi.class).couponsOf(user)) {
                if (coupon.id.equals(id)) {
                    if (!"1".equals(coupon.state) || coupon.achieve > goodsMoney) {
                        throw new Fail(Fail.BAD_PARAM, "优惠券不可用");
                    }
                    return coupon;
                }
            }
            throw new Fail(Fail.BAD_PARAM, "优惠券不存在");
        }

        /** Goods plus freight less the coupon, never below 0. */
        double total() {
            BigDecimal total = BigDecimal.valueOf(goodsMoney).add(BigDecimal.valueOf(goods.freight));
            if (coupon != null) {
                total = total.subtract(BigDecimal.valueOf(coupon.money));
            }
            return Math.max(0, total.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
    }

    /** My usable coupons whose threshold the amount reaches. */
    private int usableCoupons(Users.User user, double amount) {
        int usable = 0;
        for (Data.Coupon coupon : server.area(MineApi.class).couponsOf(user)) {
            if ("1".equals(coupon.state) && coupon.achieve <= amount) {
                usable++;
            }
        }
        return usable;
    }

    /** The quote of the order confirmation: goods, store, my selected address ({} when none), coupon, amounts. */
    private Object quote(Req req) {
        Purchase purchase = new Purchase(req);
        Data.GoodsStore store = store(purchase.goods.storeId);
        Data.Address address = server.area(MineApi.class).selectedAddress(purchase.user);
        Map<String, Object> addressRow = address == null ? J.obj() : J.obj("addressid", address.id,
                "provinces", address.provinces, "city", address.city, "county", address.county, "detail", address.detail,
                "receiver", address.receiver, "tel", address.tel);
        Map<String, Object> couponRow;
        if (purchase.coupon != null) {
            couponRow = J.obj("usercouponsid", purchase.coupon.id, "couponsname", purchase.coupon.name);
        } else {
            int usable = usableCoupons(purchase.user, purchase.goodsMoney);
            couponRow = J.obj("usercouponsid", "", "couponsname", usable > 0 ? usable + "张可用" : "无可用优惠券");
        }
        return J.obj("goodsname", purchase.goods.name,
                "goodsdeimg", purchase.spec.img,
                "goodsprice1", money(purchase.spec.price),
                "goodsnumber", String.valueOf(purchase.count),
                "goodsstore", J.obj("goodsstroreid", store.id, "storename", store.name, "onlynumber", store.onlynumber),
                "address", addressRow,
                "coupons", couponRow,
                "ordermoney", money(purchase.total()),
                "goodsfreight", money(purchase.goods.freight),
                "goodsmoney", money(purchase.goodsMoney));
    }

    /**
     * Creates my order (unpaid, state 1) for the format, count, coupon and address. "wallet" pays it at once
     * from my balance (state 2, to ship) when the balance covers it and is refused otherwise (no order);
     * "ali" and "wx" leave it unpaid and answer the payment request for the order, which the app hands to
     * the payment service.
     */
    private Object pay(Req req) {
        Purchase purchase = new Purchase(req);
        String payType = req.need("paytype");
        if (!payType.equals("ali") && !payType.equals("wx") && !payType.equals("wallet")) {
            throw new Fail(Fail.BAD_PARAM, "不支持的支付方式");
        }
        Data.Address address = null;
        String addressId = req.p("addressid").trim();
        for (Data.Address a : server.data.addresses) {
            if (a.id.equals(addressId) && a.userid.equals(purchase.user.userid)) {
                address = a;
            }
        }
        if (address == null) {
            throw new Fail(Fail.BAD_PARAM, "请选择收货地址");
        }
        double total = purchase.total();
        if (payType.equals("wallet") && purchase.user.money < total) {
            throw new Fail(Fail.BAD_PARAM, "余额不足");
        }
        Data.Order order = new Data.Order();
        order.id = server.data.id();
        order.number = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + order.id;
        order.userid = purchase.user.userid;
        order.goodsid = purchase.goods.id;
        order.specid = purchase.spec.id;
        order.storeid = purchase.goods.storeId;
        order.couponid = purchase.coupon == null ? "" : purchase.coupon.id;
        order.paytype = payType;
        order.count = purchase.count;
        order.price = purchase.spec.price;
        order.freight = purchase.goods.freight;
        order.money = total;
        order.receiver = address.receiver;
        order.tel = address.tel;
        order.address = MineApi.detailed(address);
        server.data.orders.add(order);
        if (payType.equals("wallet")) {
            paidFromWallet(order, purchase.user);
            return null;
        }
        return "out_trade_no=" + order.number + "&total_amount=" + money(total) + "&subject=" + purchase.goods.name;
    }

    /**
     * Pays the unpaid order from the user's balance, which the caller checked covers it: the order goes to
     * ship, the balance goes down with a wallet record, the coupon is used, the format's stock and the goods'
     * sales change by the count.
     */
    public void paidFromWallet(Data.Order order, Users.User user) {
        user.money = BigDecimal.valueOf(user.money).subtract(BigDecimal.valueOf(order.money)).doubleValue();
        Data.WalletRecord record = new Data.WalletRecord();
        record.id = server.data.id();
        record.userid = user.userid;
        record.type = WALLET_SHOPPING;
        record.dealnumber = order.number;
        record.money = -order.money;
        record.balance = user.money;
        server.data.walletRecords.add(record);
        paid(order);
    }

    /** Marks the order paid (to ship): its coupon is used, its format's stock and its goods' sales change. */
    public void paid(Data.Order order) {
        order.state = 2;
        for (Data.Coupon coupon : server.data.coupons) {
            if (coupon.id.equals(order.couponid)) {
                coupon.state = "2";
            }
        }
        Data.Spec spec = spec(order.specid);
        if (spec != null) {
            spec.stock = Math.max(0, spec.stock - order.count);
        }
        Data.Goods goods = goods(order.goodsid);
        if (goods != null) {
            goods.sales += order.count;
        }
    }
}
