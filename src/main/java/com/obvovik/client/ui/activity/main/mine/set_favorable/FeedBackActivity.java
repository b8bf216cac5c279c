/*
 * Collects feedback text and sends it through NetworkManager.feedBack, refusing empty input. A
 * successful send shows a toast and closes the screen; a failure shows a toast and keeps the
 * screen open with the text, so the user can send again.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;
import com.obvovik.commonlib.utils.ToastUtil;

public class FeedBackActivity extends BaseActivityWithTitle {

    @BindView(R.id.activity_feed_back_edit)
    ContainsEmojiEditText mFeedback;
    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText("意见反馈");
        LayoutInflater.from(this).inflate(R.layout.activity_feed_back,parent,true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.activity_feed_back_affirm)
    public void affirmClick(){
        // Only an empty string is rejected; text made only of spaces passes and is sent.
        if (TextUtils.isEmpty(mFeedback.getText().toString())){
            ToastUtil.showToast(this,"请输入意见反馈");
        }else {
            feedBack();
        }
    }

    /**
     * Sends the field's text as it is at the moment of the call.
     */
    private void feedBack() {
        NetworkManager.feedBack(mFeedback.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(FeedBackActivity.this,"反馈成功");
                finish();
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                ToastUtil.showToast(FeedBackActivity.this, "反馈失败");
            }
        });
    }
}
