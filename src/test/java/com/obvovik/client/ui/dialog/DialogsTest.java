/*
 * Shows each dialog or popup on a bare host activity and checks what a tap, the back key or a
 * second show does to it and to the listener handed in. ShareDialog reports positions, and
 * ModificationInfoDialog leaves closing to its listeners. SignShareMenuPow closes after share and
 * starts SignActivity from sign, and TitleDetailsDialog confirms only from its right button.
 * ButtomDialogView spans the bottom, LoadingDialog ignores the back key, and BottomDialog keeps
 * one copy of each row when shown again.
 */
package com.obvovik.client.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotix.bottomDialog.BottomDialog;
import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.dialog.ButtomDialogView;
import com.obvovik.commonlib.ui.dialog.LoadingDialog;
import com.obvovik.commonlib.ui.dialog.TitleDetailsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The dialogs on a host screen: commonlib's TitleDetailsDialog, ButtomDialogView and LoadingDialog, the app's ShareDialog,
 * ModificationInfoDialog and DialogUtils' popup set-up. */
public class DialogsTest extends AppTest {

    private static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty LinearLayout gives the host a content view, which the popup test later uses as
        // its anchor.
        host.setContentView(new LinearLayout(host));
        return host;
    }

    @Test
    public void shareDialogReportsTheTappedTargetsIndex() {
        ShareDialog dialog = new ShareDialog(host());
        List<Integer> tapped = new ArrayList<>();
        // Each tap appends its target's index, so the list records both the indexes and the tap
        // order.
        dialog.setOnBtnClickListener(tapped::add);
        dialog.show();
        idle();
        ViewGroup targets = dialog.findViewById(R.id.linear_share);
        // Child 2 is checked by its label before it is tapped, which ties the reported index to a
        // position in the layout.
        assertEquals("QQ", ((TextView) targets.getChildAt(2)).getText().toString());
        assertTrue(targets.getChildAt(2).performClick());
        assertTrue(targets.getChildAt(0).performClick());
        // Tapping child 2 and then child 0 gives [2, 0], so the reported value is the child's
        // position.
        assertEquals("[2, 0]", tapped.toString());
        assertTrue(dialog.findViewById(R.id.tv_cancel).performClick());
        // The cancel view closes the dialog without any listener's help.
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
        // The save listener here does not dismiss the dialog, so it is still showing, which shows
        // that closing is left to the listeners.
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.phone_dialog_cancel).performClick());
        assertFalse(dialog.isShowing());
        assertEquals("[save, discard]", heard.toString());
    }

    @Test
    public void dialogUtilsMakesTheHomeMenuAWrappedPopupThatATapOutsideCloses() {
        Activity host = host();
        SignShareMenuPow menu = new SignShareMenuPow(host);
        // Both sizes wrap the content, and focusable together with outside-touchable is what lets
        // a tap outside close the popup.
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
        // The share row runs the listener once and closes the menu.
        assertTrue(menu.getContentView().findViewById(R.id.home_share).performClick());
        assertFalse(menu.isShowing());
        assertEquals(1, shared[0]);

        menu.show(anchor);
        // The same menu can be shown again, and its sign row starts SignActivity from the host.
        assertTrue(menu.getContentView().findViewById(R.id.home_sign).performClick());
        assertEquals(SignActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void titleDetailsDialogConfirmsOnlyWithItsRightButton() {
        // As OrderFragment asks before cancelling an order.
        Activity host = host();
        int[] confirmed = {0};
        TitleDetailsDialog dialog = new TitleDetailsDialog(host, "是否取消订单？", () -> confirmed[0]++);
        dialog.addDetails("取消后订单无法恢复");
        dialog.show();
        idle();
        assertEquals("是否取消订单？", dialog.getmTitleTextView().getText().toString());
        // Adding details makes the details view visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.base_dialog_details).getVisibility());
        // The left button only closes the dialog, so the confirm count stays at 0.
        assertTrue(dialog.getmLeftTextView().performClick());
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);

        dialog.show();
        // Shown again, the dialog closes when the right button is tapped, and the callback runs
        // exactly once.
        assertTrue(dialog.getmRightTextView().performClick());
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void buttomDialogViewShowsItsLayoutAcrossTheBottom() {
        // As SelectServiceTypeTwoActivity offers the state of the goods.
        Activity host = host();
        Dialog[] handed = new Dialog[1];
        ButtomDialogView dialog = new ButtomDialogView(host, R.layout.state_of_good_item, true, true);
        // The listener receives the dialog itself once it is shown, so the caller can reach views
        // of the inflated layout through it.
        dialog.setOnTxtClickListener(d -> handed[0] = d);
        dialog.show();
        idle();
        assertEquals(dialog, handed[0]);
        assertNotNull(handed[0].findViewById(R.id.have_received_the_goods));
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        // Only the vertical bits of the gravity are compared, so any horizontal gravity set
        // alongside BOTTOM does not matter.
        assertEquals(Gravity.BOTTOM, window.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.width);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void baseActivityShowsTheLoadingGifUntilDismissed() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        screen.showLoading();
        idle();
        // The loading dialog is taken as the latest dialog shown, and it must be a LoadingDialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        GifImageView gif = loading.findViewById(R.id.dialog_loading);
        // The loading view must hold an animated GIF drawable.
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // The back key does not close it; only the screen does.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(loading.isShowing());
        // Only the screen's dissmissLoading closes it.
        screen.dissmissLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void bottomDialogShownAgainKeepsItsRows() {
        // As ModifiedDataActivity offers 男/女; a tap closes it, and it can be opened again.
        List<Integer> tapped = new ArrayList<>();
        // Each row's listener receives the row's index, so 男 reports 0 and 女 reports 1.
        BottomDialog sheet = new BottomDialog(host()).addItemSheet(R.string.man, tapped::add).addItemSheet(R.string.woman, tapped::add);
        sheet.show();
        idle();
        tap(dialog(), "女");
        assertEquals("[1]", tapped.toString());
        sheet.show();
        idle();
        // Shown again, each label appears exactly once, so show does not add the rows a second
        // time.
        assertEquals(1, withText(dialog(), "男").size());
        assertEquals(1, withText(dialog(), "女").size());
    }
}
