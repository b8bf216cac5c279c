package stubserver;

/** The mall: goods, tags, stores, specifications, comments, collections, order quotes and payment. */
public final class MallApi {
    private final AppServer server;

    MallApi(AppServer server) {
        this.server = server;
    }
}
