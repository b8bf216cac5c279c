/*
 * Walks the start path the way the host would. launch() builds the splash and advances the main
 * looper past its delay, and follow() starts whatever activity the previous one asked for, using
 * that very intent. Preferences carry the state between steps: the guided flag decides between
 * guide and login, and the token and user fields saved at login send a later launch straight to
 * the main screen. One test stores a token the server never issued and waits for the connect
 * thread to end before checking that login opens.
 */
package com.obvovik.client.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.main.MainActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1-A3, the start path: the launcher's splash, the first-run guide, login, and a later start. */
public class SplashActivityTest extends AppTest {

    /** Starts the launcher as the host does and lets its 500 ms delay pass. */
    private SplashActivity launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // idleFor moves the main looper's clock 500 ms forward and runs the tasks due by then,
        // which is when the splash decides where to go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    /** Starts the activity that from asked for, with its intent, as the host does. */
    private static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        // The component's class name is resolved by reflection, and asSubclass throws unless it
        // names an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        // Idling runs any work the new activity posted during setup.
        idle();
        return activity;
    }

    @Test
    public void firstRunShowsTheGuideThenLoginThenMainAndLaterStartsGoStraightToMain() throws Exception {
        Users.User user = server.users.create("13800000001", "pw123456", "老王");
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        // The splash finishes itself once it has sent the next intent.
        assertTrue(splash.isFinishing());
        Activity guide = follow(splash);
        assertEquals(GuideActivity.class, guide.getClass());
        click(guide, R.id.activity_guide_start_btn);
        // Tapping start sets the guided flag, so later launches skip the guide.
        assertTrue(PreferencesUtil.getBoolean(PreferencesUtil.KEY_HAS_GUIDED, false));
        Activity login = follow(guide);
        assertEquals(LoginActivity.class, login.getClass());

        type(login, R.id.login_mobile, "13800000001");
        type(login, R.id.login_pwd, "pw123456");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        // A successful login writes the token, uid, phone and a login type of 1 to preferences.
        assertEquals(user.token, PreferencesUtil.getString(PreferencesUtil.TOKEN, ""));
        assertEquals(user.userid, PreferencesUtil.getString(PreferencesUtil.UID, ""));
        assertEquals("13800000001", PreferencesUtil.getString(PreferencesUtil.USERNAME, ""));
        assertEquals(1, PreferencesUtil.getInt(PreferencesUtil.LOGIN_TYPE, 0));
        Activity main = follow(login);
        assertEquals(MainActivity.class, main.getClass());
        // A logout leaves the old main screen below login: the new one replaces the task.
        assertTrue((main.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The second launch reuses the same preferences, and its finishing is awaited rather than
        // assumed after 500 ms.
        SplashActivity again = launch(new Intent(Intent.ACTION_MAIN));
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class, follow(again).getClass());
    }

    @Test
    public void aTokenTheServerNeverIssuedOpensLogin() throws Exception {
        PreferencesUtil.commit(PreferencesUtil.KEY_HAS_GUIDED, true);
        // The guide is skipped and a token the stub never issued is stored.
        PreferencesUtil.commit(PreferencesUtil.TOKEN, "0123456789abcdef");
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        // The chat service's answer (token incorrect) has come once its connect thread is done.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("RongIM-connect")));
        // Idling then runs the main-thread work posted in answer to the refused token.
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class, follow(splash).getClass());
    }

    @Test
    public void withoutATokenTheSplashOpensLoginWithItsExtras() throws Exception {
        PreferencesUtil.commit(PreferencesUtil.KEY_HAS_GUIDED, true);
        // With no token stored, the splash opens login and passes the launch intent's from_push
        // extra on.
        Activity login = follow(launch(new Intent(Intent.ACTION_MAIN).putExtra("from_push", "1")));
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("1", login.getIntent().getStringExtra("from_push"));
    }
}
