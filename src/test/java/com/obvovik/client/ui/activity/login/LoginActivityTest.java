/*
 * Exercises the login screen's local checks and server refusal, its link to register, and how its
 * third-party login depends on an installed package. The first two tests drive the activity with
 * typed fields and clicks. The last bypasses the activity: it calls NetworkManager.weChatLogin
 * twice and captures each raw response body in a shared one-element array.
 */
package com.obvovik.client.ui.activity.login;

import android.content.pm.PackageInfo;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.fragment.main.MainSteps;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A3: LoginActivity's refusals, its link to register and its WeChat login. */
public class LoginActivityTest extends AppTest {

    @Test
    public void refusesEmptyFieldsABadNumberAndAWrongPasswordAndOpensRegister() {
        server.users.create("13800000001", "pw123456", "老王");
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty, the empty-fields toast comes before any number check.
        click(login, R.id.login_btn);
        assertEquals("请输入手机号和密码", toast());
        // This ten-digit number is refused locally with the invalid-number toast, without a server
        // call.
        type(login, R.id.login_mobile, "2380000000");
        type(login, R.id.login_pwd, "pw123456");
        click(login, R.id.login_btn);
        assertEquals("手机号不合法", toast());
        type(login, R.id.login_mobile, "13800000001");
        type(login, R.id.login_pwd, "pw000000");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码有误");
        assertFalse(login.isFinishing());
        // A refused login starts no activity and stores no token.
        assertNull(nextStarted(login));
        assertEquals("", PreferencesUtil.getString(PreferencesUtil.TOKEN, ""));

        click(login, R.id.login_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void weChatLoginNeedsWeChatAndASignInService() {
        LoginActivity login = start(LoginActivity.class);
        // Without the com.tencent.mm package, the tap only toasts.
        click(login, R.id.login_wechat);
        assertEquals("您还未安装微信", toast());
        // With WeChat installed the sign-in goes through Umeng, which has no service here.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(weChat);
        click(login, R.id.login_wechat);
        assertEquals("微信登录失败", toast());
        // A failed sign-in also starts no next activity.
        assertNull(nextStarted(login));
    }

    /** The WeChat login route, as LoginActivity calls it once WeChat answers: the first login makes the account. */
    @Test
    public void theServerLogsAWeChatAccountInAndMakesItOnce() throws Exception {
        // A one-element array lets the anonymous callback hand its result out, since captured
        // locals must be effectively final. Success stores the body and failure the error code, so
        // either one ends the wait.
        String[] body = new String[1];
        CommonHttpResponser answer = new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                body[0] = result;
            }

            @Override
            public void onFailed(String code, String message) {
                body[0] = code;
            }
        };
        // The sex argument "1" comes back on the created user as 男, and the nickname is stored as
        // given.
        NetworkManager.weChatLogin("wx-openid-1", "http://img.example/head.jpg", "1", "卡友老王", answer);
        waitFor(() -> body[0] != null);
        // On failure body[0] holds an error code rather than JSON, so parsing here fails the test.
        JSONObject first = new JSONObject(body[0]).getJSONObject("data");
        Users.User user = server.users.byId(first.getString("uid"));
        assertEquals("卡友老王", user.nickname);
        assertEquals("男", user.sex);
        assertEquals(user.token, first.getString("token"));
        // The slot is reset before the second call, or the wait would pass at once on the first
        // response.
        body[0] = null;
        // Same openid with empty profile fields: the server must log the existing user in, so the
        // uid matches and exactly one user exists.
        NetworkManager.weChatLogin("wx-openid-1", "", "", "", answer);
        waitFor(() -> body[0] != null);
        assertEquals(user.userid, new JSONObject(body[0]).getJSONObject("data").getString("uid"));
        assertEquals(1, server.users.all().size());
    }
}
