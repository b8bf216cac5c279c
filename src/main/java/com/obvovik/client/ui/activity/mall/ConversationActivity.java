/*
 * Chat screen that only sets its title and inflates its layout into the base activity's content
 * frame, with no behaviour of its own.
 */
package com.obvovik.client.ui.activity.mall;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

public class ConversationActivity extends BaseActivityWithTitle {
    @Override
    protected void loadContentView(ViewGroup frameLayout) {
        setTitleText("聊天");
        LayoutInflater.from(this).inflate(R.layout.activity_conversation, frameLayout, true);
    }
}
