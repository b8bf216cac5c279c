/*
 * Registration screen: the user enters a mobile number, a password twice and a verification code,
 * then submits. onCreate binds the layout views, then initView masks both password fields and
 * inserts a SendVcodeItem whose listener is this activity, so it can call requestSendVcode to have
 * a code sent. The register button runs registerClick, which checks the inputs locally before
 * register calls NetworkManager; success closes the screen and failure codes become toasts in
 * errCode.
 */
package com.obvovik.client.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.widget.SendVcodeItem;
import com.obvovik.commonlib.utils.CheckFormatUtils;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements SendVcodeItem.ISendVcodeListener {
    @BindView(R.id.register_again_pwd)
    EditText mAgainPwd;
    @BindView(R.id.register_btn)
    Button mRegisterBtn;
    @BindView(R.id.register_pwd)
    EditText mPwd;
    @BindView(R.id.register_mobile)
    EditText mMoile;
    @BindView(R.id.activity_register_user_agreement)
    ImageView mUserAgreement;
    /**
     * Empty holder in the layout; initView adds the verification-code input into it through
     * addView.
     */
    @BindView(R.id.register_verify_code_relative)
    RelativeLayout mVerifyCodeRelative;

    /***
     * 验证码输入框
     */
    private SendVcodeItem mVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, since views are looked up in the inflated layout,
        // and precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarLightMode(this);

        //改变占位布局背景渐变色（登录和注册 的渐变色不相同）
        setOccupyViewLinearGradientLogin();
        initView();
    }

    private void initView() {
        //设置密码为 隐藏
        mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mAgainPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        //验证码输入框
        mVerifyCode = new SendVcodeItem(this);
        mVerifyCode.setHint("请输入验证码");
        //获取验证码监听
        mVerifyCode.setSendVcodeListener(this);
        // The SendVcodeItem is created only in code, so it must be attached to the container here
        // to appear on screen.
        addView(mVerifyCode);
    }

    /***
     * 注册 点击响应
     */
    @OnClick(R.id.register_btn)
    public void registerClick() {
        // All four inputs must be non-empty before any other check runs; whitespace-only text
        // counts as filled, since TextUtils.isEmpty only tests for null or zero length.
        if (!TextUtils.isEmpty(mMoile.getText().toString())
                && !TextUtils.isEmpty(mPwd.getText().toString())
                && !TextUtils.isEmpty(mAgainPwd.getText().toString())
                && !TextUtils.isEmpty(mVerifyCode.getEditContent())) {
            //手机号是否合法
            int result = CheckFormatUtils.checkMobilePhone(mMoile.getText().toString());
            // Only a result of exactly 2 blocks registration; any other value from
            // checkMobilePhone is accepted.
            if (result == 2) {
                ToastUtil.showToast(this, "手机号不合法");
            } else {
                //验证两次输入密码是否相同
                if (mAgainPwd.getText().toString().equals(mPwd.getText().toString())) {
                    //注册
                    register();
                } else {
                    ToastUtil.showToast(this, "两次输入的密码不一致");
                }
            }
        } else {
            ToastUtil.showToast(this, "请输入完整信息");
        }

    }


    /***
     * 注册
     */
    private void register() {
        // Sends the current text of the mobile, code and first password fields; the second
        // password is used only for the match check in registerClick.
        NetworkManager.registerUser(mMoile.getText().toString(), mVerifyCode.getEditContent(), mPwd.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showImgTosat(RegisterActivity.this, 1);

                finish();//注册成功，关闭当前activity
            }

            @Override
            public void onFailed(String code, String errInfo) {
                // errInfo is ignored; only the code decides which message is shown.
                errCode(code);
            }
        });
    }

    /***
     * 接口返回值code 解析
     *
     * @param code
     */
    private void errCode(String code) {
        // Each code is tested on its own and unlisted codes show no message, so a failure with any
        // other code gives the user no feedback.
        if (code.equals("y401")) {
            ToastUtil.showToast(this, "验证码错误");

        }
        if (code.equals("y402")) {
            ToastUtil.showToast(this, "手机号已被注册");

        }
        if (code.equals("y405")) {
            ToastUtil.showToast(this, "密码有误");

        }
    }

    /***
     * 注册用户协议 点击事件
     */
    @OnClick(R.id.activity_register_user_agreement)
    public void userAgreementClick() {
        startActivity(new Intent(this, UserAgreementActivity.class));

    }

    /***
     * 请求发送验证码
     */
    @Override
    public void requestSendVcode() {
        // The mobile field is sent as typed, with none of the emptiness or format checks that
        // registerClick applies.
        NetworkManager.sendVerify(mMoile.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showToast(RegisterActivity.this, "验证码已发送到您的手机上");
            }

            @Override
            public void onFailed(String code, String errInfo) {
                ToastUtil.showToast(RegisterActivity.this, "验证码发送失败");
            }
        });

    }

    /***
     * 添加 验证码输入框
     *
     * @param child
     */
    protected void addView(View child) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spacing is added only when the container already has a child: the first view added gets
        // no top margin, a second one gets 6dp converted to pixels.
        if (mVerifyCodeRelative.getChildCount() > 0) {
            lp.topMargin = UIUtils.dip2px(6);
        }
        mVerifyCodeRelative.addView(child, lp);
    }

    @OnClick(R.id.title_return)
    public void titleReturn() {
        finish();
    }
}
