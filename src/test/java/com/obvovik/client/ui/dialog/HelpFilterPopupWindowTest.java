/*
 * Shows HelpFilterPopupWindow as a drop-down under a lone view. It waits until the label list
 * holds one label per seek type from the server, then picks the unsolved status and toggles labels
 * before confirming. The listener must receive status 0 and a map from the chosen type ids to
 * their SeekTypeBean.SeekTypeParam entries.
 */
package com.obvovik.client.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.model.seek.SeekTypeBean;
import com.obvovik.commonlib.ui.widget.LabelsView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Nothing in the app opens this popup (the help tab has its own SeekFilterDialog on the same layout); here a plain screen hosts it. */
public class HelpFilterPopupWindowTest extends AppTest {

    @Test
    public void reportsTheChosenStatusAndTypesFromTheServer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(host);
        host.setContentView(anchor);
        HelpFilterPopupWindow popup = new HelpFilterPopupWindow(host);
        // Starts at 99, so reading 0 later proves that the listener wrote the status.
        int[] status = {99};
        Map<?, ?>[] types = {null};
        popup.setOnSeekTypeListener((s, chosen) -> {
            status[0] = s;
            types[0] = chosen;
        });
        LabelsView labels = popup.getContentView().findViewById(popup_help_filter_type_list);
        // The labels fill in from the server after the popup is built, so the test waits for them
        // before showing or tapping anything.
        waitFor(() -> labels.getChildCount() == server.data.seekTypes.size());
        popup.showAsDropDown(anchor);
        idle();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(popup_help_filter_status_unsolved).performClick();
        // Labels 1, 3 and 6 are ticked, and a second tap on 3 unticks it, leaving positions 1 and
        // 6, whose ids are "2" and "7".
        labels.getChildAt(1).performClick();
        labels.getChildAt(3).performClick();
        labels.getChildAt(6).performClick();
        labels.getChildAt(3).performClick();
        assertTrue(popup.getContentView().findViewById(popup_help_filter_confirm_btn).performClick());
        // Confirm closes the popup and hands the status and the chosen types to the listener.
        assertFalse(popup.isShowing());
        assertEquals(0, status[0]);
        assertEquals(new HashSet<>(Arrays.asList("2", "7")), types[0].keySet());
        assertEquals("保险理赔", ((SeekTypeBean.SeekTypeParam) types[0].get("7")).getSeephelpname());
    }
}
