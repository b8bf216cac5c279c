package com.obvovik.client.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.main.mine.collect_and_refundafter.CollectActivity;
import com.obvovik.client.ui.activity.main.mine.message.ConversationListActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.FansActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.ModifiedDataActivity;
import com.obvovik.client.ui.activity.main.mine.my_order.MyOrderActivity;
import com.obvovik.client.ui.activity.main.mine.set_favorable.FavorableActivity;
import com.obvovik.client.ui.activity.main.mine.set_favorable.SetActivity;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;
import com.obvovik.client.ui.activity.main.mine.wallet_and_member.MyMemberActivity;
import com.obvovik.client.ui.activity.main.mine.wallet_and_member.WalletActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** B6 and H23: the mine tab's profile and entries, and the messages (conversation list) it opens. */
public class MyFragmentTest extends AppTest {

    /** PreferencesUtil keeps the preferences of the first test's application; each test starts with none. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private MainActivity mineTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_mine);
        return main;
    }

    @Test
    public void showsTheProfileAndCountsFromTheServer() {
        Users.User me = loggedIn("13800000001");
        me.individuation = "常跑郑州到广州";
        me.vip = "1";
        Users.User friend = server.users.create("13800000002", "pw123456", "老李");
        Users.User fan = server.users.create("13800000003", "pw123456", "小张");
        me.follows.add(friend.userid);
        fan.follows.add(me.userid);
        friend.follows.add(me.userid);
        MainActivity main = mineTab();
        waitFor(() -> text(main, R.id.nickname).equals("用户0001"));
        assertEquals("常跑郑州到广州", text(main, R.id.individuation));
        assertEquals("1关注", text(main, R.id.focusoncount));
        assertEquals("2粉丝", text(main, R.id.fanscount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.isVip).getVisibility());
        screenshot(main, "mine");

        // Back on the tab after a change elsewhere, it asks again; empty fields show their placeholders.
        me.individuation = "";
        me.vip = "0";
        me.follows.clear();
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_mine);
        waitFor(() -> text(main, R.id.focusoncount).equals("0关注"));
        assertEquals("输入你的个性签名", text(main, R.id.individuation));
        assertEquals(View.GONE, main.findViewById(R.id.isVip).getVisibility());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        loggedIn("13800000001");
        MainActivity main = mineTab();
        Object[][] entries = {
                {R.id.userphoto, ModifiedDataActivity.class},
                {R.id.fragment_my_sign, SignActivity.class},
                {R.id.fragment_my_integral, SignActivity.class},
                {R.id.my_relative_set, SetActivity.class},
                {R.id.fragment_my_wallet, WalletActivity.class},
                {R.id.fragment_my_member, MyMemberActivity.class},
                {R.id.fragment_my_favorable, FavorableActivity.class},
                {R.id.mine_collect, CollectActivity.class},
                {R.id.mine_order, MyOrderActivity.class},
                {R.id.focusoncount, FocusoncountActivity.class},
                {R.id.fanscount, FansActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            Intent next = nextStarted(main);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if ((Integer) entry[0] == R.id.fragment_my_integral) {
                assertEquals("my_integral", next.getStringExtra("my_integral"));
            } else if (entry[1] == FocusoncountActivity.class || entry[1] == FansActivity.class) {
                assertEquals(16, next.getIntExtra("from", 0));
                assertEquals("", next.getStringExtra("my_info_userid"));
            } else if (entry[1] == SignActivity.class) {
                assertFalse(next.hasExtra("my_integral"));
            }
        }
    }

    @Test
    public void messagesOpenTheConversationListThroughTheChatService() {
        loggedIn("13800000001");
        MainActivity main = mineTab();
        click(main, R.id.fragment_my_message);
        Intent next = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        List<ResolveInfo> handlers = main.getPackageManager().queryIntentActivities(next, 0);
        assertEquals(ConversationListActivity.class.getName(), handlers.get(0).activityInfo.name);
        Activity list = Robolectric.buildActivity(ConversationListActivity.class, next).setup().get();
        assertEquals("消息", text(list, com.obvovik.commonlib.R.id.common_title_text));
        screenshot(list, "messages");
    }
}
