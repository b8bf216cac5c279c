/*
 * Resets a password from a phone number, an SMS code and a new password typed twice. onCreate
 * builds the view and adds a SendVcodeItem whose listener is this activity, so its send action
 * reaches requestSendVcode, which asks the server to text a code to the typed number. The confirm
 * button runs local checks, and only when all of them pass does it hand number, code and new
 * password to NetworkManager.modificationPwd. Success shows an image toast and closes the screen;
 * failure shows a message, and code y401 alone is read as a wrong verification code.
 */
package com.obvovik.client.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.widget.SendVcodeItem;
import com.obvovik.commonlib.utils.CheckFormatUtils;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.ToastUtil;

/**
 * 忘记密码（手机号 + 短信验证码 + 新密码）
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, SendVcodeItem.ISendVcodeListener {
    private EditText mMobileEdit;
    private EditText mPwdEdit;
    private EditText mAgainPwdEdit;
    private Button mConfirmBtn;
    private View mReturnTxt;

    /***
     * 验证码输入框
     */
    private SendVcodeItem mVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        StatusBarUtil.StatusBarLightMode(this);

        //改变占位布局背景渐变色（与注册相同）
        setOccupyViewLinearGradientLogin();
        initView();
    }

    private void initView() {
        mMobileEdit = (EditText) findViewById(R.id.find_password_mobile);
        mPwdEdit = (EditText) findViewById(R.id.find_password_pwd);
        mAgainPwdEdit = (EditText) findViewById(R.id.find_password_again_pwd);
        mConfirmBtn = (Button) findViewById(R.id.find_password_btn);
        mReturnTxt = findViewById(R.id.title_return);

        //设置密码为 隐藏
        mPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mAgainPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        //验证码输入框
        mVerifyCode = new SendVcodeItem(this);
        mVerifyCode.setHint("请输入验证码");
        mVerifyCode.setSendVcodeListener(this);
        ((RelativeLayout) findViewById(R.id.find_password_verify_code_relative)).addView(mVerifyCode,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mConfirmBtn.setOnClickListener(this);
        mReturnTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so only the confirm button and the return view do
        // anything; any other click falls through.
        if (v == mConfirmBtn) {
            confirmClick();
        } else if (v == mReturnTxt) {
            finish();
        }
    }

    /***
     * 确认 点击响应：与注册相同的检查
     */
    private void confirmClick() {
        String mobile = mMobileEdit.getText().toString();
        String pwd = mPwdEdit.getText().toString();
        // Checks stop at the first that fails: any empty field (the code included), then a number
        // that CheckFormatUtils reports invalid, then differing passwords. For example, a valid
        // number with passwords "abc" and "abd" gets the mismatch message, and no request is sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)
                || TextUtils.isEmpty(mAgainPwdEdit.getText().toString())
                || TextUtils.isEmpty(mVerifyCode.getEditContent())) {
            ToastUtil.showToast(this, "请输入完整信息");
        } else if (CheckFormatUtils.checkMobilePhone(mobile) == CheckFormatUtils.PHONE_INVALID) {
            ToastUtil.showToast(this, "手机号不合法");
        } else if (!pwd.equals(mAgainPwdEdit.getText().toString())) {
            ToastUtil.showToast(this, "两次输入的密码不一致");
        } else {
            NetworkManager.modificationPwd(mobile, mVerifyCode.getEditContent(), pwd, new CommonHttpResponser() {
                @Override
                public void onSuccess(String json) {
                    ToastUtil.showImgTosat(FindPasswordActivity.this, 2);
                    // Closing here leaves the screen that opened this one, such as login, on top
                    // again.
                    finish();
                }

                @Override
                public void onFailed(String code, String errInfo) {
                    // Only y401 gets its own message; any other code, null included, gets the
                    // general reset failure message.
                    if ("y401".equals(code)) {
                        ToastUtil.showToast(FindPasswordActivity.this, "验证码错误");
                    } else {
                        ToastUtil.showToast(FindPasswordActivity.this, "重置密码失败");
                    }
                }
            });
        }
    }

    /***
     * 请求发送验证码
     */
    @Override
    public void requestSendVcode() {
        // The number is read from the mobile field when the send action fires and is passed on
        // without the checks that confirmClick makes.
        NetworkManager.sendVerify(mMobileEdit.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showToast(FindPasswordActivity.this, "验证码已发送到您的手机上");
            }

            @Override
            public void onFailed(String code, String errInfo) {
                // Every failure code gets the same message here.
                ToastUtil.showToast(FindPasswordActivity.this, "验证码发送失败");
            }
        });
    }
}
