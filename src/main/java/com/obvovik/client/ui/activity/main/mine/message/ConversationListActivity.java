/*
 * Message screen that fills the titled base activity's content area with the message layout and
 * sets the title; it starts no data loading of its own.
 */
package com.obvovik.client.ui.activity.main.mine.message;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.ui.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends BaseActivityWithTitle {
    private List<UserInfoBean.DataBean> mList = new ArrayList<>();


    @Override
    protected void loadContentView(ViewGroup parent) {
        LayoutInflater.from(this).inflate(R.layout.activity_message, parent, true);
        setTitleText("消息");

    }
}
