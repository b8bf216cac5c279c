package com.obvovik.commonlib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.commonlib.R;
import com.obvovik.commonlib.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** commonlib's dialogs on a host screen: TitleDetailsDialog, ButtomDialogView, LoadingDialog. */
public class CommonDialogsTest extends AppTest {

    @Test
    public void titleDetailsDialogConfirmsOnlyWithItsRightButton() {
        // As OrderFragment asks before cancelling an order.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] confirmed = {0};
        TitleDetailsDialog dialog = new TitleDetailsDialog(host, "是否取消订单？", () -> confirmed[0]++);
        dialog.addDetails("取消后订单无法恢复");
        dialog.show();
        idle();
        assertEquals("是否取消订单？", dialog.getmTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.base_dialog_details).getVisibility());
        assertEquals("取消", dialog.getmLeftTextView().getText().toString());
        assertTrue(dialog.getmLeftTextView().performClick());
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);

        dialog.show();
        assertEquals("确定", dialog.getmRightTextView().getText().toString());
        assertTrue(dialog.getmRightTextView().performClick());
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void buttomDialogViewShowsItsLayoutAcrossTheBottom() {
        // As SelectServiceTypeTwoActivity offers the state of the goods.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog[] handed = new Dialog[1];
        ButtomDialogView dialog = new ButtomDialogView(host, com.obvovik.client.R.layout.state_of_good_item, true, true);
        dialog.setOnTxtClickListener(d -> handed[0] = d);
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(dialog, handed[0]);
        assertNotNull(handed[0].findViewById(com.obvovik.client.R.id.have_received_the_goods));
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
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
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        GifImageView gif = loading.findViewById(R.id.dialog_loading);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // The back key does not close it; only the screen does.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(loading.isShowing());
        screen.showLoading(); // a second request while one runs shows no second dialog
        assertEquals(loading, ShadowDialog.getLatestDialog());
        screen.dissmissLoading();
        assertFalse(loading.isShowing());
    }
}
