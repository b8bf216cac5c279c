package stubserver;

/** My orders: lists by state, detail, state changes, payment of unpaid orders, refunds, evaluation, my collections. */
public final class OrderApi {
    private final AppServer server;

    OrderApi(AppServer server) {
        this.server = server;
    }
}
