/*
 * These tests host the five forum lists in small test activities and check what each list shows,
 * how rows lay out by media, paging and refresh. Host puts the five fragments in a ViewPager and
 * reads rows by binding fresh view holders, so no scrolling is needed. PagerHost swaps in five
 * plain ForumFragments under ForumPagerAdapter. post() seeds stub-server posts by one lazily
 * created author, each one minute newer than the last, so list order follows creation order.
 */
package com.obvovik.client.ui.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.adapter.forum.ForumPagerAdapter;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForumFragmentsTest extends AppTest {
    /**
     * Hosts the five lists in a ViewPager with CommonFragmentPagerAdapter, as BillionCircleFragment does
     * (here with every page kept, so each list can be read).
     */
    public static class Host extends AppCompatActivity {
        /**
         * Filled by adapter() during onCreate, and indexed 0 to 4 by list, refresh and row.
         */
        public final List<Fragment> pages = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager pager = new ViewPager(this);
            // A ViewPager driven by a fragment pager adapter needs a view id. The app's own pager
            // id is reused.
            pager.setId(R.id.fragment_billion_circle_view_pager);
            setContentView(pager);
            // adapter() fills pages, so it must run before setOffscreenPageLimit reads
            // pages.size(). Otherwise the limit would be 0 and pages off screen could lose their
            // views.
            PagerAdapter adapter = adapter();
            pager.setOffscreenPageLimit(pages.size());
            pager.setAdapter(adapter);
        }

        /** Fills pages and returns the adapter that shows them. */
        protected PagerAdapter adapter() {
            pages.addAll(Arrays.asList(new ForumHighFragment(), new ForumLatelyFragment(), new ForumVideoFragment(),
                    new ForumTitleFragment(), new ForumImgFragment()));
            return new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages);
        }

        /** The list of page i (0 high, 1 lately, 2 video, 3 title, 4 img). */
        public RecyclerView list(int i) {
            // getView() is non-null only while the fragment's view exists, which the offscreen
            // limit of five ensures for every page.
            return pages.get(i).getView().findViewById(R.id.fragment_forum_list_layout);
        }

        public SmartRefreshLayout refresh(int i) {
            return pages.get(i).getView().findViewById(R.id.fragment_forum_refresh_layout);
        }

        /** Row p of page i as the list shows it when scrolled there. */
        public View row(int i, int p) {
            RecyclerView list = list(i);
            // Creates a holder of view type 0 and binds position p directly, so any row can be
            // read without layout or scrolling. Only type 0 rows are covered.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, p);
            return holder.itemView;
        }

        /** The titles the list of page i shows, top to bottom. */
        public List<String> titles(int i) {
            List<String> titles = new ArrayList<>();
            // Binds each position in turn through row(), so the result has one title per adapter
            // item.
            for (int p = 0; p < list(i).getAdapter().getItemCount(); p++) {
                titles.add(((TextView) row(i, p).findViewById(R.id.item_forum_title_txt)).getText().toString());
            }
            return titles;
        }
    }

    /** The same five pages as ForumFragments handed their category by ForumPagerAdapter. */
    public static class PagerHost extends Host {
        @Override
        protected PagerAdapter adapter() {
            // Five identical fragments, so any difference between pages comes from what
            // ForumPagerAdapter gives each position.
            for (int i = 0; i < 5; i++) {
                pages.add(new ForumFragment());
            }
            return new ForumPagerAdapter(getSupportFragmentManager(), pages);
        }
    }

    /**
     * Created on the first post() call of a test and reused for every later post.
     */
    private Users.User author;

    private Data.Post post(String title, String video, String... images) {
        if (author == null) {
            author = server.users.create("13900000001", "pw", "老王");
        }
        Data.Post post = new Data.Post();
        // Each post gets a fresh id from the stub data and a mutable copy of its images.
        post.id = server.data.id();
        post.userid = author.userid;
        post.title = title;
        post.video = video;
        post.images = new ArrayList<>(Arrays.asList(images));
        // With n posts already stored, the new one is dated (100 − n) minutes ago. The first is
        // 100 minutes old, the second 99, so each later post is newer.
        post.time = System.currentTimeMillis() - (100 - server.data.posts.size()) * 60000L;
        server.data.posts.add(post);
        return post;
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void eachTabListsItsKindOfPostAndARowOpensIt() {
        // Four kinds are seeded: text only (marked high), one image, three images and video. Each
        // tab then keeps its own subset: high, all, video, text-only and with-images.
        post("只有文字", "").high = true;
        Data.Post one = post("一张图", "", "http://img.example/a.jpg");
        post("三张图", "", "http://img.example/a.jpg", "http://img.example/b.jpg", "http://img.example/c.jpg");
        post("跑车视频", "http://video.example/a.mp4");
        Host host = start(Host.class);
        // Waiting on the two fullest lists, lately (4) and img (2).
        waitFor(() -> host.list(1).getAdapter().getItemCount() == 4 && host.list(4).getAdapter().getItemCount() == 2);

        assertEquals(Arrays.asList("只有文字"), host.titles(0));
        // All four appear newest first, the reverse of creation.
        assertEquals(Arrays.asList("跑车视频", "三张图", "一张图", "只有文字"), host.titles(1));
        assertEquals(Arrays.asList("跑车视频"), host.titles(2));
        assertEquals(Arrays.asList("只有文字"), host.titles(3));
        assertEquals(Arrays.asList("三张图", "一张图"), host.titles(4));

        // Row layout follows the media. Video shows the player, three images use the small-picture
        // grid, one image uses the big picture, and text only hides the whole media block.
        View video = host.row(1, 0);
        assertEquals(View.VISIBLE, shown(video, R.id.item_forum_video_player));
        assertEquals(View.GONE, shown(video, R.id.item_forum_big_picture));
        View three = host.row(1, 1);
        assertEquals(View.VISIBLE, shown(three, R.id.item_forum_small_picture));
        assertEquals(View.GONE, shown(three, R.id.item_forum_big_picture));
        View single = host.row(1, 2);
        assertEquals(View.VISIBLE, shown(single, R.id.item_forum_big_picture));
        assertEquals(View.GONE, shown(single, R.id.item_forum_small_picture));
        View text = host.row(1, 3);
        assertEquals(View.GONE, shown(text, R.id.item_forum_video_img_layout));
        assertEquals("浏览 0", ((TextView) text.findViewById(R.id.item_forum_scan_sum_txt)).getText().toString());

        // performClick returns true only when the row has a click listener. The started intent
        // carries the post's id as forum_id.
        assertTrue(single.performClick());
        Intent opened = nextStarted(host);
        assertEquals(ForumDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(one.id, opened.getStringExtra("forum_id"));
    }

    @Test
    public void forumPagerAdapterPagesListTheirCategory() {
        post("只有文字", "").high = true;
        post("一张图", "", "http://img.example/a.jpg");
        PagerHost host = start(PagerHost.class);
        // Page 0 must list only the high post and page 4 only the post with an image, which shows
        // each position got its own category.
        waitFor(() -> host.list(1).getAdapter().getItemCount() == 2 && host.list(4).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("只有文字"), host.titles(0));
        assertEquals(Arrays.asList("一张图"), host.titles(4));
    }

    @Test
    public void highLoadMoreStopsAtTheLastPage() {
        post("精华帖", "").high = true;
        Host host = start(Host.class);
        waitFor(() -> host.list(0).getAdapter().getItemCount() == 1);
        // One page only: the first load-more ends at once.
        assertTrue(host.refresh(0).autoLoadMore());
        assertEquals("已经没有更多数据！！！", toast());
    }

    @Test
    public void pagerPagesListTheirRowsOnceAfterAResume() {
        post("只有文字", "").high = true;
        post("一张图", "", "http://img.example/a.jpg");
        // Built through a controller so the test can pause and resume the activity itself.
        ActivityController<PagerHost> controller = Robolectric.buildActivity(PagerHost.class).setup();
        PagerHost host = controller.get();
        waitFor(() -> host.list(0).getAdapter().getItemCount() == 1 && host.list(1).getAdapter().getItemCount() == 2
                && host.list(3).getAdapter().getItemCount() == 1 && host.list(4).getAdapter().getItemCount() == 1);
        // A post added while paused must show at the top after resume. The exact three-title list
        // also fails if rows are duplicated instead of replaced.
        controller.pause();
        post("刚发的动态", "");
        controller.resume();
        waitFor(() -> host.list(1).getAdapter().getItemCount() >= 3);
        assertEquals(Arrays.asList("刚发的动态", "一张图", "只有文字"), host.titles(1));
    }

    @Test
    public void loadsMorePagesAndRefreshesFromTheTop() {
        // Twelve posts against a page size of 10: the first load shows 10 with the newest, 动态12,
        // on top.
        for (int i = 1; i <= 12; i++) {
            post("动态" + i, "");
        }
        Host host = start(Host.class);
        RecyclerView lately = host.list(1);
        waitFor(() -> lately.getAdapter().getItemCount() == 10);
        assertEquals("动态12", host.titles(1).get(0));

        // Loading more appends the last two, ending with the oldest, 动态1.
        assertTrue(host.refresh(1).autoLoadMore());
        waitFor(() -> lately.getAdapter().getItemCount() == 12);
        assertEquals("动态1", host.titles(1).get(11));
        // At the last page the next load-more ends at once.
        assertTrue(host.refresh(1).autoLoadMore());
        assertEquals("已经没有更多数据！！！", toast());

        post("刚发的动态", "");
        // Refresh reloads from the top, so the count drops back to 10 rather than growing to 13,
        // with the new post first.
        assertTrue(host.refresh(1).autoRefresh());
        waitFor(() -> lately.getAdapter().getItemCount() == 10 && host.titles(1).get(0).equals("刚发的动态"));
    }
}
