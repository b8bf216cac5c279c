package com.obvovik.client.ui.activity.help;


import java.util.Arrays;

import stubserver.AppServer;
import stubserver.Data;
import stubserver.Users;

/** Setup for the help tests: requests and replies put straight into the server, as earlier app calls would have. */
public final class Seeks {
    private Seeks() {
    }

    /** A request of asker, of type typeId, asked at time (ms), with these image URLs. */
    public static Data.Seek seek(AppServer server, Users.User asker, String title, String typeId, long time, String... images) {
        Data.Seek seek = new Data.Seek();
        seek.id = server.data.id();
        seek.userid = asker.userid;
        seek.title = title;
        seek.typeid = typeId;
        seek.ress = "郑州市管城回族区航海东路";
        seek.time = time;
        seek.images.addAll(Arrays.asList(images));
        server.data.seeks.add(seek);
        return seek;
    }

    public static Data.Seek seek(AppServer server, Users.User asker, String title) {
        return seek(server, asker, title, "1", System.currentTimeMillis());
    }

    /** A reply of who to the request (parent "0") or to a reply, written at time (ms). */
    public static Data.SeekReply reply(AppServer server, Data.Seek seek, Users.User who, String text, String parentId, long time) {
        Data.SeekReply reply = new Data.SeekReply();
        reply.id = server.data.id();
        reply.seekid = seek.id;
        reply.userid = who.userid;
        reply.parentid = parentId;
        reply.content = text;
        reply.time = time;
        server.data.seekReplies.add(reply);
        return reply;
    }

    public static Data.SeekReply reply(AppServer server, Data.Seek seek, Users.User who, String text) {
        return reply(server, seek, who, text, "0", System.currentTimeMillis());
    }

    /** Another account (not logged in on the device). */
    public static Users.User user(AppServer server, String phone, String nickname) {
        return server.users.create(phone, "secret1", nickname);
    }

}
