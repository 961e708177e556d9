/*
 * Walks the login and registration screens as a user would, through Ui's open, type and tap
 * helpers and its toast check Ui.says, after Backend.start. The first test registers from the
 * login screen and hands RegistActivity's result back to LoginActivity, which logs the new user
 * in. The second checks the login form's checks in their order, the password visibility toggle,
 * and that a stored user skips the form.
 */
package com.callaro.tea.account;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.main.tab5.user.regist.RegistActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.web.ServiceWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void registerFromTheLoginScreenWithTheSmsCodeThenLoggedIn() throws Exception {
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.tap(login, R.id.mTvRegist);
        // Registration is started for a result with request code 1001; the same intent opens
        // RegistActivity and later carries its result back.
        ShadowActivity.IntentForResult toRegist = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1001, toRegist.requestCode);
        RegistActivity reg = Ui.open(toRegist.intent, RegistActivity.class);

        Ui.tap(reg, R.id.mTvAgreement);
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(ServiceWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(Ui.page(page.getStringExtra("url")).contains("用户协议"));

        String phone = Backend.phone();
        Ui.type(reg, R.id.mEtPhone, phone);
        Ui.tap(reg, R.id.mBtnSendSMS);
        Ui.says("验证码已发送至您的手机");
        // The send button is disabled once the code has gone out.
        assertTrue(Backend.await(() -> !reg.findViewById(R.id.mBtnSendSMS).isEnabled()));
        String code = Backend.server.lastSms(phone);
        // Prefixing 9 makes the code one digit longer, so it can never match; for a code 123456
        // the field would hold 9123456.
        Ui.type(reg, R.id.mEtCode, "9" + code);
        Ui.type(reg, R.id.mEtPassword, "abc123");
        Ui.type(reg, R.id.mEtName, "张三");
        Ui.tap(reg, R.id.mTvSubmit);
        // Submit checks the agreement box first, so the wrong code is only reported after
        // mIvAgreement is ticked.
        Ui.says("您还未同意示例商城用户协议");
        Ui.tap(reg, R.id.mIvAgreement);
        Ui.tap(reg, R.id.mTvSubmit);
        Ui.says("验证码错误");
        assertFalse(reg.isFinishing());

        Ui.type(reg, R.id.mEtCode, code);
        Ui.tap(reg, R.id.mTvSubmit);
        assertTrue(Backend.await(reg::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // Passing RegistActivity's result back to the login screen logs the new user in and stores
        // their phone and name.
        shadowOf(login).receiveResult(toRegist.intent, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        Ui.says("登录成功");
        assertEquals(phone, PreferencesManager.getInstance().getUserPhone());
        assertEquals("张三", PreferencesManager.getInstance().getUserName());
        assertEquals(MainActivity.class.getName(), Ui.next(login));
    }

    @Test
    public void loginChecksTheFormThenThePasswordAndStoresTheUser() throws Exception {
        UserEntity u = Backend.login("abc123");
        // Clearing the stored user keeps the login screen on its form; with a user stored, the
        // screen forwards to MainActivity, as the last lines check.
        PreferencesManager.getInstance().clear();
        LoginActivity a = Ui.open(LoginActivity.class);
        // The form's checks run in this order: agreement, phone, password present, at least six
        // characters (abc12 has five), then the server's password check.
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("请先阅读并勾选用户协议跟隐私条款");
        Ui.tap(a, R.id.mIvAgreement);
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("请输入手机号");
        Ui.type(a, R.id.mEtUserName, u.getPhone());
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("请输入密码");
        Ui.type(a, R.id.mEtPassword, "abc12");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("密码不得小于6位");
        Ui.type(a, R.id.mEtPassword, "abc124");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("密码错误，请重新输入");
        // A refused password leaves no user ID stored.
        assertEquals("", PreferencesManager.getInstance().getUserID());

        EditText password = a.findViewById(R.id.mEtPassword);
        // mIvShowCode switches the password field between shown and hidden text on each tap.
        Ui.tap(a, R.id.mIvShowCode);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Ui.tap(a, R.id.mIvShowCode);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        Ui.type(a, R.id.mEtPassword, "abc123");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("登录成功");
        assertEquals(u.getId(), PreferencesManager.getInstance().getUserID());
        assertEquals(MainActivity.class.getName(), Ui.next(a));
        assertTrue(a.isFinishing());

        LoginActivity again = Ui.open(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), Ui.next(again));
        assertTrue(again.isFinishing());
    }
}
