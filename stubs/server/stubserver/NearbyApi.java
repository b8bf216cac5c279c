package stubserver;

/** Nearby shops: the shop list by distance, tags, details, recommendations. */
public final class NearbyApi {
    private final AppServer server;

    NearbyApi(AppServer server) {
        this.server = server;
    }
}
