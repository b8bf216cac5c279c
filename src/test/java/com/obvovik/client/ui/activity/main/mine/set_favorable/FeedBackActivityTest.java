/*
 * Checks that the feedback screen refuses an empty text with a toast, staying open and sending
 * nothing, and sends a typed text to the stub server's feedback list before closing.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import java.util.Collections;

import stubserver.MineApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedBackActivityTest extends AppTest {

    @Test
    public void sendsTheTextAndRefusesAnEmptyOne() {
        FeedBackActivity activity = start(FeedBackActivity.class);
        // Nothing has been typed yet, so the button only shows the prompt and no request reaches
        // the server.
        click(activity, R.id.activity_feed_back_affirm);
        assertEquals("请输入意见反馈", toast());
        assertFalse(activity.isFinishing());
        assertTrue(server.area(MineApi.class).feedback.isEmpty());

        type(activity, R.id.activity_feed_back_edit, "希望增加夜间模式");
        click(activity, R.id.activity_feed_back_affirm);
        waitForToast("反馈成功");
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList("希望增加夜间模式"), server.area(MineApi.class).feedback);
    }
}
