package stubserver;

/** Mine: profile, follows, addresses, wallet, membership, sign-in and points, coupons, feedback. */
public final class MineApi {
    private final AppServer server;

    MineApi(AppServer server) {
        this.server = server;
    }
}
