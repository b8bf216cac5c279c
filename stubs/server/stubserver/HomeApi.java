package stubserver;

/** The home page and the search lists. */
public final class HomeApi {
    private final AppServer server;

    HomeApi(AppServer server) {
        this.server = server;
    }
}
