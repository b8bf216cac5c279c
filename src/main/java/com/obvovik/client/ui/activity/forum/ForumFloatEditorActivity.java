/*
 * A bottom-anchored, dialog-style screen takes one text reply and posts it to one of two network
 * calls, chosen by the integer "from" extra. onCreate sizes the window and binds the views.
 * parseIntent then reads a target id and a reply id under keys that differ by mode, and initData
 * wires both buttons to onClick. Send checks that the text is not empty, then calls sendReplySeek
 * for mode 1 or sendReplyForum for mode 3. The screen closes on success and stays open with a
 * toast on failure; any other mode leaves id and replyId null and sends nothing.
 */
package com.obvovik.client.ui.activity.forum;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.ToastUtil;

/**
 * Serves as its own click listener for both buttons, so onClick tells them apart by comparing view
 * references.
 */
public class ForumFloatEditorActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.dialog_forum_float_editor_cancle)
    TextView cancelBtn;
    @BindView(R.id.dialog_forum_float_editor_send)
    TextView sendBtn;
    @BindView(R.id.dialog_forum_float_editor_edit_box)
    EditText replyEdit;
    private Context mContext;
    private int from;
    private String id;
    private String replyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_float_editor);
        mContext = this;
        ButterKnife.bind(this);
        // Full width with content height; together with bottom gravity the window sits as a sheet
        // along the bottom edge of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // A touch outside the window finishes the activity, the same as pressing cancel.
        setFinishOnTouchOutside(true);

        // Must run before any click can arrive, because onClick and both senders read from, id and
        // replyId.
        parseIntent();
        initData();
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A missing key yields 0 from Bundle.getInt, which matches neither branch below, so
            // send then does nothing.
            from = bundle.getInt("from");
            if(from == 1) {
                id = bundle.getString("seek_detail_seek_id");
                replyId = bundle.getString("seek_detail_reply_id");

            }

            if(from == 3) {
                id = bundle.getString("forum_reply_one_level_forumid");
                replyId = bundle.getString("forum_reply_one_level_replyid");
            }
        }
    }

    private void initData() {
        cancelBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == cancelBtn) {
            finish();
        } else if(view == sendBtn) {
            // Text made only of spaces passes this check, since TextUtils.isEmpty rejects only
            // null or zero length.
            if(TextUtils.isEmpty(replyEdit.getText().toString())) {
                ToastUtil.showToast(this, "请输入评论");

                return;
            }

            if(from == 1) {
                sendReplySeek();
            } else if(from == 3) {
                sendReplyForum();
            }
        }
    }

    private void sendReplyForum() {
        // The forum call takes the text before replyId, while the seek call below takes replyId
        // before the text.
        NetworkManager.sendForumReply(id, replyEdit.getText().toString(), replyId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String responseInfo) {
                finish();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                // mContext is used because inside the anonymous responser "this" is not the
                // activity; the editor stays open with its text so the user can retry.
                ToastUtil.showToast(mContext, "发送失败");
            }
        });
    }

    private void sendReplySeek() {
        NetworkManager.sendSeekReply(id, replyId, replyEdit.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String responseInfo) {
                finish();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                ToastUtil.showToast(mContext, "发送失败");
            }
        });
    }
}
