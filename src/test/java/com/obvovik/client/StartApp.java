/*
 * Runs one long test that walks from screen to screen. Each round builds and sets up the current
 * activity, lets the looper settle to catch the next started intent, then dumps the view tree and
 * a screenshot. The walk stops after MAX_SCREENS rounds or when a screen starts nothing. Login
 * preferences are written before the first activity is built.
 */
package com.obvovik.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import com.obvovik.commonlib.utils.PreferencesUtil;

import stubserver.AppServer;
import stubserver.Users;

import static org.robolectric.Shadows.shadowOf;

/**
 * The "start" command (./start [Activity]): runs the app under Robolectric against the stub server and
 * plays the host's part only. It launches the launcher activity (or the one named in -Dstart.activity),
 * starts each activity the app asks for, and prints each screen (activity, title, visible views with ids
 * and texts) with a PNG of it under target/start/. Its name keeps it out of a plain `mvn test`.
 * With -Dstart.login=PHONE (./start --login PHONE) it first makes that account on the stub server and
 * leaves the preferences as the guide and LoginActivity do, so the app starts logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Caps the walk so that screens which keep starting each other end the run after 12
     * activities.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        server.useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        // An empty default means no login here and, in resolve, the launcher activity.
        String phone = System.getProperty("start.login", "");
        if (!phone.isEmpty()) {
            loggedIn(server, phone);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // ACTION_MAIN with an explicit class, like a launcher tap; resolve turns the property into
        // a full class name.
        intent.setClassName(app, resolve(app, System.getProperty("start.activity", "")));
        for (int screen = 0; screen < MAX_SCREENS && intent != null; screen++) {
            // The class is loaded from the intent's component name; a class that is not an
            // Activity makes asSubclass throw ClassCastException.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // settle runs before print so that the dump shows the screen after its timers and
            // server answers; it also yields the next intent, or null to stop the loop.
            intent = settle(app);
            print(activity);
        }
        server.stop();
    }

    /** Makes the account (password 123456) and saves what GuideActivity and LoginActivity save. */
    private static void loggedIn(AppServer server, String phone) {
        // The display name uses the last four characters, so a phone ending in 1234 gives 用户1234;
        // Math.max keeps shorter strings whole.
        Users.User user = server.users.create(phone, "123456", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        // Marks the guide as seen, as GuideActivity does; the lines after it mirror a completed
        // login.
        PreferencesUtil.commit(PreferencesUtil.KEY_HAS_GUIDED, true);
        PreferencesUtil.commit(PreferencesUtil.TOKEN, server.users.issueToken(user));
        PreferencesUtil.commit(PreferencesUtil.UID, user.userid);
        PreferencesUtil.commit(PreferencesUtil.USERNAME, phone);
        PreferencesUtil.commit(PreferencesUtil.LOGIN_TYPE, 1);
        System.out.println("(logged in as " + phone + ", password 123456)");
    }

    /** Lets the screen run (its timers and the server's answers) until it starts another activity or goes quiet. */
    private static Intent settle(Application app) throws InterruptedException {
        // Up to 30 rounds of 100 ms of looper time, with 50 ms of real sleep for the server's
        // threads, give about 3 s of screen time before the screen counts as quiet.
        for (int round = 0; round < 30; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // An implicit intent takes its class from the first matching activity; if nothing
                // matches, the request is reported, and continue skips the sleep and keeps
                // waiting.
                if (next.getComponent() == null) {
                    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(next, 0);
                    if (found.isEmpty()) {
                        System.out.println("(the app asked for " + next + ", which nothing here handles)");
                        continue;
                    }
                    next.setClassName(app, found.get(0).activityInfo.name);
                }
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String resolve(Application app, String name) throws Exception {
        PackageManager pm = app.getPackageManager();
        // With no name, the first MAIN/LAUNCHER activity of the package is used; get(0) throws if
        // there is none.
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            return pm.queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        }
        // A leading dot is relative to the package, so .MainActivity becomes the package name
        // followed by .MainActivity.
        if (name.startsWith(".")) {
            return app.getPackageName() + name;
        }
        // A bare simple name is matched by suffix against the manifest's activities, and the first
        // match wins; with no match, the name is returned as given.
        if (!name.contains(".")) {
            for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith("." + name)) {
                    return info.name;
                }
            }
        }
        return name;
    }

    private static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A screen that finished during setup is still printed, marked as finishing.
        System.out.println("=== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "", activity);
        // Math.max(1, …) keeps a window that was never laid out from giving createBitmap a zero
        // size, which it rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by simple class name, so a screen shown twice overwrites its earlier
        // PNG.
        File png = new File("target/start/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    private static void print(View view, String indent, Activity activity) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry makes getResourceEntryName throw a RuntimeException,
            // and the raw number is printed instead.
            try {
                line.append(" #").append(activity.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        int[] at = new int[2];
        // The position is taken within the window, so nested views print offsets in the decor
        // view's coordinates, followed by width x height.
        view.getLocationInWindow(at);
        line.append("  [").append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", activity);
            }
        }
    }
}
