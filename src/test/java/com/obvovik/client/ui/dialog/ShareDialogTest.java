package com.obvovik.client.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's small dialogs on a host screen: ShareDialog, ModificationInfoDialog, and DialogUtils' popup set-up. */
public class ShareDialogTest extends AppTest {

    private static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(new LinearLayout(host));
        return host;
    }

    @Test
    public void shareDialogReportsTheTappedTargetsIndex() {
        ShareDialog dialog = new ShareDialog(host());
        List<Integer> tapped = new ArrayList<>();
        dialog.setOnBtnClickListener(tapped::add);
        dialog.show();
        idle();
        ViewGroup targets = dialog.findViewById(R.id.linear_share);
        assertEquals("QQ", ((TextView) targets.getChildAt(2)).getText().toString());
        assertTrue(targets.getChildAt(2).performClick());
        assertTrue(targets.getChildAt(0).performClick());
        assertEquals("[2, 0]", tapped.toString());
        assertTrue(dialog.findViewById(R.id.tv_cancel).performClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void modificationInfoDialogHandsEachChoiceToItsListener() {
        // As ModifiedDataActivity asks on leaving: 保存 saves, 不保存 leaves; the listeners close it.
        ModificationInfoDialog dialog = new ModificationInfoDialog(host());
        List<String> heard = new ArrayList<>();
        dialog.setIModifcationInfo(() -> heard.add("save"));
        dialog.setIModifcationInfoDismiss(() -> {
            heard.add("discard");
            dialog.dismiss();
        });
        dialog.show();
        idle();
        assertEquals("保存", ((TextView) dialog.findViewById(R.id.phone_dialog_confirm)).getText().toString());
        assertTrue(dialog.findViewById(R.id.phone_dialog_confirm).performClick());
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.phone_dialog_cancel).performClick());
        assertFalse(dialog.isShowing());
        assertEquals("[save, discard]", heard.toString());
    }

    @Test
    public void dialogUtilsMakesTheHomeMenuAWrappedPopupThatATapOutsideCloses() {
        Activity host = host();
        SignShareMenuPow menu = new SignShareMenuPow(host);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, menu.getWidth());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, menu.getHeight());
        assertTrue(menu.isFocusable());
        assertTrue(menu.isOutsideTouchable());
        int[] shared = {0};
        menu.setIShareListener(() -> shared[0]++);
        View anchor = host.findViewById(android.R.id.content);
        menu.show(anchor);
        idle();
        assertTrue(menu.isShowing());
        assertTrue(menu.getContentView().findViewById(R.id.home_share).performClick());
        assertFalse(menu.isShowing());
        assertEquals(1, shared[0]);

        menu.show(anchor);
        assertTrue(menu.getContentView().findViewById(R.id.home_sign).performClick());
        assertEquals(SignActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
