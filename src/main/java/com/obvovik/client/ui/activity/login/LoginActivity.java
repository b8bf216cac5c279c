/*
 * Signs a user in with phone and password or through WeChat, and opens the register and password
 * reset screens. Both sign-in ways end in parseLoginSuc, which reads token and uid from the
 * server's JSON, stores them with the phone and a login type in PreferencesUtil, and then calls
 * connect to join the RongIM chat service with that token. A loading indicator goes up before each
 * server call. Every failure path and a successful connect take it down. Only a successful connect
 * opens the main screen and finishes this one.
 */
package com.obvovik.client.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.fragment.main.MainActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.CheckFormatUtils;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

/**
 * 登录（手机号 + 密码，或微信）
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * login_type of a phone and password login. SetActivity treats 2 as a WeChat login.
     */
    private static final int LOGIN_TYPE_PHONE = 1;
    /**
     * parseLoginSuc stores this value under LOGIN_TYPE for a WeChat sign-in, as it stores
     * LOGIN_TYPE_PHONE for a phone sign-in.
     */
    private static final int LOGIN_TYPE_WECHAT = 2;

    private EditText mMobileEdit;
    private EditText mPwdEdit;
    private Button mLoginBtn;
    private TextView mRegisterTxt;
    private TextView mForgetPwdTxt;
    private TextView mWeChatTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.StatusBarLightMode(this);

        //改变占位布局背景渐变色（登录和注册 的渐变色不相同）
        setOccupyViewLinearTransparencyLogin();
        initView();
    }

    private void initView() {
        mMobileEdit = (EditText) findViewById(R.id.login_mobile);
        mPwdEdit = (EditText) findViewById(R.id.login_pwd);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mRegisterTxt = (TextView) findViewById(R.id.login_register);
        mForgetPwdTxt = (TextView) findViewById(R.id.login_forget_pwd);
        mWeChatTxt = (TextView) findViewById(R.id.login_wechat);

        //设置密码为 隐藏
        mPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mLoginBtn.setOnClickListener(this);
        mRegisterTxt.setOnClickListener(this);
        mForgetPwdTxt.setOnClickListener(this);
        mWeChatTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginBtn) {
            loginClick();
        } else if (v == mRegisterTxt) {
            //注册
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v == mForgetPwdTxt) {
            //忘记密码
            startActivity(new Intent(this, FindPasswordActivity.class));
        } else if (v == mWeChatTxt) {
            weChatClick();
        }
    }

    /***
     * 登录 点击响应
     */
    private void loginClick() {
        String mobile = mMobileEdit.getText().toString();
        String pwd = mPwdEdit.getText().toString();
        // Both fields must be filled before the number is checked; nothing is sent otherwise.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, "请输入手机号和密码");
            return;
        }
        if (CheckFormatUtils.checkMobilePhone(mobile) == CheckFormatUtils.PHONE_INVALID) {
            ToastUtil.showToast(this, "手机号不合法");
            return;
        }
        login(mobile, pwd);
    }

    /***
     * 登录
     */
    private void login(final String mobile, String pwd) {
        // The indicator stays up through the server call and the chat connect that follows. The
        // failure callbacks and connect take it down.
        showLoading();
        NetworkManager.login(mobile, pwd, new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                // The typed number is passed on so that it can be stored as the username.
                parseLoginSuc(mobile, LOGIN_TYPE_PHONE, json);
            }

            @Override
            public void onFailed(String code, String errInfo) {
                dissmissLoading();
                errCode(code);
            }
        });
    }

    /***
     * 微信登录 点击响应
     */
    private void weChatClick() {
        // As the home page's share: without WeChat on the device there is nothing to sign in with.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast(this, "您还未安装微信");
            return;
        }
        // The answer comes to authListener: onComplete with the user's data, or onError or
        // onCancel.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * WeChat's answer: the user's openid, photo, sex and name go to the server, which logs in (or
     * first makes) the account of that openid.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            showLoading();
            // Map.get gives null for any key WeChat did not send, and such nulls are passed on to
            // weChatLogin as they are.
            NetworkManager.weChatLogin(data.get("openid"), data.get("iconurl"), data.get("gender"), data.get("name"),
                    new CommonHttpResponser() {
                        @Override
                        public void onSuccess(String json) {
                            // No phone number is known on this path, so an empty string is stored
                            // as the username.
                            parseLoginSuc("", LOGIN_TYPE_WECHAT, json);
                        }

                        @Override
                        public void onFailed(String code, String errInfo) {
                            dissmissLoading();
                            ToastUtil.showToast(LoginActivity.this, "微信登录失败");
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The loading indicator is shown only in onComplete, so it is not up when this
            // callback or onCancel runs, and neither of them dismisses it.
            ToastUtil.showToast(LoginActivity.this, "微信登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast(LoginActivity.this, "取消了微信登录");
        }
    };

    /**
     * Saves what the other screens read (token, uid, phone, login type), then joins the chat
     * service with the token, as the splash screen does on a later start.
     */
    private void parseLoginSuc(String mobile, int loginType, String json) {
        String token;
        String uid;
        try {
            // The token is required: getString throws when it or the data object is missing, and
            // the sign-in is then treated as failed. optString gives an empty string for a missing
            // uid, so that case does not fail.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            token = data.getString("token");
            uid = data.optString("uid");
        } catch (JSONException e) {
            dissmissLoading();
            ToastUtil.showToast(this, "登录失败，请重试");
            return;
        }
        // These values are written before connect, so they stay stored whatever connect then
        // reports.
        PreferencesUtil.commit(PreferencesUtil.TOKEN, token);
        PreferencesUtil.commit(PreferencesUtil.UID, uid);
        PreferencesUtil.commit(PreferencesUtil.USERNAME, mobile);
        PreferencesUtil.commit(PreferencesUtil.LOGIN_TYPE, loginType);
        connect(token);
    }

    /***
     * 接口返回值code 解析
     */
    private void errCode(String code) {
        // Only y405 gets its own message; any other code, null included, gets the general retry
        // message.
        if ("y405".equals(code)) {
            ToastUtil.showToast(this, "手机号或密码有误");
        } else {
            ToastUtil.showToast(this, "登录失败，请重试");
        }
    }

    private void connect(String token) {
        // As in SplashActivity: the connection is made only in the main process, and the main
        // screen opens from the successful connect callback.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    dissmissLoading();
                    ToastUtil.showToast(LoginActivity.this, "登录失败，请重试");
                }

                @Override
                public void onSuccess(final String user) {
                    // The id reported by the chat service is only logged; the uid kept in
                    // preferences came from the server's JSON.
                    Log.i("jx", "onSuccess:融云获取的userid=== " + user);
                    dissmissLoading();

                    //融云连接成功后进入到主界面
                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                    // After a logout the old main screen may still be in the task; it is cleared so
                    // back does not return to the signed-out session.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    dissmissLoading();
                    ToastUtil.showToast(LoginActivity.this, "登录失败，请重试");
                }
            });
        } else {
            // Outside the main process nothing connects. The indicator is taken down and this
            // screen stays open.
            dissmissLoading();
        }
    }
}
