/*
 * Launch screen that routes the user to the guide, login or main screen. initView reads a stored
 * flag: without it the guide opens at once; with it autoLogin runs after a 500 ms delay and checks
 * for a saved token. A token leads to connect, which opens the main screen only when the RongIM
 * connection succeeds and otherwise falls back to login. Every route starts the next activity and
 * finishes this one, so back does not return here.
 */
package com.obvovik.client.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.main.MainActivity;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

/**
 * 开屏界面(用于显示应用程序的第一个画面)
 */

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        hideOccupyView();

        initView();
    }

    private void initView() {
        if (PreferencesUtil.getBoolean("KEY_HAS_GUIDED", false)) {
            //已经显示过引导（欢迎）界面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoLogin();
                }
            }, 500);
        } else {
            //未显示引导界面
            gotoGuide();
        }

    }

    //判断是否有过上次登录记录（本地保存的token）
    private void autoLogin() {
        String niuToken = PreferencesUtil.getString("token", "");

        if (niuToken.equals("")) {
            //没有token，需要进入登录界面进行登录
            gotoLogin();
        } else {
            //有token，免登录进入主界面（必须和融云建立连接）
            connect(niuToken);

        }
    }

    private void gotoLogin() {
        Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
        // Extras that launched the splash screen are passed on to the login screen, so whatever
        // the caller sent is kept.
        if (getIntent().getExtras() != null) {
            loginIntent.putExtras(getIntent().getExtras());
        }
        startActivity(loginIntent);
        finish();
    }

    private void gotoGuide() {
        Intent mainIntent = new Intent(SplashActivity.this, GuideActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private void connect(String token) {
        // The connection is made only when running in the app's own main process; in any other
        // process no callback is registered and this method returns without navigating.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    //token无效，需要重新登录
                    gotoLogin();
                }

                @Override
                public void onSuccess(final String user) {
                    Log.i("jx", "onSuccess:融云获取的userid=== " + user);

                    //融云连接成功后进入到主界面
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    // The main screen opens only from a successful connect callback. The other
                    // callbacks go to the login screen.
                    startActivity(mainIntent);
                    finish();

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors, like a rejected token, lead back to the login screen.
                    Log.e("jx", "onError: 融云连接失败 " + errorCode);
                    gotoLogin();
                }
            });
        }

    }
}
