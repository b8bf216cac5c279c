/*
 * Settings screen with a message toggle kept under OPEN_MESSAGE, a logout action and a link to
 * FeedBackActivity. Logout revokes the WEIXIN authorization for login type 2, wipes the
 * preferences, opens LoginActivity and broadcasts MSG_LOG_OUT.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.login.LoginActivity;
import com.obvovik.commonlib.BillionCardConstants;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.PreferencesUtil;

public class SetActivity extends BaseActivityWithTitle implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.set_activity_receive_trailer)
    ToggleButton mTogBtn;
    private View mView;

    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText("设置");
        mView = LayoutInflater.from(this).inflate(R.layout.activity_set, parent, true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The listener is set before setChecked, so a stored true flips the button and writes the
        // same value back once.
        mTogBtn.setOnCheckedChangeListener(this);
        mTogBtn.setChecked(PreferencesUtil.getBoolean("OPEN_MESSAGE",false));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Both branches store checked, so the preference follows the button whichever way it is
        // flipped.
        if (mTogBtn.isChecked()){
            PreferencesUtil.commit("OPEN_MESSAGE",checked);
        }else {
            PreferencesUtil.commit("OPEN_MESSAGE",checked);
        }
    }

    @OnClick(R.id.activity_set_login_out)
    public void loginOut(){
        // login_type must be read before clear, which erases it.
        if (PreferencesUtil.getInt("login_type", -1) == 2)
            //退出要与授权取消
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        // Clears every stored preference, OPEN_MESSAGE included.
        PreferencesUtil.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Sent after LoginActivity is started, so receivers registered for MSG_LOG_OUT get it
        // before this screen finishes.
        sendBroadcast(new Intent(BillionCardConstants.MSG_LOG_OUT));
        finish();
    }

    @OnClick(R.id.activity_set_feedback)
    public void feedBackClick(){
        startActivity(new Intent(this,FeedBackActivity.class));
    }
}
