package stubserver;

/** Mine: profile, follows, addresses, wallet, membership, sign-in and points, coupons, feedback. */
public final class MineApi {
    private final AppServer server;

    MineApi(AppServer server) {
        this.server = server;
        server.route("/index/Oneself/FocusOnAdd", this::follow);
    }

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
}
