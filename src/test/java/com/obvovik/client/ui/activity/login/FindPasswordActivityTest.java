/*
 * Tests the password reset reached from the login screen. reset() opens it from the login tap,
 * requests an SMS code for the phone and types both passwords, leaving the code field to each
 * test. The stub server's user record is the state checked afterwards, either by logging in with
 * the old and new passwords or by reading the stored password directly.
 */
package com.obvovik.client.ui.activity.login;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A6: the login screen's 忘记密码 resets the password with the SMS code. */
public class FindPasswordActivityTest extends AppTest {
    /**
     * The code field and send button belong to the common library's send-code item, so their ids
     * come from that library's R.
     */
    private static final int CODE_EDIT = com.obvovik.commonlib.R.id.common_send_code_item_edit;
    private static final int CODE_SEND = com.obvovik.commonlib.R.id.common_send_code_item_txt;

    /** 忘记密码 from the login screen, a code sent to phone, the new password typed twice. */
    private FindPasswordActivity reset(LoginActivity login, String phone, String pwd, String again) {
        click(login, R.id.login_forget_pwd);
        // The reset screen is started with the exact intent the login tap produced, so any extras
        // it carries reach the activity.
        FindPasswordActivity reset = start(FindPasswordActivity.class, nextStarted(login));
        type(reset, R.id.find_password_mobile, phone);
        click(reset, CODE_SEND);
        // Waiting for the sent toast ensures the server has a code that smsCode can return before
        // a test types it.
        waitForToast("验证码已发送到您的手机上");
        type(reset, R.id.find_password_pwd, pwd);
        type(reset, R.id.find_password_again_pwd, again);
        return reset;
    }

    private static void login(LoginActivity login, String pwd) {
        type(login, R.id.login_mobile, "13800000001");
        type(login, R.id.login_pwd, pwd);
        click(login, R.id.login_btn);
    }

    @Test
    public void resetsWithTheSmsCodeAndOnlyTheNewPasswordLogsIn() {
        server.users.create("13800000001", "old-pw", "老王");
        LoginActivity login = start(LoginActivity.class);
        FindPasswordActivity reset = reset(login, "13800000001", "new-pw", "new-pw");
        type(reset, CODE_EDIT, smsCode("13800000001"));
        click(reset, R.id.find_password_btn);
        // The correct code makes the reset screen finish itself, and only then are logins tried.
        waitFor(reset::isFinishing);

        // The same login screen is reused. The old password is refused and the screen stays open,
        // then the new password finishes it and starts MainActivity.
        login(login, "old-pw");
        waitForToast("手机号或密码有误");
        login(login, "new-pw");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void refusesIncompleteABadPhoneDifferentPasswordsAndAWrongCode() {
        server.users.create("13800000001", "old-pw", "老王");
        LoginActivity login = start(LoginActivity.class);
        FindPasswordActivity reset = reset(login, "13800000001", "new-pw", "new-pw");
        // The code is still empty here, so the incomplete-fields check fires first.
        click(reset, R.id.find_password_btn);
        assertEquals("请输入完整信息", toast());
        // Picks a code that cannot match: 000000, unless the sent code happens to be 000000, in
        // which case 111111.
        type(reset, CODE_EDIT, smsCode("13800000001").equals("000000") ? "111111" : "000000");
        type(reset, R.id.find_password_again_pwd, "new-pw2");
        click(reset, R.id.find_password_btn);
        assertEquals("两次输入的密码不一致", toast());
        // The passwords still differ here, yet the invalid-phone toast appears, so the phone is
        // checked before the passwords are compared.
        type(reset, R.id.find_password_mobile, "2380000000");
        click(reset, R.id.find_password_btn);
        assertEquals("手机号不合法", toast());

        type(reset, R.id.find_password_mobile, "13800000001");
        type(reset, R.id.find_password_again_pwd, "new-pw");
        click(reset, R.id.find_password_btn);
        // Everything except the code is valid now. The server refuses the code, the screen stays
        // open and the stored password is unchanged.
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        assertEquals("old-pw", server.users.byPhone("13800000001").password);
    }
}
