package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The forum ("billion circle"): posts, replies, likes, collections, and the user-profile lists. */
public final class ForumApi {
    /** Rows per page of every list here. */
    static final int PAGE_SIZE = 10;

    private final AppServer server;

    ForumApi(AppServer server) {
        this.server = server;
        server.route("/index/Forumc/fourmclist", this::list);
        server.route("/index/Forumc/foutmDetail", this::detail);
        server.route("/index/Forumc/addFourmGood", this::like);
        server.route("/index/Forumc/collectionAdd", this::collect);
        server.route("/index/Forumc/fournAdd", this::publish);
        server.route("/index/Forumc/addFourmReplay", this::reply);
        server.route("/index/Personal/information", this::userInfo);
        server.route("/index/Personal/seepHelp", this::userSeeks);
        server.route("/index/Personal/personalReply", this::userReplies);
        server.route("/index/Personal/personalCollection", this::userCollections);
    }

    // --- posts

    /** One category of posts, newest first: high 精华, lately 全部, video 视频, title 纯文字, img 图片. */
    private Object list(Req req) {
        String type = req.need("fourmtype");
        Users.User viewer = req.userOrNull();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Post post : newestFirst(server.data.posts)) {
            if (inCategory(post, type)) {
                rows.add(forumParam(post, viewer));
            }
        }
        return J.page(rows, req.intOr("page", 1), PAGE_SIZE);
    }

    private static boolean inCategory(Data.Post post, String type) {
        switch (type) {
            case "high":
                return post.high;
            case "lately":
                return true;
            case "video":
                return !post.video.isEmpty();
            case "title":
                return post.video.isEmpty() && post.images.isEmpty();
            case "img":
                return post.video.isEmpty() && !post.images.isEmpty();
            default:
                throw new Fail(Fail.BAD_PARAM, "未知的分类 " + type);
        }
    }

    /** The post and one page of its top-level replies (newest first), each with its own replies; page 1 counts a view. */
    private Object detail(Req req) {
        Data.Post post = post(req.need("forumid"));
        Users.User viewer = req.userOrNull();
        int page = req.intOr("page", 1);
        if (page <= 1) {
            post.views++;
        }
        List<Data.PostReply> top = new ArrayList<>();
        for (Data.PostReply reply : server.data.postReplies) {
            if (reply.postid.equals(post.id) && "0".equals(reply.parentid)) {
                top.add(0, reply);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.PostReply reply : J.slice(top, page, PAGE_SIZE)) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Data.PostReply child : server.data.postReplies) {
                if (child.parentid.equals(reply.id)) {
                    children.add(J.obj("nickname", nickname(child.userid), "fourmreplaytitle", child.text));
                }
            }
            Users.User author = server.users.byId(reply.userid);
            rows.add(J.obj(
                    "forumid", post.id,
                    "fourmreplayid", reply.id,
                    "userid", reply.userid,
                    "userphoto", author == null ? "" : author.userphoto,
                    "nickname", nickname(reply.userid),
                    "fourmreplaytitle", reply.text,
                    "fourmreplaytime", ago(reply.time),
                    "replaycount", String.valueOf(children.size()),
                    "fourmreplaygree", reply.likers.size(),
                    "fourmgood", J.flag(viewer != null && reply.likers.contains(viewer.userid)),
                    "child", children));
        }
        return J.obj("count", J.pages(top.size(), PAGE_SIZE), "fourmcontent", forumParam(post, viewer), "replay", rows);
    }

    /** Likes a post (type t) or a reply (type r, forumid = the reply's id); a second like is refused with y402. */
    private Object like(Req req) {
        Users.User me = req.user();
        String id = req.need("forumid");
        java.util.Set<String> likers;
        if ("r".equals(req.p("type"))) {
            likers = postReply(id).likers;
        } else {
            likers = post(id).likers;
        }
        if (!likers.add(me.userid)) {
            throw new Fail(Fail.ALREADY, "已点赞");
        }
        return null;
    }

    /** Collects the post, or stops collecting it when already collected. */
    private Object collect(Req req) {
        Users.User me = req.user();
        Data.Post post = post(req.need("forumid"));
        if (me.collectedPosts.remove(post.id)) {
            post.collectedAt.remove(me.userid);
        } else {
            me.collectedPosts.add(post.id);
            post.collectedAt.put(me.userid, System.currentTimeMillis());
        }
        return null;
    }

    /** Publishes a post: its text, image URLs (comma-separated), video URL and place. */
    private Object publish(Req req) {
        Users.User me = req.user();
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = me.userid;
        post.title = req.need("fourmtitle");
        post.images = req.list("fourmimg");
        post.video = req.p("fourmvideo").trim();
        post.videoimg = req.p("videoimg").trim();
        post.ress = req.p("fourmress").trim();
        server.data.posts.add(post);
        return J.obj("forumid", post.id);
    }

    /** Replies to a post (pid "0") or to one of its top-level replies (pid = that reply's id). */
    private Object reply(Req req) {
        Users.User me = req.user();
        Data.Post post = post(req.need("forumid"));
        String text = req.need("fourmreplaytitle");
        String pid = req.p("pid").trim().isEmpty() ? "0" : req.p("pid").trim();
        if (!"0".equals(pid)) {
            Data.PostReply parent = postReply(pid);
            if (!parent.postid.equals(post.id) || !"0".equals(parent.parentid)) {
                throw new Fail(Fail.BAD_PARAM, "回复不存在");
            }
        }
        Data.PostReply reply = new Data.PostReply();
        reply.id = server.data.id();
        reply.postid = post.id;
        reply.userid = me.userid;
        reply.parentid = pid;
        reply.text = text;
        server.data.postReplies.add(reply);
        return null;
    }

    /** A post as ForumParam reads it, with the viewer's like, collect and follow flags (viewer may be null). */
    public Map<String, Object> forumParam(Data.Post post, Users.User viewer) {
        Users.User author = server.users.byId(post.userid);
        List<String> likerPhotos = new ArrayList<>();
        for (String id : post.likers) {
            Users.User liker = server.users.byId(id);
            likerPhotos.add(liker == null ? "" : liker.userphoto);
        }
        String big = !post.video.isEmpty() ? "4" : post.images.isEmpty() ? "1" : post.images.size() == 1 ? "2" : "3";
        return J.obj(
                "forumid", post.id,
                "fourmtitle", post.title,
                "status", J.flag(viewer != null && viewer.userid.equals(post.userid)),
                "fourmvideo", post.video,
                "videoimg", post.videoimg,
                "fourmhigh", J.flag(post.high),
                "fourmtime", ago(post.time),
                "fourmsum", String.valueOf(post.views),
                "userid", post.userid,
                "fourmress", post.ress,
                "fourmgood", J.flag(viewer != null && post.likers.contains(viewer.userid)),
                "collection", J.flag(viewer != null && viewer.collectedPosts.contains(post.id)),
                "fourmimg", new ArrayList<>(post.images),
                "fourmgreeuser", likerPhotos,
                "nickname", author == null ? "" : author.nickname,
                "userphoto", author == null ? "" : author.userphoto,
                "big", big,
                "focuson", J.flag(viewer != null && viewer.follows.contains(post.userid)),
                "fourmreplaysum", String.valueOf(replyCount(post)));
    }

    private int replyCount(Data.Post post) {
        int count = 0;
        for (Data.PostReply reply : server.data.postReplies) {
            if (reply.postid.equals(post.id)) {
                count++;
            }
        }
        return count;
    }

    private Data.Post post(String id) {
        Data.Post post = Data.byId(server.data.posts, id);
        if (post == null) {
            throw new Fail(Fail.EMPTY, "帖子不存在");
        }
        return post;
    }

    private Data.PostReply postReply(String id) {
        Data.PostReply reply = Data.byId(server.data.postReplies, id);
        if (reply == null) {
            throw new Fail(Fail.EMPTY, "回复不存在");
        }
        return reply;
    }

    // --- another user's profile (UserSeekInfoActivity)

    /** The user's profile, with whether the viewer (token, may be absent) follows them. */
    private Object userInfo(Req req) {
        Users.User user = profileUser(req);
        Users.User viewer = req.userOrNull();
        return J.obj(
                "userphoto", user.userphoto,
                "nickname", user.nickname,
                "focusoncount", String.valueOf(user.follows.size()),
                "fanscount", String.valueOf(server.users.fansOf(user).size()),
                "vip", user.vip,
                "individuation", user.individuation,
                "onlynumber", user.onlynumber(),
                "focuson", J.flag(viewer != null && viewer.follows.contains(user.userid)));
    }

    /** The user's help requests, newest first, as SeekBean reads them (rows as the help screens show them). */
    private Object userSeeks(Req req) {
        Users.User user = profileUser(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Seek seek : newestSeeksFirst(server.data.seeks)) {
            if (seek.userid.equals(user.userid)) {
                rows.add(server.area(SeekApi.class).seekParam(seek, null));
            }
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (Data.SeekType type : server.data.seekTypes) {
            types.add(J.obj("seephelpid", type.id, "seephelpname", type.name));
        }
        int page = req.intOr("page", 1);
        return J.obj("count", String.valueOf(J.pages(rows.size(), PAGE_SIZE)), "list", J.slice(rows, page, PAGE_SIZE),
                "seephelp", types);
    }

    /** What the user replied, newest first: replies to help requests (type "s") and to posts (type "t"). */
    private Object userReplies(Req req) {
        Users.User user = profileUser(req);
        List<Object[]> found = new ArrayList<>(); // {time, row}
        for (Data.SeekReply reply : server.data.seekReplies) {
            if (!reply.userid.equals(user.userid)) {
                continue;
            }
            Data.Seek seek = Data.byId(server.data.seeks, reply.seekid);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Data.SeekReply child : server.data.seekReplies) {
                if (child.parentid.equals(reply.id)) {
                    children.add(J.obj("seekreplyid", child.id, "seekid", child.seekid, "seekreplycontent", child.content,
                            "seekreplaytime", date(child.time), "nickname", nickname(child.userid),
                            "userphoto", photo(child.userid), "seekreplayagree", String.valueOf(child.likers.size()),
                            "seekreplayparentid", child.parentid));
                }
            }
            found.add(new Object[]{reply.time, replyRow("s", user, reply.id, reply.seekid, seek == null ? "" : seek.title,
                    reply.content, reply.time, reply.likers, reply.parentid, children)});
        }
        for (Data.PostReply reply : server.data.postReplies) {
            if (!reply.userid.equals(user.userid)) {
                continue;
            }
            Data.Post post = Data.byId(server.data.posts, reply.postid);
            List<Map<String, Object>> children = new ArrayList<>();
            for (Data.PostReply child : server.data.postReplies) {
                if (child.parentid.equals(reply.id)) {
                    children.add(J.obj("seekreplyid", child.id, "seekid", child.postid, "seekreplycontent", child.text,
                            "seekreplaytime", date(child.time), "nickname", nickname(child.userid),
                            "userphoto", photo(child.userid), "seekreplayagree", String.valueOf(child.likers.size()),
                            "seekreplayparentid", child.parentid));
                }
            }
            found.add(new Object[]{reply.time, replyRow("t", user, reply.id, reply.postid, post == null ? "" : post.title,
                    reply.text, reply.time, reply.likers, reply.parentid, children)});
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> rows = new ArrayList<>();
        for (Object[] row : found) {
            rows.add(row[1]);
        }
        int page = req.intOr("page", 1);
        return J.obj("count", String.valueOf(J.pages(rows.size(), PAGE_SIZE)), "list", J.slice(rows, page, PAGE_SIZE));
    }

    private Map<String, Object> replyRow(String type, Users.User user, String id, String parentThing, String title, String text,
                                         long time, java.util.Set<String> likers, String parentid,
                                         List<Map<String, Object>> children) {
        return J.obj("type", type, "userid", user.userid, "seektitle", title,
                "fourmreplaysum", String.valueOf(children.size()), "replaycount", String.valueOf(children.size()),
                "nickname", user.nickname, "userphoto", user.userphoto, "seekreplyid", id, "seekid", parentThing,
                "seekreplycontent", text, "seekreplaytime", date(time), "seekreplayagree", String.valueOf(likers.size()),
                "seekreplayparentid", parentid, "seekreplayagreeuser", photos(likers), "good", "0", "child", children);
    }

    /** The user's collections: posts (type "t", most recently collected first), then help requests (type "s"). */
    private Object userCollections(Req req) {
        Users.User user = profileUser(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> postIds = new ArrayList<>(user.collectedPosts);
        java.util.Collections.reverse(postIds);
        for (String id : postIds) {
            Data.Post post = Data.byId(server.data.posts, id);
            if (post == null) {
                continue;
            }
            Long at = post.collectedAt.get(user.userid);
            rows.add(J.obj("type", "t", "seektitle", post.title, "collectiontime", at == null ? "" : date(at),
                    "fourmsum", String.valueOf(post.views), "fourmreplaysum", String.valueOf(replyCount(post)),
                    "userphoto", photo(post.userid), "nickname", nickname(post.userid), "seektime", date(post.time),
                    "seekress", post.ress, "seephelpname", ""));
        }
        List<String> seekIds = new ArrayList<>(user.collectedSeeks);
        java.util.Collections.reverse(seekIds);
        for (String id : seekIds) {
            Data.Seek seek = Data.byId(server.data.seeks, id);
            if (seek == null) {
                continue;
            }
            Map<String, Object> param = server.area(SeekApi.class).seekParam(seek, null);
            rows.add(J.obj("type", "s", "seektitle", seek.title, "collectiontime", "",
                    "fourmsum", String.valueOf(seek.views), "fourmreplaysum", param.get("seeksum"),
                    "userphoto", param.get("userphoto"), "nickname", param.get("nickname"), "seektime", param.get("seektime"),
                    "seekress", seek.ress, "seephelpname", param.get("seephelpname")));
        }
        int page = req.intOr("page", 1);
        return J.obj("count", String.valueOf(J.pages(rows.size(), PAGE_SIZE)), "list", J.slice(rows, page, PAGE_SIZE));
    }

    private Users.User profileUser(Req req) {
        Users.User user = server.users.byId(req.need("userid"));
        if (user == null) {
            throw new Fail(Fail.EMPTY, "用户不存在");
        }
        return user;
    }

    // --- helpers

    private String nickname(String userid) {
        Users.User user = server.users.byId(userid);
        return user == null ? "" : user.nickname;
    }

    private String photo(String userid) {
        Users.User user = server.users.byId(userid);
        return user == null ? "" : user.userphoto;
    }

    private List<String> photos(java.util.Set<String> userids) {
        List<String> photos = new ArrayList<>();
        for (String id : userids) {
            photos.add(photo(id));
        }
        return photos;
    }

    private static List<Data.Post> newestFirst(List<Data.Post> rows) {
        List<Data.Post> copy = new ArrayList<>(rows);
        java.util.Collections.reverse(copy);
        copy.sort((a, b) -> Long.compare(b.time, a.time));
        return copy;
    }

    private static List<Data.Seek> newestSeeksFirst(List<Data.Seek> rows) {
        List<Data.Seek> copy = new ArrayList<>(rows);
        java.util.Collections.reverse(copy);
        copy.sort((a, b) -> Long.compare(b.time, a.time));
        return copy;
    }

    /** "yyyy-MM-dd HH:mm", as the help screens show times. */
    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** How long ago, as the forum shows times: 刚刚, N分钟前, N小时前, N天前, then the date. */
    static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
