/*
 * Robolectric tests that pay one unpaid order through the app screens and through the
 * getOrderRepayData endpoint, then check the order's status field and the user's balance on the
 * server. setUp logs in, adds an address and creates the order. The address must come first
 * because Ui.order takes the first entry of the address list. payment() opens the pay-type screen
 * for that order and returns the PaymentActivity it starts, so each UI test begins from the same
 * 98.00 form. Status "1" is the unpaid order from set-up, and "2" is what the order reads after a
 * payment or markPaid.
 */
package com.callaro.tea.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab4.payResult.PayResultActivity;
import com.callaro.tea.main.tab4.selectPayType.SelectPayTypeActivity;
import com.callaro.tea.main.tab5.myWallet.payment.PaymentActivity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    private UserEntity u;
    /**
     * Order id from setUp. It is sent as the "id" extra and as the id form field, and it is new
     * for each test because setUp runs before every one.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        u = Backend.login("123456");
        Ui.address(u, "张三");
        id = Ui.order(u, "6", "1");
    }

    /** SelectPayTypeActivity for the order, then the order-payment screen it opens. */
    private PaymentActivity payment() {
        SelectPayTypeActivity select = Robolectric.buildActivity(SelectPayTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class).putExtra("id", id)).setup().get();
        // The pay-type screen is expected to finish by itself. The wait comes before Ui.next,
        // which throws an AssertionError if no screen, or a screen of another class, was started.
        assertTrue(Backend.await(select::isFinishing));
        PaymentActivity pay = Ui.next(select, PaymentActivity.class);
        // 98.00 is the total for one unit of product 6, and the balances checked later are counted
        // from it.
        assertEquals("98.00", Ui.text(pay.getWindow().getDecorView(), R.id.mTvMoney));
        return pay;
    }

    private String status() throws Exception {
        return Ui.get(u, id).get("status").getAsString();
    }

    @Test
    public void payByBalance() throws Exception {
        Ui.wallet(u, "500");
        // The server balance is copied into preferences before payment() builds the screen,
        // because the next check needs the balance row to be visible.
        PreferencesManager.getInstance().setBanlance(Ui.amount(u));
        PaymentActivity pay = payment();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.mLayBalance).getVisibility());
        pay.findViewById(R.id.mIvIsBalance).performClick();
        EditText code = pay.findViewById(R.id.mEtPayCode);
        // Ui.wallet set the payment password from 654321, so 111111 must be refused and the status
        // must stay at "1".
        code.setText("111111");
        pay.findViewById(R.id.mTvSettlemen).performClick();
        assertTrue(Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", status());

        // The same field on the same screen is typed again; the screen is not reopened.
        code.setText("654321");
        pay.findViewById(R.id.mTvSettlemen).performClick();
        assertTrue(Backend.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(id, Ui.next(pay, OrderDetailsActivity.class).getIntent().getStringExtra("id"));
        assertEquals("2", status());
        // The 500 recharged minus the 98.00 order: 500 − 98 = 402.00.
        assertEquals("402.00", Ui.amount(u));
    }

    @Test
    public void weChatAndAlipayStayUnpaid() throws Exception {
        PaymentActivity pay = payment();
        pay.findViewById(R.id.mLayWeChat).performClick();
        pay.findViewById(R.id.mTvSettlemen).performClick();
        assertTrue(Backend.await(() -> "前去支付".equals(ShadowToast.getTextOfLatestToast())));
        // Ui.next consumes the started intent, so the result screen is taken from pay only once.
        PayResultActivity wx = Ui.next(pay, PayResultActivity.class);
        assertEquals("2", wx.getIntent().getStringExtra("payType"));
        assertEquals("正在支付...", Ui.text(wx.getWindow().getDecorView(), R.id.mTvState));

        // A second payment() builds a new pay-type and payment pair, because the first payment
        // screen has already handed off to a result screen.
        PaymentActivity pay2 = payment();
        pay2.findViewById(R.id.mLayAlipay).performClick();
        pay2.findViewById(R.id.mTvSettlemen).performClick();
        // peekNextStartedActivity leaves the intent in place, so Ui.next below still receives it.
        assertTrue(Backend.await(() -> shadowOf(pay2).peekNextStartedActivity() != null));
        PayResultActivity ali = Ui.next(pay2, PayResultActivity.class);
        assertTrue(Backend.await(() -> "支付失败".equals(Ui.text(ali.getWindow().getDecorView(), R.id.mTvState))));
        assertEquals("1", status());

        // markPaid moves the order to "2" directly on the server. After that, a new request to pay
        // with paymentTerms "2" gets the already-paid-or-closed message.
        assertTrue(Backend.server.markPaid(id));
        assertEquals("2", status());
        assertEquals("该订单已支付或已关闭", Backend.post("getOrderRepayData", "appUserID", u.getId(), "id", id, "paymentTerms", "2").get("msg").getAsString());
    }

    @Test
    public void payPasswordRules() throws Exception {
        // Index 7 holds the useUserAmount value and index 9 the payPassword value, and the test
        // rewrites both. Index 9 starts empty, before any payment password exists.
        String[] form = {"appUserID", u.getId(), "id", id, "paymentTerms", "1", "useUserAmount", "1", "payPassword", ""};
        assertEquals("请先设置支付密码", Backend.post("getOrderRepayData", form).get("msg").getAsString());
        Ui.wallet(u, "50");
        form[9] = com.dalvavik.common.tool.UtilHelper.getMD5Str("654321");
        // With a 50 balance and the correct password, the reply asks for 48.00: 98 − 50 = 48.
        assertEquals("48.00", Backend.post("getOrderRepayData", form).getAsJsonObject("data").get("amount").getAsString());
        // The balance reads 0.00 while the order is still "1"; both are checked in one joined
        // string.
        assertEquals("1|0.00", status() + "|" + Ui.amount(u));
        form[7] = "0";
        // With useUserAmount switched to 0, the reply still asks for 48.00, not 98.00.
        assertEquals("48.00", Backend.post("getOrderRepayData", form).getAsJsonObject("data").get("amount").getAsString());
        assertEquals("1", status());
    }
}
