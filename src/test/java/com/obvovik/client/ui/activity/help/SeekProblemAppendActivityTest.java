package com.obvovik.client.ui.activity.help;

import android.content.Intent;

import com.obvovik.client.AppTest;
import com.obvovik.client.network.NetworkManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SeekProblemAppendActivityTest extends AppTest {

    /** As HelpDetailActivity's 追问 opens it. */
    private SeekProblemAppendActivity open(Data.Seek seek) {
        return start(SeekProblemAppendActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeekProblemAppendActivity.class)
                .putExtra("seek_detail_seek_id", seek.id));
    }

    /** The code the server answers the app's follow-up call with. */
    private static String append(Data.Seek seek, String text) {
        Answer answer = call(done -> NetworkManager.appendSeekQuestion(seek.id, text, done));
        return answer.code;
    }

    @Test
    public void theAskerAddsOneFollowUpQuestionNotEmptyNotTwice() {
        Users.User me = loggedIn("13800000001");
        Data.Seek seek = Seeks.seek(server, me, "半挂车ABS灯常亮");
        SeekProblemAppendActivity activity = open(seek);
        click(activity, activity_feed_back_affirm);
        assertEquals("请输入问题描述", toast());
        type(activity, activity_feed_back_edit, "车速过60才亮");
        click(activity, activity_feed_back_affirm);
        waitFor(activity::isFinishing);
        assertEquals("车速过60才亮", seek.append);

        // Opened a second time (before the detail reloaded): the server refuses another and the screen stays.
        SeekProblemAppendActivity again = open(seek);
        type(again, activity_feed_back_edit, "换了传感器还是亮");
        click(again, activity_feed_back_affirm);
        assertEquals("y402", append(seek, "换了传感器还是亮"));
        assertFalse(again.isFinishing());
        assertEquals("车速过60才亮", seek.append);

        // Text sent with the request counts as its one supplement; only the asker may add one.
        Data.Seek described = Seeks.seek(server, me, "轮胎偏磨");
        described.content = "左后轮内侧磨得快";
        assertEquals("y402", append(described, "四轮定位做过了"));
        Data.Seek others = Seeks.seek(server, Seeks.user(server, "13700000002", "老王"), "刹车发软");
        assertEquals("y404", append(others, "我也想知道"));
        assertEquals("", described.append + others.append);
    }
}
