package stubserver;

/**
 * The chat service's check of a token (the RongIM stand-in's connect asks it): a token the app's server
 * issued names its user's chat id (onlynumber); any other is refused with y403.
 */
public final class ImApi {
    private final AppServer server;

    ImApi(AppServer server) {
        this.server = server;
        server.route("/rongim/connect", this::connect);
    }

    private Object connect(Req req) {
        Users.User user = server.users.byToken(req.p("token"));
        if (user == null) {
            throw new Fail(Fail.NO_LOGIN, "token 无效");
        }
        return J.obj("userid", user.onlynumber());
    }
}
