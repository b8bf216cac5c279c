package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Help requests ("seek"): types, requests, replies, likes, follow-ups, closing and thanks, my requests, discovery
 * and rankings.
 * <p>
 * The help types and the discovery page's notices come from stubs/server/data/seek.json. A notice is a forum post of
 * the official account (in server.data.posts, so ForumDetailActivity opens it like any post); the official account
 * and its notice posts are made the first time the discovery page asks for them, so the forum's lists of a fresh
 * server hold only the posts the app made.
 * <p>
 * Rankings are counted from what the server has seen in a period (today, this week from Monday, this month): a
 * user's helps are the replies they wrote to other users' requests, their thanks the closed requests that thanked
 * them. The board is ordered by thanks, then helps.
 */
public final class SeekApi {
    /** Rows per page of every paged list here. */
    static final int PAGE_SIZE = 10;
    /** Thanks shown on the discovery page's thank-you wall. */
    static final int THANKS_SHOWN = 20;

    private static final class Notice {
        String title;
        int daysAgo;
    }

    private static final class Catalogue {
        List<Data.SeekType> types;
        Map<String, String> official;
        List<Notice> notices;
    }

    private final AppServer server;
    private final Catalogue catalogue;
    /** The notices' forum post ids, newest notice first; empty until the discovery page first asks. */
    private final List<String> noticePosts = new ArrayList<>();

    SeekApi(AppServer server) {
        this.server = server;
        catalogue = server.catalogue("seek.json", new TypeToken<Catalogue>() { }.getType());
        server.data.seekTypes.addAll(catalogue.types);
        server.route("/index/Seephelpc/helpType", this::types);
        server.route("/index/Seephelpc/seeklist", this::list);
        server.route("/index/Seephelpc/seekdetail", this::detail);
        server.route("/index/Seephelpc/seekAdd", this::add);
        server.route("/index/Seephelpc/replayadd", this::reply);
        server.route("/index/Seephelpc/collectionAdd", this::collect);
        server.route("/index/Seephelpc/addSeekReplay", this::like);
        server.route("/index/Seephelpc/seekAddTo", this::append);
        server.route("/index/Seephelpc/seekEndList", this::helpers);
        server.route("/index/Seephelpc/seekEnd", this::end);
        server.route("/index/Personal/myInitiate", this::myInitiated);
        server.route("/index/Personal/myParticipation", this::myParticipated);
        server.route("/index/Personal/MyCollection", this::myCollected);
        server.route("/index/Found/foundList", this::noticesAndThanks);
        server.route("/index/Found/rankingList", this::rankings);
        server.route("/index/Found/rankinglistdetail", this::ranking);
    }

    // --- requests

    private Object types(Req req) {
        return typeRows();
    }

    private List<Map<String, Object>> typeRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.SeekType type : server.data.seekTypes) {
            rows.add(J.obj("seephelpid", type.id, "seephelpname", type.name));
        }
        return rows;
    }

    /**
     * All requests, newest first, as the help tab (seekstate -1 all, 0 unsolved, 1 solved; seephelpid "id,id") and the
     * search (keywords, in the question or its supplement) ask; a parameter that is absent does not filter.
     */
    private Object list(Req req) {
        int state = req.intOr("seekstate", -1);
        List<String> typeIds = req.list("seephelpid");
        String keywords = req.p("keywords").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Seek seek : newestFirst(server.data.seeks)) {
            if (inState(seek, state) && (typeIds.isEmpty() || typeIds.contains(seek.typeid))
                    && (keywords.isEmpty() || (seek.title + "\n" + supplement(seek)).toLowerCase(Locale.ROOT).contains(keywords))) {
                rows.add(seekParam(seek, null));
            }
        }
        return seekPage(rows, req.intOr("page", 1));
    }

    /** The request and one page of its replies (newest first); status "true" tells the viewer it is theirs. */
    private Object detail(Req req) {
        Data.Seek seek = seek(req.need("seekid"));
        Users.User viewer = req.userOrNull();
        int page = req.intOr("page", 1);
        if (page == 1) {
            seek.views++;
        }
        List<Data.SeekReply> top = new ArrayList<>();
        for (Data.SeekReply reply : server.data.seekReplies) {
            if (reply.seekid.equals(seek.id) && "0".equals(reply.parentid)) {
                top.add(reply);
            }
        }
        Collections.reverse(top);
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Data.SeekReply reply : J.slice(top, page, PAGE_SIZE)) {
            replies.add(replyParam(reply, seek, viewer));
        }
        boolean mine = viewer != null && viewer.userid.equals(seek.userid);
        return J.obj("count", String.valueOf(J.pages(top.size(), PAGE_SIZE)), "seekcontent", seekParam(seek, viewer),
                "replay", replies, "status", J.flag(mine));
    }

    private Object add(Req req) {
        Users.User user = req.user();
        String title = req.need("seektitle");
        String typeId = req.need("seephelpid");
        if (typeName(typeId).isEmpty()) {
            throw new Fail(Fail.BAD_PARAM, "请选择问题分类");
        }
        Data.Seek seek = new Data.Seek();
        seek.id = server.data.id();
        seek.userid = user.userid;
        seek.title = title;
        seek.content = req.p("seekcontent").trim();
        seek.images = req.list("seekimg");
        seek.typeid = typeId;
        seek.ress = req.need("seekress");
        server.data.seeks.add(seek);
        return null;
    }

    /** A reply to the request (seekreplayparentid "0") or to one of its replies (kept under that reply's top-level one). */
    private Object reply(Req req) {
        Users.User user = req.user();
        Data.Seek seek = seek(req.need("seekid"));
        String content = req.need("seekreplycontent");
        String parentId = req.p("seekreplayparentid").trim();
        if (parentId.isEmpty()) {
            parentId = "0";
        }
        if (!"0".equals(parentId)) {
            Data.SeekReply parent = Data.byId(server.data.seekReplies, parentId);
            if (parent == null || !parent.seekid.equals(seek.id)) {
                throw new Fail(Fail.BAD_PARAM, "回复不存在");
            }
            parentId = "0".equals(parent.parentid) ? parent.id : parent.parentid;
        }
        Data.SeekReply reply = new Data.SeekReply();
        reply.id = server.data.id();
        reply.seekid = seek.id;
        reply.userid = user.userid;
        reply.parentid = parentId;
        reply.content = content;
        server.data.seekReplies.add(reply);
        return null;
    }

    /** Collects the request, or stops collecting it when already collected. */
    private Object collect(Req req) {
        Users.User user = req.user();
        Data.Seek seek = seek(req.need("seekid"));
        if (!user.collectedSeeks.remove(seek.id)) {
            user.collectedSeeks.add(seek.id);
        }
        return null;
    }

    private Object like(Req req) {
        Users.User user = req.user();
        Data.SeekReply reply = Data.byId(server.data.seekReplies, req.need("seekreplyid"));
        if (reply == null) {
            throw new Fail(Fail.BAD_PARAM, "回复不存在");
        }
        if (!reply.likers.add(user.userid)) {
            throw new Fail(Fail.ALREADY, "已点赞");
        }
        return null;
    }

    /** The asker's one follow-up question; refused once the request has a supplement. */
    private Object append(Req req) {
        Users.User user = req.user();
        Data.Seek seek = seek(req.need("seekid"));
        String text = req.need("seekcontent");
        if (!seek.userid.equals(user.userid)) {
            throw new Fail(Fail.BAD_PARAM, "只能追问自己的求助");
        }
        if (!supplement(seek).isEmpty()) {
            throw new Fail(Fail.ALREADY, "只能追问一次哦");
        }
        seek.append = text;
        return null;
    }

    /** The people the asker may thank: everyone else who replied, once each, with their first reply. */
    private Object helpers(Req req) {
        Data.Seek seek = seek(req.need("seekid"));
        Map<String, Data.SeekReply> first = new LinkedHashMap<>();
        for (Data.SeekReply reply : server.data.seekReplies) {
            if (reply.seekid.equals(seek.id) && !reply.userid.equals(seek.userid) && !first.containsKey(reply.userid)) {
                first.put(reply.userid, reply);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.SeekReply reply : first.values()) {
            rows.add(J.obj("userid", reply.userid, "userphoto", photo(reply.userid), "nickname", nickname(reply.userid),
                    "seekreplyid", reply.id, "seekid", seek.id, "seekreplycontent", reply.content,
                    "seekreplaytime", date(reply.time)));
        }
        return rows;
    }

    /** Closes the asker's request: 1 solved by others (thanking the chosen helpers), 2 solved by the asker, 0 unsolved. */
    private Object end(Req req) {
        Users.User user = req.user();
        Data.Seek seek = seek(req.need("seekid"));
        if (!seek.userid.equals(user.userid)) {
            throw new Fail(Fail.BAD_PARAM, "只能结束自己的求助");
        }
        if (seek.endtime != 0) {
            throw new Fail(Fail.ALREADY, "求助已结束");
        }
        int state = req.intOr("seekstate", -1);
        if (state < 0 || state > 2) {
            throw new Fail(Fail.BAD_PARAM, "缺少参数 seekstate");
        }
        List<String> thanked = new ArrayList<>();
        if (state == 1) {
            Set<String> helpers = new LinkedHashSet<>();
            for (Data.SeekReply reply : server.data.seekReplies) {
                if (reply.seekid.equals(seek.id) && !reply.userid.equals(seek.userid)) {
                    helpers.add(reply.userid);
                }
            }
            thanked = req.list("thankuserid");
            if (thanked.isEmpty() || !helpers.containsAll(thanked)) {
                throw new Fail(Fail.BAD_PARAM, "请选择要感谢的人！");
            }
            seek.thanktitle = req.p("thanktitle").trim();
        }
        seek.state = state;
        seek.thankuserids = new ArrayList<>(new LinkedHashSet<>(thanked));
        seek.endtime = System.currentTimeMillis();
        return null;
    }

    // --- my requests (MyHelpActivity)

    private Object myInitiated(Req req) {
        Users.User user = req.user();
        int state = req.intOr("seekstate", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Seek seek : newestFirst(server.data.seeks)) {
            if (seek.userid.equals(user.userid) && inState(seek, state)) {
                rows.add(seekParam(seek, user));
            }
        }
        return seekPage(rows, req.intOr("page", 1));
    }

    /**
     * Other users' requests this user replied to, the latest replied first. The app asks without a page: then the
     * whole list comes as one page.
     */
    private Object myParticipated(Req req) {
        Users.User user = req.user();
        List<Data.SeekReply> replies = new ArrayList<>(server.data.seekReplies);
        Collections.reverse(replies);
        Set<String> ids = new LinkedHashSet<>();
        for (Data.SeekReply reply : replies) {
            if (reply.userid.equals(user.userid)) {
                ids.add(reply.seekid);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Data.Seek seek = Data.byId(server.data.seeks, id);
            if (seek != null && !seek.userid.equals(user.userid)) {
                rows.add(seekParam(seek, user));
            }
        }
        if (req.p("page").isEmpty()) {
            return J.obj("count", rows.isEmpty() ? "0" : "1", "list", rows, "seephelp", typeRows());
        }
        return seekPage(rows, req.intOr("page", 1));
    }

    /**
     * The requests this user collected, the latest collected first. The app's URL also carries "?token=abcdef", a
     * fixed test token; the form's token (the user's own) comes later and is the one the request is answered for.
     */
    private Object myCollected(Req req) {
        Users.User user = req.user();
        List<String> ids = new ArrayList<>(user.collectedSeeks);
        Collections.reverse(ids);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Data.Seek seek = Data.byId(server.data.seeks, id);
            if (seek != null) {
                rows.add(seekParam(seek, user));
            }
        }
        return seekPage(rows, req.intOr("page", 1));
    }

    // --- discovery

    /** The notices (forum posts of the official account) and the thank-you wall (latest closings that thanked someone). */
    private Object noticesAndThanks(Req req) {
        publishNotices();
        List<Map<String, Object>> notices = new ArrayList<>();
        for (String id : noticePosts) {
            for (Data.Post post : server.data.posts) {
                if (post.id.equals(id)) {
                    notices.add(J.obj("forumid", post.id, "fourmtitle", post.title));
                }
            }
        }
        List<Data.Seek> thanked = new ArrayList<>();
        for (Data.Seek seek : server.data.seeks) {
            if (seek.state == 1 && !seek.thankuserids.isEmpty()) {
                thanked.add(seek);
            }
        }
        thanked.sort(Comparator.comparingLong((Data.Seek s) -> s.endtime).reversed());
        List<Map<String, Object>> thanks = new ArrayList<>();
        for (Data.Seek seek : thanked.subList(0, Math.min(THANKS_SHOWN, thanked.size()))) {
            List<String> names = new ArrayList<>();
            for (String id : seek.thankuserids) {
                names.add(nickname(id));
            }
            thanks.add(J.obj("thankuserid", String.join(",", seek.thankuserids),
                    "thanktitle", seek.thanktitle.isEmpty() ? "感谢各位亿友！" : seek.thanktitle,
                    "userid", seek.userid, "thinknickname", String.join("、", names), "nickname", nickname(seek.userid)));
        }
        return J.obj("notice", notices, "thinklist", thanks);
    }

    /** Makes the official account and its notice posts, once. */
    private void publishNotices() {
        if (!noticePosts.isEmpty()) {
            return;
        }
        Users.User official = server.users.create("", "", catalogue.official.get("nickname"));
        official.userphoto = catalogue.official.get("userphoto");
        long now = System.currentTimeMillis();
        for (Notice notice : catalogue.notices) {
            Data.Post post = new Data.Post();
            post.id = server.data.id();
            post.userid = official.userid;
            post.title = notice.title;
            post.time = now - notice.daysAgo * 24L * 3600 * 1000;
            server.data.posts.add(post);
            noticePosts.add(post.id);
        }
    }

    /** The top three of today, this week and this month, with whether the viewer follows each. */
    private Object rankings(Req req) {
        Users.User viewer = req.userOrNull();
        Map<String, Object> data = new LinkedHashMap<>();
        for (String period : new String[]{"day", "week", "month"}) {
            long[] bounds = period(period, 0);
            data.put(period, board(bounds[0], bounds[1], 3, viewer));
        }
        return data;
    }

    /** One period's board: the top three of the current period and the top ten of the one before. */
    private Object ranking(Req req) {
        String period = req.need("expire");
        long[] current = period(period, 0);
        long[] previous = period(period, -1);
        return J.obj("topthreelist", board(current[0], current[1], 3, null),
                "toptenlist", board(previous[0], previous[1], 10, null));
    }

    /** The start and end (ms) of the day, week or month, shifted by offset periods (-1: the one before). */
    static long[] period(String period, int offset) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        LocalDate from;
        LocalDate to;
        switch (period) {
            case "day":
                from = today.plusDays(offset);
                to = from.plusDays(1);
                break;
            case "week":
                from = today.with(DayOfWeek.MONDAY).plusWeeks(offset);
                to = from.plusWeeks(1);
                break;
            case "month":
                from = today.withDayOfMonth(1).plusMonths(offset);
                to = from.plusMonths(1);
                break;
            default:
                throw new Fail(Fail.BAD_PARAM, "未知的榜单 " + period);
        }
        return new long[]{from.atStartOfDay(zone).toInstant().toEpochMilli(), to.atStartOfDay(zone).toInstant().toEpochMilli()};
    }

    private List<Map<String, Object>> board(long from, long to, int size, Users.User viewer) {
        Map<String, int[]> counts = new LinkedHashMap<>(); // userid -> {helps, thanks}
        for (Data.SeekReply reply : server.data.seekReplies) {
            Data.Seek seek = Data.byId(server.data.seeks, reply.seekid);
            if (seek != null && !reply.userid.equals(seek.userid) && reply.time >= from && reply.time < to) {
                counts.computeIfAbsent(reply.userid, k -> new int[2])[0]++;
            }
        }
        for (Data.Seek seek : server.data.seeks) {
            if (seek.state == 1 && seek.endtime >= from && seek.endtime < to) {
                for (String id : seek.thankuserids) {
                    counts.computeIfAbsent(id, k -> new int[2])[1]++;
                }
            }
        }
        List<Map.Entry<String, int[]>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> a.getValue()[1] != b.getValue()[1] ? b.getValue()[1] - a.getValue()[1]
                : a.getValue()[0] != b.getValue()[0] ? b.getValue()[0] - a.getValue()[0] : a.getKey().compareTo(b.getKey()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : entries.subList(0, Math.min(size, entries.size()))) {
            String id = entry.getKey();
            rows.add(J.obj("userid", id, "nickname", nickname(id), "userphoto", photo(id),
                    "rankingcount", String.valueOf(entry.getValue()[0]), "thinkcount", String.valueOf(entry.getValue()[1]),
                    "focuson", J.flag(viewer != null && viewer.follows.contains(id))));
        }
        return rows;
    }

    // --- rows

    /**
     * A request as SeekParam reads it: seeksum is the number of answers (replies of other users than the asker);
     * collection tells whether the viewer (may be null) collected it.
     */
    public Map<String, Object> seekParam(Data.Seek seek, Users.User viewer) {
        int answers = 0;
        for (Data.SeekReply reply : server.data.seekReplies) {
            if (reply.seekid.equals(seek.id) && !reply.userid.equals(seek.userid)) {
                answers++;
            }
        }
        return J.obj(
                "seekid", seek.id,
                "seektitle", seek.title,
                "seephelpid", seek.typeid,
                "seekcontent", supplement(seek),
                "seekstate", String.valueOf(seek.state),
                "seekress", seek.ress,
                "seektime", date(seek.time),
                "seeksum", String.valueOf(answers),
                "userid", seek.userid,
                "seephelpname", typeName(seek.typeid),
                "userphoto", photo(seek.userid),
                "nickname", nickname(seek.userid),
                "seekimg", new ArrayList<>(seek.images),
                "collection", J.flag(viewer != null && viewer.collectedSeeks.contains(seek.id)));
    }

    /** The one supplement the app shows under the question: the text sent with it, else the later follow-up. */
    public static String supplement(Data.Seek seek) {
        return seek.content.isEmpty() ? seek.append : seek.content;
    }

    private Map<String, Object> replyParam(Data.SeekReply reply, Data.Seek seek, Users.User viewer) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (Data.SeekReply child : server.data.seekReplies) {
            if (child.parentid.equals(reply.id)) {
                children.add(J.obj("seekreplyid", child.id, "seekid", child.seekid, "seekreplycontent", child.content,
                        "seekreplaytime", date(child.time), "nickname", nickname(child.userid), "userphoto", photo(child.userid),
                        "seekreplayagree", String.valueOf(child.likers.size()), "seekreplayparentid", child.parentid));
            }
        }
        List<String> likerPhotos = new ArrayList<>();
        for (String id : reply.likers) {
            likerPhotos.add(photo(id));
        }
        return J.obj("type", "s", "userid", reply.userid, "seektitle", seek.title,
                "replaycount", String.valueOf(children.size()), "nickname", nickname(reply.userid),
                "userphoto", photo(reply.userid), "seekreplyid", reply.id, "seekid", seek.id,
                "seekreplycontent", reply.content, "seekreplaytime", date(reply.time),
                "seekreplayagree", String.valueOf(reply.likers.size()), "seekreplayparentid", reply.parentid,
                "seekreplayagreeuser", likerPhotos, "good", viewer != null && reply.likers.contains(viewer.userid) ? "1" : "0",
                "child", children);
    }

    private Map<String, Object> seekPage(List<Map<String, Object>> rows, int page) {
        return J.obj("count", String.valueOf(J.pages(rows.size(), PAGE_SIZE)), "list", J.slice(rows, page, PAGE_SIZE),
                "seephelp", typeRows());
    }

    // --- helpers

    /** 0 unsolved, 1 solved (by others or by the asker), -1 (or anything else) all. */
    private static boolean inState(Data.Seek seek, int state) {
        return state == 0 ? seek.state == 0 : state == 1 ? seek.state != 0 : true;
    }

    private static List<Data.Seek> newestFirst(List<Data.Seek> seeks) {
        List<Data.Seek> sorted = new ArrayList<>(seeks);
        sorted.sort(Comparator.comparingLong((Data.Seek s) -> s.time).reversed());
        return sorted;
    }

    private Data.Seek seek(String id) {
        Data.Seek seek = Data.byId(server.data.seeks, id);
        if (seek == null) {
            throw new Fail(Fail.EMPTY, "求助不存在");
        }
        return seek;
    }

    private String typeName(String typeId) {
        for (Data.SeekType type : server.data.seekTypes) {
            if (type.id.equals(typeId)) {
                return type.name;
            }
        }
        return "";
    }

    private String nickname(String userid) {
        Users.User user = server.users.byId(userid);
        return user == null ? "" : user.nickname;
    }

    private String photo(String userid) {
        Users.User user = server.users.byId(userid);
        return user == null ? "" : user.userphoto;
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
