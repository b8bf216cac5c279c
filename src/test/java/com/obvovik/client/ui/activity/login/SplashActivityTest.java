package com.obvovik.client.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.main.MainActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path (A1-A3): the launcher's splash, the first-run guide, login, and a later start. */
public class SplashActivityTest extends AppTest {

    /** PreferencesUtil keeps the preferences of the first test's application; each test starts with none. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** Starts the launcher as the host does and lets its 500 ms delay pass. */
    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    /** Starts the activity that from asked for, with its intent, as the host does. */
    static Activity follow(Activity from) {
        Intent next = nextStarted(from);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void firstRunShowsTheGuideThenLoginThenMain() {
        Users.User user = server.users.create("13800000001", "pw123456", "老王");
        SplashActivity splash = launch();
        assertTrue(splash.isFinishing());
        Activity guide = follow(splash);
        assertEquals(GuideActivity.class, guide.getClass());

        click(guide, R.id.activity_guide_start_btn);
        assertTrue(PreferencesUtil.getBoolean(PreferencesUtil.KEY_HAS_GUIDED, false));
        assertTrue(guide.isFinishing());
        Activity login = follow(guide);
        assertEquals(LoginActivity.class, login.getClass());
        screenshot(login, "login");

        type(login, R.id.login_mobile, "13800000001");
        type(login, R.id.login_pwd, "pw123456");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(user.token, PreferencesUtil.getString(PreferencesUtil.TOKEN, ""));
        assertEquals(user.userid, PreferencesUtil.getString(PreferencesUtil.UID, ""));
        assertEquals("13800000001", PreferencesUtil.getString(PreferencesUtil.USERNAME, ""));
        assertEquals(1, PreferencesUtil.getInt(PreferencesUtil.LOGIN_TYPE, 0));
        assertEquals(MainActivity.class, follow(login).getClass());

        // The guide is shown once: the next start goes on to the main screen with the saved token.
        SplashActivity again = launch();
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class, follow(again).getClass());
    }

    @Test
    public void aTokenTheServerNeverIssuedStaysOnTheSplash() {
        PreferencesUtil.commit(PreferencesUtil.KEY_HAS_GUIDED, true);
        PreferencesUtil.commit(PreferencesUtil.TOKEN, "0123456789abcdef");
        SplashActivity splash = launch();
        // The chat service's answer (token incorrect) has arrived once its connect thread is done.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("RongIM-connect")));
        idle();
        assertNull(nextStarted(splash));
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void withoutATokenTheSplashOpensLoginWithItsExtras() {
        PreferencesUtil.commit(PreferencesUtil.KEY_HAS_GUIDED, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("from_push", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity login = follow(splash);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("1", login.getIntent().getStringExtra("from_push"));
    }
}
