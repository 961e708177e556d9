/*
 * Drives the buy-now path end to end under Robolectric. A product page opens a quantity dialog and
 * starts a checkout screen, which is then paid either by WeChat or from account balance. Each test
 * checks both the screens and what the Backend reports for the order. setUp logs in afresh and
 * adds one address. buyTwo must run before anything reads the field s, because buyTwo is what
 * assigns it.
 */
package com.callaro.tea.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab4.payResult.PayResultActivity;
import com.callaro.tea.main.tab4.settlemen.SettlemenActivity;
import com.callaro.tea.main.tab5.setting.paymentCode.PaymentCodeActivity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyNowTest {
    /**
     * Logged-in user whose id scopes every Backend query below.
     */
    private UserEntity u;
    /**
     * Checkout screen reached by buyTwo; it is null until buyTwo has run.
     */
    private SettlemenActivity s;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        u = Backend.login("123456");
        Ui.address(u, "张三");
    }

    /** From the product page: 立即购买, two pieces, then the checkout it opens. */
    private View buyTwo() {
        ProductDetailsActivity p = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("pId", "6")).setup().get();
        // The product name appears only after the details load, so the buy button is tapped only
        // once that has happened.
        assertTrue(Backend.await(() -> Ui.text(p.getWindow().getDecorView(), R.id.mTvName).length() > 0));
        p.findViewById(R.id.mTvBuy).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mEtNumber)).setText("2");
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSubmit).performClick();
        // Waits for the dialog's submit to start the next screen before Ui.next takes it.
        assertTrue(Backend.await(() -> shadowOf(p).peekNextStartedActivity() != null));
        s = Ui.next(p, SettlemenActivity.class);
        View root = s.getWindow().getDecorView();
        // Two pieces give an expected payable of 166.00. Waiting on that text also ensures the
        // checkout data has loaded.
        assertTrue(Backend.await(() -> "¥166.00".equals(Ui.text(root, R.id.mTvTotalMoney))));
        return root;
    }

    /**
     * Reads one field of the first order in the list queried with type 1 and status 0. It throws
     * if that list is empty.
     */
    private String order(String key) throws Exception {
        return Backend.post("getTOrderList", "appUserID", u.getId(), "type", "1", "status", "0").getAsJsonObject("data")
                .getAsJsonArray("datalist").get(0).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void buyNowByWeChat() throws Exception {
        View root = buyTwo();
        // Without a recharge, the balance row is expected to stay hidden.
        assertEquals(View.GONE, root.findViewById(R.id.mLayBalance).getVisibility());
        s.findViewById(R.id.mLayWeChat).performClick();
        s.findViewById(R.id.mTvSettlemen).performClick();
        assertTrue(Backend.await(() -> "前去支付".equals(ShadowToast.getTextOfLatestToast())));
        PayResultActivity r = Ui.next(s, PayResultActivity.class);
        // Paying by WeChat hands payType "2" to the result screen.
        assertEquals("2", r.getIntent().getStringExtra("payType"));
        assertEquals("¥166.00", Ui.text(r.getWindow().getDecorView(), R.id.mTvMoney));
        // Status 1 with the full 166.00 shows the order was recorded but not settled.
        assertEquals("1|166.00", order("status") + "|" + order("totalAmount"));
    }

    @Test
    public void buyNowFromBalance() throws Exception {
        Ui.recharge(u, "500");
        View root = buyTwo();
        // The first tap on the balance toggle asks for confirmation, then starts the payment-code
        // screen for a result. The request intent is peeked so that Ui.next can still take the
        // screen.
        s.findViewById(R.id.mIvIsBalance).performClick();
        Ui.confirm();
        Intent asked = shadowOf(s).peekNextStartedActivityForResult().intent;
        Ui.next(s, PaymentCodeActivity.class);
        Ui.payPass(u);
        // Ui.payPass has set up the pay password, and feeding RESULT_OK back to the checkout
        // completes the round trip.
        shadowOf(s).receiveResult(asked, Activity.RESULT_OK, new Intent());

        // With a pay password in place, a second tap applies the balance. 166.00 is deducted, 0.00
        // is left to pay, and the other payment options are hidden.
        s.findViewById(R.id.mIvIsBalance).performClick();
        assertEquals("-¥166.00|¥0.00", Ui.text(root, R.id.mTvDeduction) + "|" + Ui.text(root, R.id.mTvTotalMoney));
        assertEquals(View.GONE, root.findViewById(R.id.mLayPay).getVisibility());
        EditText pass = s.findViewById(R.id.mEtPassword);
        // A wrong password is tried before the right one, so one test covers both replies.
        pass.setText("111111");
        s.findViewById(R.id.mTvSettlemen).performClick();
        assertTrue(Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        pass.setText("654321");
        s.findViewById(R.id.mTvSettlemen).performClick();
        assertTrue(Backend.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        Ui.next(s, OrderDetailsActivity.class);
        // Status 2 marks the order paid, and 500 recharged minus 166 spent leaves 334.00.
        assertEquals("2|334.00", order("status") + "|" + Ui.amount(u));
    }
}
