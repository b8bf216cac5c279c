package com.obvovik.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obvovik.commonlib.network.BaseNetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.AppServer;
import stubserver.AuthApi;
import stubserver.Users;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stub server for each test, reached through the proxy setting, and the
 * steps a user takes (start a screen, type, tap, wait for the server's answer, read what shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Device.class)
public abstract class AppTest {
    private static final ProxySelector PROXIES = ProxySelector.getDefault();
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        Device.reset();
        // PreferencesUtil caches the first test application's preferences: each test starts with its own.
        java.lang.reflect.Field cached = PreferencesUtil.class.getDeclaredField("mSharePreferences");
        cached.setAccessible(true);
        cached.set(null, null);
        server = AppServer.start();
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        ProxySelector.setDefault(PROXIES);
        server.stop();
    }

    /** Opens the screen and closes it while the server holds its answers, then waits for the answer logged as label. */
    protected void closeBeforeTheAnswer(Class<? extends Activity> type, Intent intent, String label) {
        synchronized (server) {
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        }
        waitFor(() -> ShadowLog.getLogsForTag("CommonLog").stream().anyMatch(log -> log.msg.startsWith(label + "    result")));
    }

    /** Holds each upload to the object store (for 5 s at most) until the returned gate opens. */
    protected static CountDownLatch holdUploads() {
        CountDownLatch gate = new CountDownLatch(1);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    if (uri.getHost().endsWith("oss.server.example")) {
                        gate.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return PROXIES.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                PROXIES.connectFailed(uri, address, e);
            }
        });
        return gate;
    }

    /** Sends with the file taken away, as a photo since deleted: its upload fails and 上传失败 shows. Then the file is back. */
    protected static void failUploadOf(File file, Runnable send) {
        File away = new File(file.getPath() + ".away");
        assertTrue(file.renameTo(away));
        send.run();
        waitForToast("上传失败");
        assertTrue(away.renameTo(file));
    }

    /** Makes an account and logs it in, as LoginActivity leaves the preferences. */
    protected Users.User loggedIn(String phone) {
        Users.User user = server.users.create(phone, "secret1", "用户" + phone.substring(7));
        PreferencesUtil.commit(PreferencesUtil.TOKEN, server.users.issueToken(user));
        PreferencesUtil.commit(PreferencesUtil.UID, user.userid);
        PreferencesUtil.commit(PreferencesUtil.USERNAME, phone);
        return user;
    }

    protected String smsCode(String phone) {
        return server.area(AuthApi.class).lastCode(phone);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (the server's answers arrive on it); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's toasts are custom views holding one TextView). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(com.obvovik.commonlib.R.id.tv_toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String expected) {
        waitFor(() -> expected.equals(toast()));
    }

    /** The shown text views under root that show exactly this text. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Taps the first view under root showing this text (the tap goes to it or to the row holding it). */
    public static void tap(View root, String text) {
        List<TextView> found = withText(root, text);
        assertTrue("nothing shows " + text, !found.isEmpty());
        View target = found.get(0);
        while (!target.hasOnClickListeners() && target != root && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue(target.performClick());
        idle();
    }

    /** Taps the view showing this text on the activity's screen (its title bar included). */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The answer to one of the app's calls made straight from a test: code "y200" (and the body) or the refusal's code. */
    public static final class Answer implements CommonHttpResponser {
        public volatile String code;
        public String body;

        @Override
        public void onSuccess(String result) {
            body = result;
            code = BaseNetworkManager.SUCCESS_CODE;
        }

        @Override
        public void onFailed(String failure, String message) {
            code = failure;
        }
    }

    /** Makes one of the app's calls, handing it an Answer, and waits for the answer. */
    public static Answer call(Consumer<CommonHttpResponser> request) {
        Answer answer = new Answer();
        request.accept(answer);
        waitFor(() -> answer.code != null);
        return answer;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
