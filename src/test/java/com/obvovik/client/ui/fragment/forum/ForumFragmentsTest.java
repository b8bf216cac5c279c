package com.obvovik.client.ui.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;

public class ForumFragmentsTest extends AppTest {
    /** Hosts the five lists in a ViewPager as BillionCircleFragment does. */
    public static class Host extends AppCompatActivity {
        ViewPager pager;
        final List<Fragment> pages = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            pager.setId(R.id.fragment_billion_circle_view_pager);
            setContentView(pager);
            pages.addAll(Arrays.asList(new ForumHighFragment(), new ForumLatelyFragment(), new ForumVideoFragment(),
                    new ForumTitleFragment(), new ForumImgFragment()));
            pager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages));
            pager.setCurrentItem(getIntent().getIntExtra("page", 0));
        }
    }

    private Data.Post post(Users.User author, String title, String video, String... images) {
        Data.Post post = new Data.Post();
        post.id = server.data.id();
        post.userid = author.userid;
        post.title = title;
        post.video = video;
        post.images = new ArrayList<>(Arrays.asList(images));
        server.data.posts.add(post);
        return post;
    }

    @Test
    public void latelyListsAllPosts() {
        Users.User author = loggedIn("13800000001");
        post(author, "只有文字", "");
        post(author, "一张图", "", "http://img.example/1.jpg");
        post(author, "三张图", "", "http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg");
        post(author, "视频", "http://video.example/1.mp4");
        Host host = start(Host.class, new Intent().putExtra("page", 1));
        RecyclerView list = host.findViewById(R.id.fragment_forum_list_layout);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        screenshot(host, "forum_lately");
    }
}
