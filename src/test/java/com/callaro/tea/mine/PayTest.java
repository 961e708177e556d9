/*
 * Tests buying VIP months and paying the platform from the wallet, checking both the screen and
 * the user record read back through Ui.user. Users come from Ui.rich, which sets the pay password
 * and a paid balance, or from Backend.login when the balance must be zero. Expected VIP end dates
 * come from monthsAhead, which uses the current date and the default time zone.
 */
package com.callaro.tea.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.myWallet.payment.PaymentActivity;
import com.callaro.tea.main.tab5.payVip.PayVipActivity;
import com.callaro.tea.main.tab5.payVip.PayVipRecordActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Adds each step in turn to today's date and formats it as yyyy-MM-dd. Steps are applied one
     * at a time because Calendar clamps at month ends: from Dec 31 in a non-leap year, (2, 1)
     * gives Feb 28 then Mar 28, while a single 3 gives Mar 31.
     */
    private static String monthsAhead(int... steps) {
        Calendar c = Calendar.getInstance();
        for (int n : steps) c.add(Calendar.MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    /**
     * Returns only once mTvTime is non-empty, which the tests take as the VIP data having loaded.
     */
    private static PayVipActivity open() {
        PayVipActivity a = Ui.open(PayVipActivity.class, null);
        assertTrue(Backend.await(() -> !Ui.text(a, R.id.mTvTime).isEmpty()));
        return a;
    }

    @Test
    public void monthsFromTheBalanceExtendTheVipTime() throws Exception {
        UserEntity u = Ui.rich("100", "123456");
        PayVipActivity a = open();
        assertEquals("未开通", Ui.text(a, R.id.mTvTime));
        // One month is the default at 30, so adding a month raises the total to 60.
        assertEquals("¥30.0", Ui.text(a, R.id.mTvTotalMoney));
        Ui.click(a, R.id.mIvAdd);
        assertEquals("2个月", Ui.text(a, R.id.mTvMonthNumber));
        assertEquals("¥60.0", Ui.text(a, R.id.mTvTotalMoney));
        Ui.click(a, R.id.mIvIsBalance);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mEtPayCode).getVisibility());
        Ui.type(a, R.id.mEtPayCode, "123456");
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "付款成功".equals(Ui.toast())));
        assertTrue(a.isFinishing());
        JsonObject user = Ui.user(u);
        // 100 recharged minus 60 paid leaves 40.00, and the VIP end moves two months from today.
        assertEquals("40.00", user.get("amount").getAsString());
        assertEquals(monthsAhead(2), user.get("vipTime").getAsString());

        PayVipActivity b = open();
        assertEquals(monthsAhead(2), Ui.text(b, R.id.mTvTime));
        Ui.click(b, R.id.mIvIsBalance);
        Ui.type(b, R.id.mEtPayCode, "123456");
        Ui.click(b, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> b.isFinishing()));
        // The second purchase is one month, counted from the end date the first one set.
        assertEquals(monthsAhead(2, 1), Ui.user(u).get("vipTime").getAsString());
    }

    @Test
    public void yearThroughTheStandInStaysUnpaidAndIsListed() throws Exception {
        UserEntity u = Backend.login("123456");
        PayVipActivity a = open();
        Ui.click(a, R.id.mYearCardView);
        // The year card prices the order at 298, and pressing add leaves the month label at one.
        assertEquals("¥298.0", Ui.text(a, R.id.mTvTotalMoney));
        Ui.click(a, R.id.mIvAdd);
        assertEquals("1个月", Ui.text(a, R.id.mTvMonthNumber));
        Ui.click(a, R.id.mIvIsBalance);
        // With a zero balance the balance option is refused by toast, so Alipay is chosen; that
        // payment is expected to report failure and leave no VIP time.
        assertEquals("您的余额不足，请选择其他支付方式", Ui.toast());
        Ui.click(a, R.id.mLayAlipay);
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "支付失败".equals(Ui.toast())));
        assertEquals("未开通", Ui.user(u).get("vipTime").getAsString());

        // The unpaid year order still appears in the record list as 12 months at 298.00 with a
        // pending status.
        Ui.click(a, R.id.mTvEditTitle);
        assertEquals(PayVipRecordActivity.class.getName(), Ui.next(a).getComponent().getClassName());
        PayVipRecordActivity r = Ui.open(PayVipRecordActivity.class, null);
        assertTrue(Backend.await(() -> Ui.rows(r, R.id.mRecyclerView) > 0));
        View row = Ui.row((RecyclerView) r.findViewById(R.id.mRecyclerView), 0);
        assertEquals("12个月", Ui.text(row, R.id.mTvTitle));
        assertEquals("298.00", Ui.text(row, R.id.mIvPrice));
        assertEquals("待支付", Ui.text(row, R.id.mTvVerifyStatus));
    }

    @Test
    public void balancePurchaseChecksPasswordAndFunds() throws Exception {
        UserEntity u = Ui.rich("20", "123456");
        PayVipActivity a = open();
        // Three attempts in order: no password, a wrong one, then the right one with a balance of
        // 20 below the 30 price; none changes the balance or VIP time.
        Ui.click(a, R.id.mIvIsBalance);
        Ui.click(a, R.id.mTvSettlemen);
        assertEquals("请输入支付密码", Ui.toast());
        Ui.type(a, R.id.mEtPayCode, "111111");
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "支付密码错误".equals(Ui.toast())));
        Ui.type(a, R.id.mEtPayCode, "123456");
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "账户余额不足".equals(Ui.toast())));
        JsonObject user = Ui.user(u);
        assertEquals("20.00", user.get("amount").getAsString());
        assertEquals("未开通", user.get("vipTime").getAsString());
    }

    @Test
    public void paymentFromTheBalanceNeedsThePayPassword() throws Exception {
        UserEntity u = Ui.rich("100", "123456");
        Bundle title = Ui.extra("title", "付款到平台");
        PaymentActivity a = Ui.open(PaymentActivity.class, title);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLayBalance).getVisibility());
        Ui.type(a, R.id.mEtMoney, "30");
        Ui.click(a, R.id.mIvIsBalance);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mEtPayCode).getVisibility());
        // Paying from the balance also hides the mLayPay section.
        assertEquals(View.GONE, a.findViewById(R.id.mLayPay).getVisibility());
        Ui.click(a, R.id.mTvSettlemen);
        assertEquals("您还未输入支付密码", Ui.toast());
        Ui.type(a, R.id.mEtPayCode, "654321");
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "支付密码错误".equals(Ui.toast())));
        // A wrong password leaves 100.00; the right one takes 30, leaving 70.00.
        assertEquals("100.00", Ui.user(u).get("amount").getAsString());
        Ui.type(a, R.id.mEtPayCode, "123456");
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "付款成功".equals(Ui.toast())));
        assertTrue(a.isFinishing());
        assertEquals("70.00", Ui.user(u).get("amount").getAsString());

        PaymentActivity b = Ui.open(PaymentActivity.class, title);
        Ui.type(b, R.id.mEtMoney, "20");
        // Without the balance chosen, paying 20 reports failure and leaves 70.00.
        Ui.click(b, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "支付失败".equals(Ui.toast())));
        assertEquals("70.00", Ui.user(u).get("amount").getAsString());
    }
}
