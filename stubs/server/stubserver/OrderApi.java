package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * My orders: lists by state, detail, state changes, payment of unpaid orders, refunds, evaluation, my collections.
 * Orders are made by the mall's orderPay (MallApi) in server.data.orders; their goods, formats and stores are the
 * mall's rows. The moves no app call makes (the payment service's notice that an order is paid, the seller
 * shipping it with a logistics number) are not served here.
 */
public final class OrderApi {
    /** Rows of one page of my orders. */
    static final int PAGE_SIZE = 10;
    /** The states a tab of my orders lists: 1 unpaid, 2 to ship, 3 to receive, 4 to evaluate, 8 evaluated. */
    private static final List<Integer> LISTED = Arrays.asList(1, 2, 3, 4, 8);

    private final AppServer server;

    OrderApi(AppServer server) {
        this.server = server;
        server.route("/index/orderc/orderlist", this::list);
        server.route("/index/Orderc/orderDetail", this::detail);
        server.route("/index/Orderc/orderUpdate", this::update);
        server.route("/index/Orderc/orderPayment", this::payment);
        server.route("/index/orderc/orderDel", this::delete);
        server.route("/index/Orderc/addRefund", this::refund);
        server.route("/index/Orderc/orderEvaluate", this::evaluate);
        server.route("/index/Oneself/myCollection", this::collections);
    }

    // --- lookups

    private Data.Order order(String id) {
        for (Data.Order order : server.data.orders) {
            if (order.id.equals(id) && !order.deleted) {
                return order;
            }
        }
        throw new Fail(Fail.BAD_PARAM, "订单不存在");
    }

    /** The order, which must be mine. */
    private Data.Order myOrder(Req req) {
        Users.User me = req.user();
        Data.Order order = order(req.need("orderid"));
        if (!order.userid.equals(me.userid)) {
            throw new Fail(Fail.BAD_PARAM, "订单不存在");
        }
        return order;
    }

    private Data.Goods goods(String id) {
        return server.area(MallApi.class).goods(id);
    }

    private static String money(double value) {
        return MallApi.money(value);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The goods' name and the format's name and picture of an order, as the order rows read them. */
    private Map<String, Object> goodsOf(Data.Order order) {
        Data.Goods goods = goods(order.goodsid);
        Data.Spec spec = server.area(MallApi.class).spec(order.specid);
        return J.obj("goodsid", order.goodsid,
                "goodsname", goods == null ? "" : goods.name,
                "goodsdeimg", spec == null ? "" : spec.img,
                "goodsdetailsname", spec == null ? "" : spec.name,
                "goodsprice", money(order.price),
                "goodsnumber", String.valueOf(order.count));
    }

    // --- my orders

    /** My orders in one state (orderstate 1, 2, 3, 4 or 8), newest first; paged. */
    private Object list(Req req) {
        Users.User me = req.user();
        int state = req.intOr("orderstate", -1);
        if (!LISTED.contains(state)) {
            throw new Fail(Fail.BAD_PARAM, "订单状态有误");
        }
        List<Data.Order> found = new ArrayList<>();
        for (Data.Order order : server.data.orders) {
            if (order.userid.equals(me.userid) && order.state == state && !order.deleted) {
                found.add(0, order);
            }
        }
        // Latest made first (the sort is stable, so orders of the same moment stay latest added first).
        found.sort(Comparator.comparingLong((Data.Order o) -> o.time).reversed());
        List<Object> rows = new ArrayList<>();
        for (Data.Order order : found) {
            Map<String, Object> row = J.obj("orderid", order.id);
            row.putAll(goodsOf(order));
            row.put("ordermoney", money(order.money));
            row.put("logisticsnumber", order.logisticsnumber);
            rows.add(row);
        }
        return J.page(rows, req.intOr("page", 1), PAGE_SIZE);
    }

    private static String payName(String paytype) {
        switch (paytype) {
            case "ali":
                return "支付宝";
            case "wx":
                return "微信";
            case "wallet":
                return "余额";
            default:
                return paytype;
        }
    }

    /** One order (the app sends no token here): receiver, store, goods, amounts, payment and logistics. */
    private Object detail(Req req) {
        Data.Order order = order(req.need("orderid"));
        Data.GoodsStore store = server.area(MallApi.class).store(order.storeid);
        Map<String, Object> detail = J.obj("orderdetaileid", order.id);
        detail.putAll(goodsOf(order));
        return J.obj("orderid", order.id,
                "ordernumber", order.number,
                "ordername", order.receiver,
                "tel", order.tel,
                "address", order.address,
                "orderstate", String.valueOf(order.state),
                "goodsstroreid", order.storeid,
                "goodsstore", J.obj("storename", store == null ? "" : store.name),
                "logisticsnumber", order.logisticsnumber,
                "logisticstype", order.logisticstype,
                "usercouponsid", order.couponid,
                "paytype", payName(order.paytype),
                "orderaddtime", time(order.time),
                "grossprice", money(BigDecimal.valueOf(order.price).multiply(BigDecimal.valueOf(order.count)).doubleValue()),
                "goodsfreight", money(order.freight),
                "ordermoney", money(order.money),
                "detail", detail);
    }

    /**
     * Moves my order on: "0" cancels an unpaid order, "4" confirms the receipt of a shipped one, "8" marks a
     * received one evaluated. Each only from the state before it; otherwise refused (y402).
     */
    private Object update(Req req) {
        Data.Order order = myOrder(req);
        int to = req.intOr("orderstate", -1);
        int from;
        switch (to) {
            case 0:
                from = 1;
                break;
            case 4:
                from = 3;
                break;
            case 8:
                from = 4;
                break;
            default:
                throw new Fail(Fail.BAD_PARAM, "订单状态有误");
        }
        if (order.state != from) {
            throw new Fail(Fail.ALREADY, "订单状态已改变");
        }
        order.state = to;
        return null;
    }

    /**
     * Pays an unpaid order again ("ali" or "wx"; the app sends no token here): answers the payment request the
     * app hands to the payment service. The order stays unpaid until that service's notice arrives.
     */
    private Object payment(Req req) {
        Data.Order order = order(req.need("orderid"));
        String payType = req.need("paytype");
        if (!payType.equals("ali") && !payType.equals("wx")) {
            throw new Fail(Fail.BAD_PARAM, "不支持的支付方式");
        }
        if (order.state != 1) {
            throw new Fail(Fail.ALREADY, order.state == 0 ? "订单已取消" : "订单已支付");
        }
        order.paytype = payType;
        Data.Goods goods = goods(order.goodsid);
        return "out_trade_no=" + order.number + "&total_amount=" + money(order.money) + "&subject=" + (goods == null ? "" : goods.name);
    }

    /** Deletes my order from my lists: an unpaid, cancelled or received one, not one on its way. */
    private Object delete(Req req) {
        Data.Order order = myOrder(req);
        if (order.state == 2 || order.state == 3) {
            throw new Fail(Fail.BAD_PARAM, "订单进行中，不能删除");
        }
        order.deleted = true;
        return null;
    }

    /**
     * An after-sale application for my paid order: refundtype "1" refund only or "2" return and refund, the
     * goods' state and the reason (the labels the user chose), a text and the pictures' URLs (comma-separated).
     * One open application per order.
     */
    private Object refund(Req req) {
        Data.Order order = myOrder(req);
        String type = req.need("refundtype");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Fail(Fail.BAD_PARAM, "售后类型有误");
        }
        if (order.state == 0 || order.state == 1) {
            throw new Fail(Fail.BAD_PARAM, "订单未支付");
        }
        for (Data.Refund refund : server.data.refunds) {
            if (refund.orderid.equals(order.id)) {
                throw new Fail(Fail.ALREADY, "该订单已申请售后");
            }
        }
        Data.Refund refund = new Data.Refund();
        refund.id = server.data.id();
        refund.orderid = order.id;
        refund.userid = order.userid;
        refund.refundtype = type;
        refund.orderstate = req.need("orderstate");
        refund.reason = req.need("reason");
        refund.supplement = req.p("supplement").trim();
        refund.images = req.list("refundimg");
        server.data.refunds.add(refund);
        return null;
    }

    private static float score(Req req, String name) {
        float score;
        try {
            score = Float.parseFloat(req.need(name));
        } catch (NumberFormatException e) {
            score = -1;
        }
        if (score < 1 || score > 5) {
            throw new Fail(Fail.BAD_PARAM, "评分有误");
        }
        return score;
    }

    /**
     * My review of a received order's goods (state 4): its text, pictures, the goods' and the service's scores
     * (1 to 5). It shows among the goods' and its store's comments. One review per order.
     */
    private Object evaluate(Req req) {
        Data.Order order = myOrder(req);
        if (!order.goodsid.equals(req.need("goodsid"))) {
            throw new Fail(Fail.BAD_PARAM, "商品不在该订单中");
        }
        if (order.state != 4) {
            throw new Fail(Fail.BAD_PARAM, "订单未到评价的时候");
        }
        for (Data.Comment comment : server.data.comments) {
            if (order.id.equals(comment.orderid)) {
                throw new Fail(Fail.ALREADY, "该订单已评价");
            }
        }
        Data.Comment comment = new Data.Comment();
        comment.title = req.need("title");
        comment.goodsscore = score(req, "goodsscore");
        comment.attitudescore = score(req, "attitudescore");
        comment.id = server.data.id();
        comment.goodsid = order.goodsid;
        comment.storeid = order.storeid;
        comment.userid = order.userid;
        comment.orderid = order.id;
        comment.images = req.list("img");
        server.data.comments.add(comment);
        return null;
    }

    // --- my collections

    /**
     * What I collected, latest first: ctype "t" posts, "g" goods. The collect toggles keep no time, so a
     * post's row carries the post's own time; a row without a picture has collectionimg "false".
     */
    private Object collections(Req req) {
        Users.User me = req.user();
        String type = req.need("ctype");
        List<Object> rows = new ArrayList<>();
        if (type.equals("t")) {
            for (String id : latestFirst(me.collectedPosts)) {
                for (Data.Post post : server.data.posts) {
                    if (post.id.equals(id)) {
                        String img = !post.images.isEmpty() ? post.images.get(0) : !post.videoimg.isEmpty() ? post.videoimg : "false";
                        rows.add(J.obj("collectionid", post.id, "collectionname", post.title, "collectionimg", img,
                                "collectiontime", time(post.time), "minmoney", ""));
                    }
                }
            }
        } else if (type.equals("g")) {
            for (String id : latestFirst(me.collectedGoods)) {
                Data.Goods goods = goods(id);
                if (goods != null) {
                    double min = goods.specs.isEmpty() ? 0 : Double.MAX_VALUE;
                    for (Data.Spec spec : goods.specs) {
                        min = Math.min(min, spec.price);
                    }
                    rows.add(J.obj("collectionid", goods.id, "collectionname", goods.name,
                            "collectionimg", goods.images.isEmpty() ? "false" : goods.images.get(0),
                            "collectiontime", "", "minmoney", money(min)));
                }
            }
        } else {
            throw new Fail(Fail.BAD_PARAM, "收藏类型有误");
        }
        return J.obj("list", rows);
    }

    private static List<String> latestFirst(java.util.Set<String> ids) {
        List<String> list = new ArrayList<>(ids);
        Collections.reverse(list);
        return list;
    }
}
