package com.obvovik.client.ui.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.commonlib.network.BaseNetworkManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.AppServer;
import stubserver.Data;
import stubserver.Users;

/** Steps the tests of the start path and the main tabs share. */
public final class MainSteps {
    private MainSteps() {
    }

    /** Puts the device at 国贸中心 in Zhengzhou. */
    public static void atGuomao() {
        Device.at(34.7466, 113.6253, Device.place("河南省", "郑州市", "金水区", "花园路", "国贸中心", 34.7466, 113.6253));
    }

    /** Waits until every request the app has sent is answered, and runs the answers. */
    public static void answersDelivered() throws Exception {
        Field executor = BaseNetworkManager.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(BaseNetworkManager.getInstance());
        AppTest.waitFor(() -> requests.getActiveCount() == 0);
        AppTest.idle();
    }

    /** The texts (view id) the rows of a list show, top to bottom. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(p));
            list.getAdapter().bindViewHolder(holder, p);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A help request asked minutesAgo (setup: SeekAddActivity's own test asks through the app). */
    public static Data.Seek seek(AppServer server, Users.User asker, String title, String type, int state, int minutesAgo) {
        Data.Seek seek = new Data.Seek();
        seek.id = server.data.id();
        seek.userid = asker.userid;
        seek.title = title;
        seek.typeid = type;
        seek.state = state;
        seek.time = System.currentTimeMillis() - minutesAgo * 60000L;
        server.data.seeks.add(seek);
        return seek;
    }

    /** A post made minutesAgo (setup: ForumAddActivity's own test publishes through the app). */
    public static Data.Post post(AppServer server, Users.User author, String title, int minutesAgo, String... images) {
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = author.userid;
        post.title = title;
        post.images = new ArrayList<>(Arrays.asList(images));
        post.time = System.currentTimeMillis() - minutesAgo * 60000L;
        server.data.posts.add(post);
        return post;
    }
}
