/*
 * Lets the user append an extra question to an existing seek. It inflates the feedback layout into
 * the titled base activity's root and reads the seek id from the launching intent. On the confirm
 * button it sends the edit box text to the server, leaves the screen on success and shows a toast
 * on failure.
 */
package com.obvovik.client.ui.activity.help;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.ToastUtil;

public class SeekProblemAppendActivity extends BaseActivityWithTitle {

    @BindView(R.id.activity_feed_back_edit)
    EditText mEdit;
    private String seekId;

    @Override
    protected void loadContentView(ViewGroup rootView) {
        setTitleText("追加提问");
        LayoutInflater.from(this).inflate(R.layout.activity_feed_back, rootView, true);
        // Binding has to come after inflation, because ButterKnife looks up mEdit among the views
        // just added to the window.
        ButterKnife.bind(this);

        seekId = getIntent().getStringExtra("seek_detail_seek_id");
    }

    @OnClick(R.id.activity_feed_back_affirm)
    public void affirmClick() {
        // Only empty text is rejected; whitespace-only input passes, since TextUtils.isEmpty
        // checks the length alone.
        if (TextUtils.isEmpty(mEdit.getText().toString())) {
            ToastUtil.showToast(this, "请输入问题描述");
            return;
        }

        sendQuestion();
    }

    private void sendQuestion() {
        NetworkManager.appendSeekQuestion(seekId, mEdit.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                onBackPressed();
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                ToastUtil.showToast(SeekProblemAppendActivity.this, "提交失败");
            }
        });
    }
}
