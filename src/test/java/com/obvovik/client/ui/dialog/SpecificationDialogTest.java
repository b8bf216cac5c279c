/*
 * These tests drive the goods page's format dialog through Robolectric. openFormats starts
 * GoodsDetailsActivity for goods 8104, waits for its details to load, taps an opener and returns
 * the dialog once its format list holds both rows. The first test steps the count against each
 * format's stock and checks the intent that commit starts. The second opens the dialog from the
 * format row and cancels it. The third empties the stub server's formats and checks that commit
 * starts nothing. The text and tap helpers read and click views by id.
 */
package com.obvovik.client.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsDetailBean;
import com.obvovik.client.model.goods.GoodsFormatBean;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.client.ui.activity.mall.OrderComfirmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SpecificationDialogTest extends AppTest {

    /**
     * Casts the view to TextView, so it only works for ids of text views, and returns the text as
     * shown right now.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The idle after the click lets posted UI work run, so the assertion that follows sees the
     * dialog's updated state.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The goods page of the turbocharger (formats J90S: stock 3, HX50: stock 2), its format dialog open. */
    private Dialog openFormats(GoodsDetailsActivity[] page, int opener) {
        // page is a one-slot array so the waitFor lambdas can reach the activity assigned here and
        // the caller gets it back.
        Intent intent = new Intent();
        intent.putExtra("goods_id", "8104");
        page[0] = start(GoodsDetailsActivity.class, intent);
        // A non-empty name means the goods details have arrived from the stub server, so the
        // opener acts on loaded data.
        waitFor(() -> !text(page[0], R.id.fragment_goods_detail_name).isEmpty());
        click(page[0], opener);
        // The latest dialog is the one the opener has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Two child rows means both formats, J90S and HX50, are bound and can be tapped by
        // position.
        waitFor(() -> ((ViewGroup) dialog.findViewById(R.id.dialog_format_list)).getChildCount() == 2);
        return dialog;
    }

    @Test
    public void keepsTheCountWithinTheStockOfTheChosenFormatAndCommits() {
        GoodsDetailsActivity[] page = new GoodsDetailsActivity[1];
        Dialog dialog = openFormats(page, R.id.fragment_goods_detail_buy_now_btn);
        // At first the first format is chosen with a count of 1, and minus is disabled because the
        // count never goes below 1.
        assertEquals("¥ 2380", text(dialog, R.id.goods_price));
        assertEquals("库存3件", text(dialog, R.id.goods_inventory));
        assertEquals("J90S款", text(dialog, R.id.goods_format_selected_txt));
        assertEquals("1", text(dialog, R.id.dialog_format_count_txt));
        assertFalse(dialog.findViewById(R.id.dialog_format_less_btn).isEnabled());

        // Two taps take the count from 1 to 3, which equals J90S's stock, so plus disables and a
        // third tap leaves it at 3.
        tap(dialog, R.id.dialog_format_plus_btn);
        tap(dialog, R.id.dialog_format_plus_btn);
        assertEquals("3", text(dialog, R.id.dialog_format_count_txt));
        assertFalse(dialog.findViewById(R.id.dialog_format_plus_btn).isEnabled());
        tap(dialog, R.id.dialog_format_plus_btn);
        assertEquals("3", text(dialog, R.id.dialog_format_count_txt));

        ((ViewGroup) dialog.findViewById(R.id.dialog_format_list)).getChildAt(1).performClick();
        // Choosing HX50 shows its own price and stock, resets the count to 1 and enables plus
        // again.
        assertEquals("HX50款", text(dialog, R.id.goods_format_selected_txt));
        assertEquals("¥ 2680", text(dialog, R.id.goods_price));
        assertEquals("库存2件", text(dialog, R.id.goods_inventory));
        assertEquals("1", text(dialog, R.id.dialog_format_count_txt));
        assertTrue(dialog.findViewById(R.id.dialog_format_plus_btn).isEnabled());
        // HX50 has stock 2, so one tap reaches the limit. Two minus taps then go 2 to 1, the
        // second doing nothing, and a last plus sets the count back to 2 for the commit.
        tap(dialog, R.id.dialog_format_plus_btn);
        assertEquals("2", text(dialog, R.id.dialog_format_count_txt));
        assertFalse(dialog.findViewById(R.id.dialog_format_plus_btn).isEnabled());
        tap(dialog, R.id.dialog_format_less_btn);
        tap(dialog, R.id.dialog_format_less_btn);
        assertEquals("1", text(dialog, R.id.dialog_format_count_txt));
        assertFalse(dialog.findViewById(R.id.dialog_format_less_btn).isEnabled());
        tap(dialog, R.id.dialog_format_plus_btn);

        // Commit closes the dialog and starts the order page with the count as a string, the
        // chosen format (detail id 81042) and the goods bean.
        tap(dialog, R.id.dialog_format_commit_btn);
        assertFalse(dialog.isShowing());
        Intent next = nextStarted(page[0]);
        assertEquals(OrderComfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(SpecificationDialog.GOODS_BUY_COUNT));
        assertEquals("81042", ((GoodsFormatBean.FormatParam) next.getSerializableExtra(SpecificationDialog.GOODS_BUY_FORMAT)).getGoodsdetailsid());
        assertEquals("8104", ((GoodsDetailBean.DataBean) next.getSerializableExtra(SpecificationDialog.GOODS_BUY_INFO)).getGoodsid());
    }

    @Test
    public void theFormatRowOpensItTooAndCancelCloses() {
        // The page array is thrown away because this test only needs the dialog.
        Dialog dialog = openFormats(new GoodsDetailsActivity[1], R.id.fragment_goods_detail_specification_id);
        tap(dialog, R.id.dialog_format_cancel_btn);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void committingAGoodsWithoutFormatsStartsNoOrder() {
        // Clearing the specs gives goods with no formats, so openFormats, which waits for two
        // rows, can't be used and the steps are inlined.
        server.area(MallApi.class).goods("8104").specs.clear();
        GoodsDetailsActivity[] page = new GoodsDetailsActivity[1];
        Intent intent = new Intent();
        intent.putExtra("goods_id", "8104");
        page[0] = start(GoodsDetailsActivity.class, intent);
        waitFor(() -> !text(page[0], R.id.fragment_goods_detail_name).isEmpty());
        click(page[0], R.id.fragment_goods_detail_buy_now_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Nothing to buy: the tap neither crashes nor opens the order page.
        tap(dialog, R.id.dialog_format_commit_btn);
        // nextStarted gives null when no activity was started.
        assertNull(nextStarted(page[0]));
    }
}
