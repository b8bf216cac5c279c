/*
 * Tests the register screen against the stub server. fill() starts a fresh activity and types
 * phone, code and both passwords; tests then request a code, read it back with smsCode and submit.
 * Success is judged by the user the server now holds, refusals by the toast, by the screen staying
 * open and by no user being created.
 */
package com.obvovik.client.ui.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AppTest {
    /**
     * Ids of the shared send-code item, taken from the common library's R.
     */
    private static final int CODE_EDIT = com.obvovik.commonlib.R.id.common_send_code_item_edit;
    private static final int CODE_SEND = com.obvovik.commonlib.R.id.common_send_code_item_txt;

    /**
     * Each call starts a new activity, so each refusal case gets its own screen. An empty code is
     * typed when the real code is fetched later.
     */
    private RegisterActivity fill(String phone, String code, String pwd, String again) {
        RegisterActivity activity = start(RegisterActivity.class);
        type(activity, R.id.register_mobile, phone);
        type(activity, CODE_EDIT, code);
        type(activity, R.id.register_pwd, pwd);
        type(activity, R.id.register_again_pwd, again);
        return activity;
    }

    @Test
    public void registersWithTheSmsCodeAndCloses() {
        RegisterActivity activity = fill("13800000001", "", "pw123456", "pw123456");
        click(activity, CODE_SEND);
        TextView send = activity.findViewById(CODE_SEND);
        // Right after the tap, the send button shows a 60s countdown and is disabled, before the
        // sent toast arrives.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        waitForToast("验证码已发送到您的手机上");

        // smsCode returns the code the server sent to that phone, and typing it completes the
        // form.
        type(activity, CODE_EDIT, smsCode("13800000001"));
        click(activity, R.id.register_btn);
        waitFor(activity::isFinishing);
        Users.User user = server.users.byPhone("13800000001");
        assertNotNull(user);
        // The server stores the password exactly as typed.
        assertEquals("pw123456", user.password);
    }

    @Test
    public void refusesIncompleteBadPhoneAndDifferentPasswords() {
        // An empty second password triggers the incomplete-info toast.
        click(fill("13800000001", "123456", "pw123456", ""), R.id.register_btn);
        assertEquals("请输入完整信息", toast());
        click(fill("2380000000", "123456", "pw123456", "pw123456"), R.id.register_btn);
        assertEquals("手机号不合法", toast());
        // The passwords are compared only after the phone is accepted.
        click(fill("13800000001", "123456", "pw123456", "pw654321"), R.id.register_btn);
        assertEquals("两次输入的密码不一致", toast());
        // None of the three forms reached the server, so no user exists for the phone.
        assertNull(server.users.byPhone("13800000001"));
    }

    @Test
    public void refusesAWrongCodeAndATakenPhone() {
        // The 000000 typed here is replaced after the code arrives.
        RegisterActivity wrong = fill("13800000001", "000000", "pw123456", "pw123456");
        click(wrong, CODE_SEND);
        waitForToast("验证码已发送到您的手机上");
        // Chooses a value that can never equal the sent code: 111111 if the code is 000000,
        // otherwise 000000.
        type(wrong, CODE_EDIT, smsCode("13800000001").equals("000000") ? "111111" : "000000");
        click(wrong, R.id.register_btn);
        waitForToast("验证码错误");
        assertFalse(wrong.isFinishing());

        // An existing user on 13800000002 makes the server refuse registration even with a correct
        // code.
        server.users.create("13800000002", "x", "someone");
        RegisterActivity taken = fill("13800000002", "", "pw123456", "pw123456");
        click(taken, CODE_SEND);
        waitForToast("验证码已发送到您的手机上");
        type(taken, CODE_EDIT, smsCode("13800000002"));
        click(taken, R.id.register_btn);
        waitForToast("手机号已被注册");
        assertFalse(taken.isFinishing());
    }

    @Test
    public void agreementOpensAndShowsTheText() {
        RegisterActivity activity = start(RegisterActivity.class);
        click(activity, R.id.activity_register_user_agreement);
        Intent next = nextStarted(activity);
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());
        // The agreement screen is started from the captured intent so that its text can be read.
        UserAgreementActivity agreement = start(UserAgreementActivity.class, next);
        assertTrue(text(agreement, R.id.user_agreement_text).contains("注册即表示您同意"));
    }
}
