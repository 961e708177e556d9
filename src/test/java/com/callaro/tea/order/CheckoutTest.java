/*
 * Covers checkout from a cart and from a single bag, with address and coupon pickers, a delivery
 * date, remarks, and coupon rules enforced by the Backend. Pickers are screens started for a
 * result. pick plays one through by opening it, tapping the matching row and feeding its result
 * intent back to the checkout screen. setUp adds two addresses, 张三 then 李四, so tests can switch
 * between them.
 */
package com.callaro.tea.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab4.ShoppingCartActivity;
import com.callaro.tea.main.tab4.selectPayType.SelectPayTypeActivity;
import com.callaro.tea.main.tab4.settle.SettleActivity;
import com.callaro.tea.main.tab4.settlemen.SettlemenActivity;
import com.callaro.tea.main.tab5.coupon.MyCouponActivity;
import com.callaro.tea.main.tab5.shoppingAddress.ShoppingAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private UserEntity u;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        u = Backend.login("123456");
        Ui.address(u, "张三");
        Ui.address(u, "李四");
    }

    /** Opens the picker the screen started, taps the row showing the text, hands its result back. */
    private void pick(Activity from, Class<? extends Activity> cls, String text) {
        // The request intent is peeked first because Ui.next takes the started screen, and
        // receiveResult needs the original intent to match the request.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = Ui.next(from, cls);
        RecyclerView rv = picker.findViewById(R.id.mRecyclerView);
        // Rows arrive asynchronously, so the scan waits until at least one is present.
        assertTrue(Backend.await(() -> Ui.items(rv) > 0));
        // Every row containing the text is tapped, so a text shared by several rows taps each in
        // turn.
        for (int i = 0; i < Ui.items(rv); i++) {
            if (Ui.text(Ui.row(rv, i), text) != null) Ui.row(rv, i).findViewById(R.id.mLayout).performClick();
        }
        // Whatever result the picker set after the tap is delivered as RESULT_OK.
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void checkoutFromCart() throws Exception {
        // Two of product 6 and one of product 2 come to 344.00 of goods, as the amountLimit later
        // passed to the coupon picker shows.
        Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "6", "count", "2");
        Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "2", "count", "1");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("isCommodity", true)).setup().get();
        RecyclerView rv = cart.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.items(rv) == 2));
        cart.findViewById(R.id.mLayAllSelect).performClick();
        Ui.row(rv, 0);
        cart.findViewById(R.id.mTvSettlemen).performClick();

        SettleActivity settle = Ui.next(cart, SettleActivity.class);
        // The default 30.00 coupon gives 344 - 30 = 314.00, and 李四 is the address shown by
        // default.
        assertTrue(Backend.await(() -> "¥314.00".equals(Ui.text(settle.getWindow().getDecorView(), R.id.mTvTotalMoney))));
        assertEquals("李四", Ui.text(settle.getWindow().getDecorView(), R.id.mTvName1));
        assertEquals("立减30.00元", Ui.text(settle.getWindow().getDecorView(), R.id.mTvSelectCoupon));

        settle.findViewById(R.id.mLayAddress1).performClick();
        pick(settle, ShoppingAddressActivity.class, "张三");
        assertEquals("张三", Ui.text(settle.getWindow().getDecorView(), R.id.mTvName1));
        settle.findViewById(R.id.mLayCoupon).performClick();
        // The coupon picker is given the goods amount to filter coupons against.
        assertEquals("344.00", shadowOf(settle).peekNextStartedActivity().getStringExtra("amountLimit"));
        pick(settle, MyCouponActivity.class, "无门槛5元券");
        // Switching to the 5-yuan coupon gives 344 - 5 = 339.00.
        assertEquals("¥339.00", Ui.text(settle.getWindow().getDecorView(), R.id.mTvTotalMoney));
        assertEquals("-¥5.00", Ui.text(settle.getWindow().getDecorView(), R.id.mTvCoupon));

        settle.findViewById(R.id.mLayoutTime).performClick();
        // A date three days ahead is set in the dialog's DatePicker and confirmed. The screen must
        // show it as yyyy-MM-dd.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        ((DatePicker) Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(date, Ui.text(settle.getWindow().getDecorView(), R.id.mTvTime));
        ((EditText) settle.findViewById(R.id.mEtRemark)).setText("请包装好");
        settle.findViewById(R.id.mTvSettlemen).performClick();

        assertTrue(Backend.await(() -> shadowOf(settle).peekNextStartedActivity() != null));
        // Submitting starts the payment-type screen with the new order id, and the order is then
        // read back from the Backend.
        String id = Ui.next(settle, SelectPayTypeActivity.class).getIntent().getStringExtra("id");
        JsonObject o = Ui.get(u, id);
        // Every chosen value must reach the order, with status 1 for unpaid.
        assertEquals("张三|339.00|5.00|请包装好|" + date + "|1", o.get("realName").getAsString() + "|" + o.get("totalAmount").getAsString() + "|"
                + o.get("couponPrice").getAsString() + "|" + o.get("remarks").getAsString() + "|" + o.get("receivingTime").getAsString() + "|" + o.get("status").getAsString());
        // Once its lines have been ordered, the cart list answers with code -1.
        assertEquals(-1, Backend.post("getTShoppingcartList", "appUserID", u.getId()).get("code").getAsInt());
    }

    @Test
    public void buyNowCheckout() throws Exception {
        String bag = Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "6", "count", "2").getAsJsonObject("data").get("id").getAsString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SettlemenActivity.class).putExtra("shoppingbagIDList", bag);
        // Failing the first getPayinfo makes this screen show the busy toast. With no pay info
        // loaded, the balance toggle does not reveal the password field.
        Backend.server.failNext("getPayinfo");
        SettlemenActivity failed = Robolectric.buildActivity(SettlemenActivity.class, open).setup().get();
        assertTrue(Backend.await(() -> "服务器繁忙，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        failed.findViewById(R.id.mIvIsBalance).performClick();
        assertEquals(View.GONE, failed.findViewById(R.id.mEtPassword).getVisibility());

        // A fresh screen opened with the same intent loads normally.
        SettlemenActivity s = Robolectric.buildActivity(SettlemenActivity.class, open).setup().get();
        View root = s.getWindow().getDecorView();
        assertTrue(Backend.await(() -> "¥166.00".equals(Ui.text(root, R.id.mTvTotalMoney))));
        s.findViewById(R.id.mLayCoupon).performClick();
        // Two of product 6 are 176.00 of goods. The default total of 166.00 is 10.00 below that,
        // and the 5-yuan coupon gives 176 - 5 = 171.00.
        assertEquals("176.00", shadowOf(s).peekNextStartedActivity().getStringExtra("amountLimit"));
        pick(s, MyCouponActivity.class, "无门槛5元券");
        assertEquals("-¥5.00|¥171.00", Ui.text(root, R.id.mTvCoupon) + "|" + Ui.text(root, R.id.mTvTotalMoney));
    }

    @Test
    public void couponRules() throws Exception {
        String cart = Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "6", "count", "1").getAsJsonObject("data").get("id").getAsString();
        JsonObject pay = Backend.post("getPayinfo", "appUserID", u.getId(), "shoppingbagIDList", cart).getAsJsonObject("data");
        // For one piece, the server proposes the 5.00 coupon and 10.00 freight.
        assertEquals("5.00|10.00", pay.get("couponPrice").getAsString() + "|" + pay.get("freight").getAsString());
        // At an amount of 88.00, exactly one coupon is listed as usable.
        assertEquals(1, Backend.post("getTCouponList", "appUserID", u.getId(), "type", "1", "amountLimit", "88.00")
                .getAsJsonObject("data").getAsJsonArray("datalist").size());
        String big = null, small = pay.get("couponID").getAsString();
        // Finds the id of the 30.00 coupon among all of the user's coupons.
        for (com.google.gson.JsonElement e : Backend.post("getTCouponList", "appUserID", u.getId(), "type", "1").getAsJsonObject("data").getAsJsonArray("datalist")) {
            if ("30.00".equals(e.getAsJsonObject().get("price").getAsString())) big = e.getAsJsonObject().get("id").getAsString();
        }
        // Values sit at odd indices: index 3 holds the bag id and index 9 the coupon id, which
        // later steps overwrite.
        String[] form = {"appUserID", u.getId(), "shoppingbagIDList", cart, "addressID", Ui.addressID(u), "useUserAmount", "0", "couponID", big};
        // The 30.00 coupon is refused for an 88.00 order.
        assertEquals("优惠券不可用", Backend.post("addTOrder", form).get("msg").getAsString());
        form[9] = small;
        // With the 5.00 coupon, the amount is 88 + 10 freight - 5 = 93.00.
        assertEquals("93.00", Backend.post("addTOrder", form).getAsJsonObject("data").get("amount").getAsString());
        String again = Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "6", "count", "1").getAsJsonObject("data").get("id").getAsString();
        form[3] = again;
        // The same coupon is refused on a new bag after it has been used once.
        assertEquals("优惠券不可用", Backend.post("addTOrder", form).get("msg").getAsString());
    }
}
