/*
 * Robolectric test of password reset against the Backend server. It registers an account, requests
 * an SMS code for that phone and reads the code back from the server. It then checks the mismatch
 * and wrong-code refusals, resets with the right code, and confirms that the old password is
 * refused and the new one logs in.
 */
package com.callaro.tea.account;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.user.findPassword.FindPasswordActivity;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void resetWithTheSmsCodeThenOnlyTheNewPasswordLogsIn() throws Exception {
        UserEntity u = Backend.login("abc123");
        FindPasswordActivity a = Ui.open(FindPasswordActivity.class);
        Ui.type(a, R.id.mEtPhone, u.getPhone());
        Ui.tap(a, R.id.mBtnSendSMS);
        Ui.says("验证码已发送至您的手机");
        String code = Backend.server.lastSms(u.getPhone());
        // Prefixing 9 makes a code the server must reject; the first submit still fails on the
        // password mismatch, showing that this check runs before the code is sent.
        Ui.type(a, R.id.mEtCode, "9" + code);
        Ui.type(a, R.id.mEtPassword, "new456");
        Ui.type(a, R.id.mEtRePassword, "new457");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("两次输入的密码不一致");
        Ui.type(a, R.id.mEtRePassword, "new456");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("验证码错误");

        Ui.type(a, R.id.mEtCode, code);
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("找回密码成功,请重新登录");
        // After a successful reset the stored user ID is the empty string and the next screen is
        // LoginActivity.
        assertEquals("", PreferencesManager.getInstance().getUserID());
        assertEquals(LoginActivity.class.getName(), Ui.next(a));

        assertEquals("密码错误，请重新输入", Ui.logIn(u.getPhone(), "abc123"));
        assertEquals("登录成功", Ui.logIn(u.getPhone(), "new456"));
        assertEquals(u.getId(), PreferencesManager.getInstance().getUserID());
    }
}
