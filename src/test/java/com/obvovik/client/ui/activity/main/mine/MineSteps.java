package com.obvovik.client.ui.activity.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.commonlib.network.CommonHttpResponser;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;
import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the "mine" screens' tests share: taps on views found by their text, and one server call's answer. */
public final class MineSteps {
    private MineSteps() {
    }

    /** The views under root showing exactly this text. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Taps the one view under root showing this text. */
    public static void tap(View root, String text) {
        List<TextView> found = withText(root, text);
        assertTrue("no single view shows " + text + ": " + found, found.size() == 1);
        assertTrue(found.get(0).performClick());
        ShadowLooper.idleMainLooper();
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

    /** Seeds an address of the user in 广东省深圳市南山区 (a setup step: the screens add theirs themselves). */
    public static Data.Address address(AppServer server, Users.User user, String receiver, String detail, boolean selected) {
        Data.Address address = new Data.Address();
        address.id = server.data.id();
        address.userid = user.userid;
        address.receiver = receiver;
        address.tel = "13900000009";
        address.provinces = "广东省";
        address.city = "深圳市";
        address.county = "南山区";
        address.detail = detail;
        address.selected = selected;
        server.data.addresses.add(address);
        return address;
    }

    /** What one call answered. */
    public static final class Answer implements CommonHttpResponser {
        public String body;
        public String code;

        @Override
        public void onSuccess(String result) {
            body = result;
        }

        @Override
        public void onFailed(String code, String message) {
            this.code = code;
        }
    }
}
