package stubserver;

/** Help requests ("seek"): types, requests, replies, likes, follow-ups, closing and thanks, my requests, discovery and rankings. */
public final class SeekApi {
    private final AppServer server;

    SeekApi(AppServer server) {
        this.server = server;
    }
}
