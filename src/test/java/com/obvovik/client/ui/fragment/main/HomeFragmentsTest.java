/*
 * Adds HomeFragments to a bare activity and checks that it builds a pager three fifths of the
 * screen wide, and that its getInstance returns a HomeFragment.
 */
package com.obvovik.client.ui.fragment.main;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** B7: the older home page builds; nothing in the app opens it (its getInstance makes a HomeFragment). */
public class HomeFragmentsTest extends AppTest {

    @Test
    public void theOlderHomeBuildsThoughNothingOpensIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragments old = new HomeFragments();
        // commitNow adds the fragment synchronously, so its view exists before the idle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        idle();
        ViewPager pager = old.getView().findViewById(R.id.viewPager);
        int width = host.getResources().getDisplayMetrics().widthPixels;
        // For a screen 1080 px wide this is 1080 × 3 / 5 = 648 px, truncated to int.
        assertEquals((int) (width * 3.0f / 5.0f), pager.getLayoutParams().width);
        assertEquals(HomeFragment.class, HomeFragments.getInstance("首页").getClass());
    }
}
