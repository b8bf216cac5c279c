package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Mine: profile, follows, addresses, wallet, membership, sign-in and points, coupons, feedback.
 * Catalogue (stubs/server/data/mine.json): the VIP tiers and the coupons every account holds.
 */
public final class MineApi {
    /** Points a day's sign-in earns. */
    public static final int SIGN_IN_POINTS = 10;
    private static final int PAGE_SIZE = 10;
    private static final String PHONE = "1[3-9]\\d{9}";

    /** A VIP tier: its price, and the balance a paid purchase gives on top. */
    public static final class VipType {
        public String id, name;
        public double money, give;
    }

    private static final class Catalogue {
        List<VipType> vipTypes = new ArrayList<>();
        /** Handed to each account the first time its coupons are needed (id, userid and state are set then). */
        List<Data.Coupon> coupons = new ArrayList<>();
    }

    private final AppServer server;
    private final Catalogue catalogue;
    /** Ids of the users who already got the catalogue's coupons. */
    private final Set<String> couponsGiven = new HashSet<>();
    /** The feedback texts sent (shown nowhere in the app). */
    public final List<String> feedback = new ArrayList<>();

    MineApi(AppServer server) {
        this.server = server;
        this.catalogue = server.catalogue("mine.json", new TypeToken<Catalogue>() { }.getType());
        server.route("/index/Oneself/FocusOnAdd", this::follow);
        server.route("/index/oneself/myFocuson", this::followList);
        server.route("/index/Oneself/myDetail", this::myDetail);
        server.route("/index/register/editInformation", this::profile);
        server.route("/index/Register/updateInformation", this::updateProfile);
        server.route("/index/Oneself/addressList", this::addressList);
        server.route("/index/Oneself/addressAdd", this::addressAdd);
        server.route("/index/Oneself/addressEdit", this::addressEdit);
        server.route("/index/Oneself/addressUpdate", this::addressUpdate);
        server.route("/index/Oneself/addressDelete", this::addressDelete);
        server.route("/index/Oneself/addressSelect", this::addressSelect);
        server.route("/index/Walletc/myWallet", this::wallet);
        server.route("/index/Walletc/walletlist", this::walletList);
        server.route("/index/Walletc/walletDetail", this::walletDetail);
        server.route("/index/Oneself/topUp", this::topUp);
        server.route("/index/Oneself/viptypelsit", this::vipTypes);
        server.route("/index/Oneself/updateVip", this::buyVip);
        server.route("/index/Oneself/signin", this::signInWeek);
        server.route("/index/Oneself/signinAdd", this::signIn);
        server.route("/index/Oneself/jifenList", this::pointsList);
        server.route("/index/oneself/myCouponsdetail", this::couponList);
        server.route("/index/Oneself/yijian", this::feedback);
    }

    // --- follows

    /** Follows the user, or stops following when already following. */
    private Object follow(Req req) {
        Users.User me = req.user();
        Users.User other = server.users.byId(req.need("focususerid"));
        if (other == null) {
            throw new Fail(Fail.BAD_PARAM, "用户不存在");
        }
        if (!me.follows.remove(other.userid)) {
            me.follows.add(other.userid);
        }
        return null;
    }

    /**
     * Whom a user follows (type "i") or who follows them ("u"): the user named by people, or the caller when
     * people is empty. Each row says whether the caller follows that person. Without a page, all rows.
     */
    private Object followList(Req req) {
        Users.User viewer = req.userOrNull();
        Users.User whose = req.p("people").isEmpty() ? req.user() : server.users.byId(req.p("people"));
        if (whose == null) {
            throw new Fail(Fail.BAD_PARAM, "用户不存在");
        }
        List<Users.User> people = new ArrayList<>();
        if ("u".equals(req.p("type"))) {
            people.addAll(server.users.fansOf(whose));
        } else {
            for (String id : whose.follows) {
                people.add(server.users.byId(id));
            }
        }
        Collections.reverse(people);
        List<Object> rows = new ArrayList<>();
        for (Users.User user : people) {
            rows.add(J.obj("focususerid", user.userid, "nickname", user.nickname, "userphoto", user.userphoto,
                    "focuson", J.flag(viewer != null && viewer.follows.contains(user.userid))));
        }
        if (req.p("page").isEmpty()) {
            return J.obj("count", rows.isEmpty() ? 0 : 1, "list", rows);
        }
        return J.obj("count", J.pages(rows.size(), PAGE_SIZE), "list", J.slice(rows, req.intOr("page", 1), PAGE_SIZE));
    }

    // --- profile

    private Object myDetail(Req req) {
        Users.User me = req.user();
        return J.obj("nickname", me.nickname, "userphoto", me.userphoto, "individuation", me.individuation,
                "focusoncount", String.valueOf(me.follows.size()),
                "fanscount", String.valueOf(server.users.fansOf(me).size()), "vip", me.vip);
    }

    /** The profile as the edit screen shows it, with the selected address ("" when none). */
    private Object profile(Req req) {
        Users.User me = req.user();
        Data.Address address = selectedAddress(me);
        return J.obj("userphoto", me.userphoto, "onlynumber", me.onlynumber(), "nickname", me.nickname,
                "individuation", me.individuation, "sex", me.sex, "dateofbirth", me.dateofbirth,
                "address", address == null ? "" : detailed(address),
                "receiver", address == null ? "" : address.receiver, "tel", address == null ? "" : address.tel);
    }

    private Object updateProfile(Req req) {
        Users.User me = req.user();
        String nickname = req.need("nickname");
        String sex = req.p("sex").trim();
        if (!sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) {
            throw new Fail(Fail.BAD_PARAM, "性别有误");
        }
        String birth = req.p("dateofbirth").trim();
        if (!birth.isEmpty() && !birth.matches("\\d{4}年\\d{2}月\\d{2}日")) {
            throw new Fail(Fail.BAD_PARAM, "生日有误");
        }
        me.nickname = nickname;
        me.individuation = req.p("individuation").trim();
        me.sex = sex;
        me.dateofbirth = birth;
        me.userphoto = req.p("userphoto").trim();
        return null;
    }

    // --- addresses

    /** The user's selected address (the one orders are sent to), or null when they have none. */
    public Data.Address selectedAddress(Users.User user) {
        for (Data.Address address : server.data.addresses) {
            if (address.userid.equals(user.userid) && address.selected) {
                return address;
            }
        }
        return null;
    }

    /** Province, city, county and the street as one line. */
    public static String detailed(Data.Address address) {
        return address.provinces + address.city + address.county + address.detail;
    }

    private List<Data.Address> addressesOf(Users.User user) {
        List<Data.Address> list = new ArrayList<>();
        for (Data.Address address : server.data.addresses) {
            if (address.userid.equals(user.userid)) {
                list.add(address);
            }
        }
        return list;
    }

    private Data.Address address(String id) {
        Data.Address address = Data.byId(server.data.addresses, id);
        if (address == null) {
            throw new Fail(Fail.BAD_PARAM, "地址不存在");
        }
        return address;
    }

    private Data.Address ownAddress(Req req) {
        Users.User me = req.user();
        Data.Address address = address(req.need("addressid"));
        if (!address.userid.equals(me.userid)) {
            throw new Fail(Fail.BAD_PARAM, "地址不存在");
        }
        return address;
    }

    private Object addressList(Req req) {
        List<Object> rows = new ArrayList<>();
        for (Data.Address address : addressesOf(req.user())) {
            rows.add(J.obj("addressid", address.id, "receiver", address.receiver, "tel", address.tel,
                    "detailed", detailed(address), "state", address.selected ? "1" : "0"));
        }
        return rows;
    }

    /** Fills the address from the request, refusing a missing field or a bad phone number. */
    private static void fill(Data.Address address, Req req) {
        String receiver = req.need("receiver");
        String tel = req.need("tel");
        if (!tel.matches(PHONE)) {
            throw new Fail(Fail.BAD_PARAM, "手机号不合法");
        }
        String provinces = req.need("provinces");
        String detail = req.need("detail");
        address.receiver = receiver;
        address.tel = tel;
        address.provinces = provinces;
        address.city = req.p("city").trim();
        address.county = req.p("county").trim();
        address.detail = detail;
    }

    /** A user's first address becomes the selected one. */
    private Object addressAdd(Req req) {
        Users.User me = req.user();
        Data.Address address = new Data.Address();
        fill(address, req);
        address.id = server.data.id();
        address.userid = me.userid;
        address.selected = selectedAddress(me) == null;
        server.data.addresses.add(address);
        return null;
    }

    /** One address, to edit. */
    private Object addressEdit(Req req) {
        Data.Address address = ownAddress(req);
        return J.obj("receiver", address.receiver, "tel", address.tel, "provinces", address.provinces,
                "city", address.city, "county", address.county, "detail", address.detail);
    }

    /** The app sends no token with this call: the address is named by its id alone. */
    private Object addressUpdate(Req req) {
        Data.Address address = address(req.need("addressid"));
        fill(address, req);
        return null;
    }

    /** No token either. When the selected address goes, the user's first remaining one becomes selected. */
    private Object addressDelete(Req req) {
        Data.Address address = address(req.need("addressid"));
        server.data.addresses.remove(address);
        Users.User owner = server.users.byId(address.userid);
        if (address.selected && owner != null && !addressesOf(owner).isEmpty()) {
            addressesOf(owner).get(0).selected = true;
        }
        return null;
    }

    private Object addressSelect(Req req) {
        Data.Address chosen = ownAddress(req);
        for (Data.Address address : addressesOf(req.user())) {
            address.selected = address == chosen;
        }
        return null;
    }

    // --- wallet and membership

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(millis);
    }

    private Object wallet(Req req) {
        return J.obj("money", money(req.user().money));
    }

    /** The user's wallet records, newest first; money signed ("+50.00" in, "-12.00" out). */
    private Object walletList(Req req) {
        Users.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (Data.WalletRecord record : server.data.walletRecords) {
            if (record.userid.equals(me.userid)) {
                rows.add(0, J.obj("walletid", record.id, "moneytype", record.type, "moneyaddtime", time(record.time),
                        "money", signed(record.money)));
            }
        }
        return J.obj("list", rows);
    }

    private static String signed(double value) {
        return (value >= 0 ? "+" : "") + money(value);
    }

    private Object walletDetail(Req req) {
        Users.User me = req.user();
        String id = req.need("walletid");
        for (Data.WalletRecord record : server.data.walletRecords) {
            if (record.id.equals(id) && record.userid.equals(me.userid)) {
                return J.obj("moneytype", record.type, "moneyaddtime", time(record.time), "dealnumber", record.dealnumber,
                        "balance", money(record.balance), "money", signed(record.money));
            }
        }
        throw new Fail(Fail.BAD_PARAM, "账单不存在");
    }

    /**
     * The order string the payment service is handed (Alipay's app-pay form). Nothing is credited here: the
     * money would only be added on the payment service's notice that it was paid, which never comes.
     */
    private String payOrder(String subject, double amount, String payType) {
        if (!"ali".equals(payType) && !"wx".equals(payType)) {
            throw new Fail(Fail.BAD_PARAM, "支付方式有误");
        }
        String number = "M" + System.currentTimeMillis() + server.data.id();
        return "app_id=billion-card&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + number
                + "&subject=" + subject + "&total_amount=" + money(amount);
    }

    private Object topUp(Req req) {
        req.user();
        double amount = req.doubleOr("money", 0);
        if (!(amount > 0) || amount > 50000) {
            throw new Fail(Fail.BAD_PARAM, "充值金额有误");
        }
        return payOrder("余额充值", amount, req.p("paytype"));
    }

    private Object vipTypes(Req req) {
        Users.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (VipType type : catalogue.vipTypes) {
            rows.add(J.obj("viptypeid", type.id, "viptypename", type.name, "viptypemoney", money(type.money),
                    "givemoney", money(type.give)));
        }
        return J.obj("viptypelsit", rows, "user", J.obj("userphoto", me.userphoto, "nickname", me.nickname));
    }

    private Object buyVip(Req req) {
        req.user();
        String id = req.need("viptypeid");
        for (VipType type : catalogue.vipTypes) {
            if (type.id.equals(id)) {
                return payOrder(type.name, type.money, req.p("paytype"));
            }
        }
        throw new Fail(Fail.BAD_PARAM, "会员类型不存在");
    }

    // --- sign-in and points

    /** The points total and, Monday to Sunday of this week, whether the user signed in that day. */
    private Object signInWeek(Req req) {
        Users.User me = req.user();
        LocalDate day = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<Object> week = new ArrayList<>();
        for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
            week.add(J.obj("timecode", J.flag(me.signDays.contains(day.toString()))));
        }
        return J.obj("jifensum", String.valueOf(me.points), "weeklist", week);
    }

    /** Signs today in, once a day; each sign-in earns SIGN_IN_POINTS. */
    private Object signIn(Req req) {
        Users.User me = req.user();
        if (!me.signDays.add(LocalDate.now().toString())) {
            throw new Fail(Fail.ALREADY, "今天已经签到过了");
        }
        addPoints(me, SIGN_IN_POINTS, "签到");
        return null;
    }

    /** Adds (or with a negative amount takes) points and keeps a record of it. */
    public void addPoints(Users.User user, int points, String type) {
        user.points += points;
        Data.PointsRecord record = new Data.PointsRecord();
        record.id = server.data.id();
        record.userid = user.userid;
        record.type = type;
        record.points = points;
        server.data.pointsRecords.add(record);
    }

    private Object pointsList(Req req) {
        Users.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (Data.PointsRecord record : server.data.pointsRecords) {
            if (record.userid.equals(me.userid)) {
                rows.add(0, J.obj("jifenid", record.id, "jifen", (record.points >= 0 ? "+" : "") + record.points,
                        "jifentime", time(record.time), "userid", record.userid, "jifentype", record.type));
            }
        }
        return J.obj("count", J.pages(rows.size(), PAGE_SIZE), "jifenlist", J.slice(rows, req.intOr("page", 1), PAGE_SIZE));
    }

    // --- coupons

    /**
     * The user's coupons, the catalogue's handed over the first time they are needed. A usable coupon past
     * its last day becomes expired here.
     */
    public List<Data.Coupon> couponsOf(Users.User user) {
        if (couponsGiven.add(user.userid)) {
            for (Data.Coupon template : catalogue.coupons) {
                Data.Coupon coupon = new Data.Coupon();
                coupon.id = server.data.id();
                coupon.userid = user.userid;
                coupon.name = template.name;
                coupon.money = template.money;
                coupon.achieve = template.achieve;
                coupon.expires = template.expires;
                server.data.coupons.add(coupon);
            }
        }
        String today = LocalDate.now().toString();
        List<Data.Coupon> list = new ArrayList<>();
        for (Data.Coupon coupon : server.data.coupons) {
            if (coupon.userid.equals(user.userid)) {
                if ("1".equals(coupon.state) && !coupon.expires.isEmpty() && coupon.expires.compareTo(today) < 0) {
                    coupon.state = "3";
                }
                list.add(coupon);
            }
        }
        return list;
    }

    /** 10.0 as "10", 9.5 as "9.5". */
    private static String amount(double value) {
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private Object couponList(Req req) {
        String state = req.need("usercouponsstate");
        List<Object> rows = new ArrayList<>();
        for (Data.Coupon coupon : couponsOf(req.user())) {
            if (coupon.state.equals(state)) {
                rows.add(J.obj("usercouponsid", coupon.id, "couponsname", coupon.name, "couponsmoney", amount(coupon.money),
                        "couponsachieve", amount(coupon.achieve), "usercouponsstate", coupon.state));
            }
        }
        return rows;
    }

    // --- feedback

    /** The app sends no token with feedback. */
    private Object feedback(Req req) {
        feedback.add(req.need("yijian"));
        return null;
    }
}
