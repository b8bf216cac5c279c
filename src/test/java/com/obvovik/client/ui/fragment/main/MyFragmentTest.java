/*
 * Checks MainActivity's mine tab: the profile and follow counts it shows from the test server, the
 * screen each entry opens with its extras, and the implicit intent behind messages. mineTab only
 * starts the activity and opens the tab, so each test logs in and sets up server users before
 * calling it. One test holds the server's monitor so that a profile answer comes only after the
 * screen is destroyed.
 */
package com.obvovik.client.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.main.mine.message.ConversationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.Users;

import static org.junit.Assert.assertEquals;

/** B6 and H23: the mine tab's profile and entries, and the messages (conversation list) it opens. */
public class MyFragmentTest extends AppTest {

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
        // One follow out and two in: me follows friend, while fan and friend follow me, so the tab
        // should read 1 following and 2 fans.
        me.follows.add(friend.userid);
        fan.follows.add(me.userid);
        friend.follows.add(me.userid);
        MainActivity main = mineTab();
        // The nickname appearing marks the profile as delivered; the other fields are checked only
        // after it.
        waitFor(() -> text(main, R.id.nickname).equals("用户0001"));
        assertEquals("常跑郑州到广州", text(main, R.id.individuation));
        assertEquals("1关注", text(main, R.id.focusoncount));
        assertEquals("2粉丝", text(main, R.id.fanscount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.isVip).getVisibility());

        // Back on the tab after a change elsewhere, it asks again; empty fields show their placeholders.
        me.individuation = "";
        me.vip = "0";
        me.follows.clear();
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_mine);
        // The following count dropping to 0 shows the second answer has arrived before its other
        // fields are checked.
        waitFor(() -> text(main, R.id.focusoncount).equals("0关注"));
        assertEquals("输入你的个性签名", text(main, R.id.individuation));
        assertEquals(View.GONE, main.findViewById(R.id.isVip).getVisibility());
    }

    @Test
    public void aProfileArrivingAfterTheAppIsLeftIsDropped() throws Exception {
        loggedIn("13800000001");
        // Built through a controller so the test drives pause, stop and destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.main_tab_mine);
        waitFor(() -> text(main, R.id.nickname).equals("用户0001"));
        // Back on the tab, the user leaves the app before the server answers (it waits for the lock).
        synchronized (server) {
            controller.pause().resume();
            controller.pause().stop().destroy();
        }
        // The test passes only if delivering the late profile to the destroyed screen throws
        // nothing.
        MainSteps.answersDelivered();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        loggedIn("13800000001");
        MainActivity main = mineTab();
        // entries and screens are parallel arrays of eleven; each screen name is completed with
        // the mine activity package below.
        int[] entries = {R.id.userphoto, R.id.fragment_my_sign, R.id.fragment_my_integral, R.id.my_relative_set,
                R.id.fragment_my_wallet, R.id.fragment_my_member, R.id.fragment_my_favorable, R.id.mine_collect,
                R.id.mine_order, R.id.focusoncount, R.id.fanscount};
        String[] screens = {"my_info.ModifiedDataActivity", "sign_and_help.SignActivity", "sign_and_help.SignActivity",
                "set_favorable.SetActivity", "wallet_and_member.WalletActivity", "wallet_and_member.MyMemberActivity",
                "set_favorable.FavorableActivity", "collect_and_refundafter.CollectActivity", "my_order.MyOrderActivity",
                "my_info.FocusoncountActivity", "my_info.FansActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // nextStarted takes the started intents in turn, so each click is checked against its
            // own intent.
            Intent next = nextStarted(main);
            assertEquals("com.obvovik.client.ui.activity.main.mine." + screens[i], next.getComponent().getClassName());
            // Index 2, the integral entry, opens SignActivity like the sign entry but is the only
            // one carrying the extra my_integral.
            assertEquals(i == 2 ? "my_integral" : null, next.getStringExtra("my_integral"));
            // Indexes 9 and 10, the following and fans counts, both carry from 16 and an empty
            // user id.
            if (i >= 9) {
                assertEquals(16, next.getIntExtra("from", 0));
                assertEquals("", next.getStringExtra("my_info_userid"));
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
        // The VIEW intent names no class, so the manifest must resolve it to
        // ConversationListActivity, which is then built with that intent to check its title.
        List<ResolveInfo> handlers = main.getPackageManager().queryIntentActivities(next, 0);
        assertEquals(ConversationListActivity.class.getName(), handlers.get(0).activityInfo.name);
        Activity list = Robolectric.buildActivity(ConversationListActivity.class, next).setup().get();
        assertEquals("消息", text(list, com.obvovik.commonlib.R.id.common_title_text));
    }
}
