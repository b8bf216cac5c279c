package stubserver;

/** The forum ("billion circle"): posts, replies, likes, collections, and the user-profile lists. */
public final class ForumApi {
    private final AppServer server;

    ForumApi(AppServer server) {
        this.server = server;
    }
}
