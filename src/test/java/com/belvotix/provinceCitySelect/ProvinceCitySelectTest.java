/*
 * Drives the region picker and the date picker the way a finger would: each test opens the dialog,
 * turns wheels by tapping items away from the middle line, presses the confirm button and checks
 * what the listener or TextView received. tapItem is the shared step: it reads WheelView's
 * itemHeight and totalScrollY fields directly from this package and relies on AppTest.waitFor to
 * run the main looper until the wheel comes to rest.
 */
package com.belvotix.provinceCitySelect;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.alltoollib.R;
import com.obvovik.client.AppTest;
import com.obvovik.commonlib.utils.YMDTimeShow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wheel pickers: ProvinceCitySelect and, on the same WheelView, YMDTimeShow's TimePickerView. */
public class ProvinceCitySelectTest extends AppTest {

    /** A finger's tap on the wheel, items below (positive) or above its middle line; the wheel turns that item to the middle. */
    static void tapItem(Dialog dialog, int wheelId, int items) {
        WheelView wheel = dialog.findViewById(wheelId);
        // A zero height means the dialog has not been laid out, and the tap position computed
        // below would then be meaningless.
        assertTrue(wheel.getHeight() > 0);
        int target = wheel.getCurrentItem() + items;
        // The tap is offset from the vertical centre by whole item heights: with a 300 px wheel
        // and 40 px items, items = 2 gives y = 150 + 80 = 230.
        float y = wheel.getHeight() / 2f + items * wheel.itemHeight;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        // Down and up land on the same point 50 ms apart, so there is no drag distance; the
        // wheel's own tap handling scrolls toward the touched item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        // The test waits until the wheel has no pending scroll offset and shows the expected
        // index; if that never happens, waitFor fails after 10 s.
        waitFor(() -> wheel.totalScrollY == 0 && wheel.getCurrentItem() == target);
    }

    @Test
    public void picksProvinceCityAndDistrict() {
        // As ShippingAddress and ShopRecomAdd ask for a region.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] picked = new String[3];
        // The listener copies the three strings into an array because a lambda can only capture
        // effectively final locals.
        ProvinceCitySelect.createBottom(host).setSureListener((p, c, d) -> {
            picked[0] = p;
            picked[1] = c;
            picked[2] = d;
        }).show();
        // Runs queued main-looper work so that show() has finished before the latest dialog is
        // looked up.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WheelView city = dialog.findViewById(R.id.wV_selectCity);
        assertEquals("北京市", ((WheelView) dialog.findViewById(R.id.wV_selectProvince)).getCurrentItemStr());

        // Two items below 北京市 is 河北省, which the final assertion confirms; the city wheel is then
        // read through the reference taken before the tap.
        tapItem(dialog, R.id.wV_selectProvince, 2);
        assertEquals("石家庄市", city.getCurrentItemStr()); // the province's cities, from the first
        tapItem(dialog, R.id.wV_selectCity, 1);
        tapItem(dialog, R.id.wV_selectDetails, 2);
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(dialog.findViewById(R.id.tvSure).performClick());
        idle();
        // Trace: province +2 gives 河北省; the city starts at 石家庄市 and +1 gives 唐山市; district +2
        // gives 古冶区. The listener's three values are joined with spaces.
        assertEquals("河北省 唐山市 古冶区", String.join(" ", picked));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ymdTimeShowWritesThePickedDayIntoTheTextView() {
        // As ModifiedDataActivity's birthday row uses it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextView birth = new TextView(host);
        host.setContentView(birth);
        YMDTimeShow.setTimePop(host, birth);
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.findViewById(R.id.timepicker_submit).performClick()); // today, as it opens
        // The pattern yyyy年MM月dd日 pads the month and day to two digits, and that is the form the
        // TextView must hold.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), birth.getText().toString());

        // GregorianCalendar counts months from 0, so month 2 here is the third month.
        YMDTimeShow.setTimePop(host, birth, new GregorianCalendar(1990, 2, 15).getTimeInMillis());
        idle();
        picker = ShadowDialog.getLatestDialog();
        tapItem(picker, R.id.timepicker_year, -2);
        tapItem(picker, R.id.timepicker_month, 2);
        tapItem(picker, R.id.timepicker_day, 2);
        assertTrue(picker.findViewById(R.id.timepicker_submit).performClick());
        idle();
        // Trace: year 1990 − 2 gives 1988, month 3 + 2 gives 05, and day 15 + 2 gives 17.
        assertEquals("1988年05月17日", birth.getText().toString());
        assertFalse(picker.isShowing());
    }
}
