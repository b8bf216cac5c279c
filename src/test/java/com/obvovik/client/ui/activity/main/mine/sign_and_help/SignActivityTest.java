/*
 * Checks the weekly sign-in screen against the stub server. Only the view for today's weekday
 * signs in, once, for 10 points; other days do nothing, and the points record lists the sign-in.
 * Days are indexed Monday 0 to Sunday 6, both for the seven day views and for today(). A day
 * counts as signed when its top drawable was made from the signed icon. On any day but Monday the
 * first test seeds a Monday sign-in worth 10 points, so totals differ by weekday. A second test
 * makes the sign-in route fail.
 */
package com.obvovik.client.ui.activity.main.mine.sign_and_help;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.utils.CheckFormatUtils;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;

import stubserver.Fail;
import stubserver.MineApi;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignActivityTest extends AppTest {
    private static final int[] DAYS = {R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday, R.id.weekday};

    private static int today() {
        // Maps the app's weekday name to a DAYS index, so 星期三 gives 2; a name not in the list
        // gives -1.
        return Arrays.asList("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日").indexOf(CheckFormatUtils.getWeeks());
    }

    private static boolean signed(SignActivity activity, int day) {
        TextView view = activity.findViewById(DAYS[day]);
        // Index 1 of the compound drawables is the top one, compared by the resource it was
        // created from.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.mine_icon_yiqianao;
    }

    private static RecyclerView records(SignActivity activity) {
        // The record list is in the fragment at index 1 of the manager's list.
        Fragment record = activity.getSupportFragmentManager().getFragments().get(1);
        return record.getView().findViewById(R.id.common_recycler_view);
    }

    @Test
    public void signsInTodayOnceAndThePointsAndRecordFollow() {
        Users.User me = loggedIn("13800000001");
        int today = today();
        // On a Wednesday, for example, today is 2 and Monday is seeded, so the total starts at 10
        // and reaches 20 after signing; on a Monday nothing is seeded and it goes from 0 to 10.
        if (today > 0) {
            me.signDays.add(LocalDate.now().with(DayOfWeek.MONDAY).toString());
            server.area(MineApi.class).addPoints(me, 10, "签到");
        }
        SignActivity activity = start(SignActivity.class);
        waitFor(() -> text(activity, R.id.integral_sum).equals(today > 0 ? "10" : "0"));
        assertEquals(today > 0, signed(activity, 0));
        assertFalse(signed(activity, today));

        // Tapping another day's view signs nothing: at most the seeded Monday is recorded, and
        // today is not.
        click(activity, DAYS[(today + 1) % 7]);
        assertTrue(me.signDays.size() <= 1 && !me.signDays.contains(LocalDate.now().toString()));

        click(activity, DAYS[today]);
        waitForToast("签到成功");
        waitFor(() -> text(activity, R.id.integral_sum).equals(today > 0 ? "20" : "10"));
        assertTrue(me.signDays.contains(LocalDate.now().toString()));
        assertTrue(signed(activity, today));
        // The date of the sign-in is also kept in preferences under IS_SIGN_IN.
        assertEquals(CheckFormatUtils.getCurrentDate(), PreferencesUtil.getString("IS_SIGN_IN", ""));

        // The screen lets today be signed once; the server refuses a second sign-in all the same.
        activity.findViewById(DAYS[today]).performClick();
        // Today's view is no longer clickable, so the server's own refusal is checked by a direct
        // addSign call, answered with y402, with the points unchanged.
        assertFalse(activity.findViewById(DAYS[today]).isClickable());
        Answer again = new Answer();
        NetworkManager.addSign(again);
        waitFor(() -> again.code != null || again.body != null);
        assertEquals("y402", again.code);
        assertEquals(today > 0 ? 20 : 10, me.points);

        // MyFragment's 积分 entry: no sign-in row, the points record with today's sign-in on top.
        SignActivity points = start(SignActivity.class, new Intent().putExtra("my_integral", "my_integral"));
        assertEquals(View.GONE, points.findViewById(R.id.activity_sign_usable_linear).getVisibility());
        click(points, R.id.integral_record);
        // The record holds one row per points entry, the seeded Monday one plus today's, and
        // today's is on top.
        waitFor(() -> records(points).getChildCount() == (today > 0 ? 2 : 1));
        View top = records(points).getChildAt(0);
        assertEquals("签到", ((TextView) top.findViewById(R.id.activity_address_name)).getText().toString());
        assertEquals("+10", ((TextView) top.findViewById(R.id.activity_address_mobile)).getText().toString());
    }

    @Test
    public void aFailedSignInIsToldAndTodayShowsUnsignedAgain() {
        Users.User me = loggedIn("13800000001");
        server.area(MineApi.class).addPoints(me, 10, "签到");
        // Every sign-in request now fails with BAD_PARAM, while the points read still works, so
        // the total shows 10.
        server.route("/index/Oneself/signinAdd", req -> {
            throw new Fail(Fail.BAD_PARAM, "服务器繁忙");
        });
        SignActivity activity = start(SignActivity.class);
        waitFor(() -> text(activity, R.id.integral_sum).equals("10"));
        click(activity, DAYS[today()]);
        waitForToast("签到失败");
        // The failure is shown in a toast, and today's icon stays unsigned.
        assertFalse(signed(activity, today()));
    }
}
