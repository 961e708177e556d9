/*
 * Checks the settings screens for a logged-in user: SettingActivity's web pages, invite-price
 * switch and log-out, then ChangePasswordActivity and PaymentCodeActivity. Results are checked
 * both on screen and on the server. user reads the user record through Backend.post, pay attempts
 * a balance payment with the MD5 of a payment password, and Ui.logIn tries passwords on a fresh
 * login screen.
 */
package com.callaro.tea.account;

import android.app.Activity;
import android.content.Intent;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.setting.SettingActivity;
import com.callaro.tea.main.tab5.setting.changePassword.ChangePasswordActivity;
import com.callaro.tea.main.tab5.setting.paymentCode.PaymentCodeActivity;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.web.MyWebViewActivity;
import com.dalvavik.common.tool.UtilHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void settingsOpenPagesSetInvitePriceAndLogOut() throws Exception {
        UserEntity u = Backend.login("abc123");
        // MainActivity is built and switched to tab 5, so the log-out can be seen to reset it to
        // tab 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, R.id.mTvTab5);
        assertTrue(main.findViewById(R.id.mTvTab5).isSelected());
        SettingActivity a = Ui.open(SettingActivity.class);

        Ui.tap(a, R.id.mLaySix);
        // Each row starts MyWebViewActivity with a title and a URL the server serves; webPage
        // consumes that intent.
        assertTrue(Ui.page(webPage(a, "会员中心")).contains("会员中心"));
        Ui.tap(a, R.id.mLayFive);
        assertTrue(Ui.page(webPage(a, "新手学堂")).contains("新手学堂"));

        Ui.tap(a, R.id.mIvFour);
        Ui.says("设置成功");
        // The server's user record now has showInvitePrice set to 1.
        assertEquals("1", user(u).get("showInvitePrice").getAsString());

        Ui.tap(a, R.id.mTvExit);
        // Log-out waits for the dialog's confirm button. After it, the stored user ID is empty and
        // the login screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        assertEquals("", PreferencesManager.getInstance().getUserID());
        assertTrue(main.findViewById(R.id.mTvTab1).isSelected());
        assertEquals(LoginActivity.class.getName(), Ui.next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        UserEntity u = Backend.login("abc123");
        ChangePasswordActivity a = Ui.open(ChangePasswordActivity.class);
        Ui.type(a, R.id.mEtOldPassword, "abc124");
        Ui.type(a, R.id.mEtNewPassword, "new456");
        Ui.type(a, R.id.mEtRePassword, "new457");
        // A new password and repeat that differ are reported before the old password is checked
        // against the server.
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("两次输入的密码不一致");
        Ui.type(a, R.id.mEtRePassword, "new456");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("原密码错误");
        Ui.type(a, R.id.mEtOldPassword, "abc123");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("密码修改成功");
        assertTrue(a.isFinishing());
        // After the change, only the new password logs in.
        assertEquals("密码错误，请重新输入", Ui.logIn(u.getPhone(), "abc123"));
        assertEquals("登录成功", Ui.logIn(u.getPhone(), "new456"));
    }

    @Test
    public void paymentPasswordNeedsTheSmsCodeAndIsWhatBalancePaymentsCheck() throws Exception {
        UserEntity u = Backend.login("abc123");
        PaymentCodeActivity a = Ui.open(PaymentCodeActivity.class);
        Ui.tap(a, R.id.mBtnSendSMS);
        Ui.says("验证码已发送至您的手机");
        String code = Backend.server.lastSms(u.getPhone());
        Ui.type(a, R.id.mEtPayCode, "246810");
        Ui.type(a, R.id.mEtRePayCode, "246810");
        // A 9 in front makes the code one digit too long, so it is refused and the screen stays
        // open.
        Ui.type(a, R.id.mEtCode, "9" + code);
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("验证码错误");
        assertFalse(a.isFinishing());
        Ui.type(a, R.id.mEtCode, code);
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("支付密码重置成功");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // Only the new payment password passes: abc123 is refused with 支付密码错误, while 246810 gives
        // code 1.
        assertEquals("支付密码错误", pay(u, "abc123").get("msg").getAsString());
        assertEquals(1, pay(u, "246810").get("code").getAsInt());
    }

    private static String webPage(Activity a, String title) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("title"));
        return i.getStringExtra("url");
    }

    private static com.google.gson.JsonObject user(UserEntity u) throws Exception {
        // Backend.post takes the operation name and then key, value pairs; the user record sits
        // under data.
        return Backend.post("getTUserByID", "appUserID", u.getId()).getAsJsonObject("data");
    }

    private static com.google.gson.JsonObject pay(UserEntity u, String payPassword) throws Exception {
        // amount 1 with useUserAmount 1 pays from the balance. The payment password is sent as its
        // MD5 string from getMD5Str.
        return Backend.post("addTPayment", "appUserID", u.getId(), "amount", "1", "useUserAmount", "1",
                "payPassword", UtilHelper.getMD5Str(payPassword));
    }
}
