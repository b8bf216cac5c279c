package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.content.Intent;
import android.widget.ToggleButton;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.login.LoginActivity;
import com.obvovik.client.ui.fragment.main.MainActivity;
import com.obvovik.commonlib.BillionCardConstants;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H22: the settings screen's push switch, feedback entry and logout (from the main screen, which closes). */
public class SetActivityTest extends AppTest {

    @Test
    public void thePushSwitchIsKeptAndFeedbackOpens() {
        loggedIn("13800000001");
        SetActivity set = start(SetActivity.class);
        assertEquals("设置", text(set, com.obvovik.commonlib.R.id.common_title_text));
        ToggleButton push = set.findViewById(R.id.set_activity_receive_trailer);
        // The switch starts off when nothing has been stored under OPEN_MESSAGE.
        assertFalse(push.isChecked());
        push.performClick();
        // Clicking stores the new state in preferences, and a new SetActivity reads it back as
        // checked.
        assertTrue(PreferencesUtil.getBoolean(PreferencesUtil.OPEN_MESSAGE, false));
        assertTrue(((ToggleButton) start(SetActivity.class).findViewById(R.id.set_activity_receive_trailer)).isChecked());

        click(set, R.id.activity_set_feedback);
        assertEquals(FeedBackActivity.class.getName(), nextStarted(set).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheAccountAndGoesBackToLogin() {
        loggedIn("13800000001");
        // LOGIN_TYPE is set to 1 first, so the later reset to 0 is visible.
        PreferencesUtil.commit(PreferencesUtil.LOGIN_TYPE, 1);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_mine);
        click(main, R.id.my_relative_set);
        // The settings screen is started from the intent that the main screen's mine tab launched,
        // so logout runs with the main screen still open below it.
        SetActivity set = start(SetActivity.class, nextStarted(main));
        click(set, R.id.activity_set_login_out);
        // Logout empties the token and uid, sets LOGIN_TYPE to 0 and opens the login screen.
        assertEquals("", PreferencesUtil.getString(PreferencesUtil.TOKEN, ""));
        assertEquals("", PreferencesUtil.getString(PreferencesUtil.UID, ""));
        assertEquals(0, PreferencesUtil.getInt(PreferencesUtil.LOGIN_TYPE, -1));
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the logout action, and both the settings screen and the main
        // screen end up finishing.
        assertEquals(BillionCardConstants.MSG_LOG_OUT, broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
    }
}
