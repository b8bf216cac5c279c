package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Accounts: the SMS code (the gateway's stand-in prints it), register, login, password reset, and login
 * with a WeChat account (the app sends what WeChat told it about the user: openid, photo, sex, name).
 */
public final class AuthApi {
    private final AppServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    AuthApi(AppServer server) {
        this.server = server;
        server.route("/index/register/sms", this::sms);
        server.route("/index/register/registered", this::register);
        server.route("/index/register/login", this::login);
        server.route("/index/register/findPassword", this::findPassword);
        server.route("/index/Register/getConversation", this::chatUser);
        server.route("/index/Register/wxlogin", this::weChatLogin);
    }

    /** The last code sent to phone, as the SMS would show it. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    private Object sms(Req req) {
        String phone = req.need("usertel");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[sms] " + phone + ": 您的验证码是 " + code);
        return null;
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(codes.get(phone))) {
            throw new Fail(Fail.WRONG_CODE, "验证码错误");
        }
        codes.remove(phone);
    }

    private Object register(Req req) {
        String phone = req.need("usertel");
        String password = req.need("pas");
        checkCode(phone, req.need("verify"));
        if (server.users.byPhone(phone) != null) {
            throw new Fail(Fail.ALREADY, "手机号已被注册");
        }
        server.users.create(phone, password, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        return null;
    }

    private Object login(Req req) {
        Users.User user = server.users.byPhone(req.need("usertel"));
        if (user == null || !user.password.equals(req.p("pas"))) {
            throw new Fail(Fail.WRONG_PASSWORD, "密码有误");
        }
        return J.obj("token", server.users.issueToken(user), "uid", user.userid, "onlynumber", user.onlynumber());
    }

    /**
     * Logs in the account of this WeChat openid; its first login makes the account, with the WeChat
     * name, photo and sex (WeChat's "1" male, "2" female).
     */
    private Object weChatLogin(Req req) {
        String openid = req.need("openid");
        Users.User user = null;
        for (Users.User one : server.users.all()) {
            if (openid.equals(one.openid)) {
                user = one;
            }
        }
        if (user == null) {
            String nickname = req.p("nickname").trim();
            user = server.users.create("", "", nickname.isEmpty() ? "微信用户" : nickname);
            user.openid = openid;
            user.userphoto = req.p("headimgurl");
            String sex = req.p("sex");
            user.sex = "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex;
        }
        return J.obj("token", server.users.issueToken(user), "uid", user.userid, "onlynumber", user.onlynumber());
    }

    /** A chat partner's name and photo (a user, or a store's seller), by the id the chat service knows them by. */
    private Object chatUser(Req req) {
        String id = req.need("userid");
        for (Users.User user : server.users.all()) {
            if (user.onlynumber().equals(id)) {
                return J.obj("onlynumber", id, "nickname", user.nickname, "userphoto", user.userphoto);
            }
        }
        for (Data.GoodsStore store : server.data.stores) {
            if (store.onlynumber.equals(id)) {
                return J.obj("onlynumber", id, "nickname", store.name, "userphoto", store.img);
            }
        }
        throw new Fail(Fail.EMPTY, "用户不存在");
    }

    private Object findPassword(Req req) {
        String phone = req.need("usertel");
        String password = req.need("pas");
        checkCode(phone, req.need("verify"));
        Users.User user = server.users.byPhone(phone);
        if (user == null) {
            throw new Fail(Fail.BAD_PARAM, "手机号未注册");
        }
        user.password = password;
        return null;
    }
}
