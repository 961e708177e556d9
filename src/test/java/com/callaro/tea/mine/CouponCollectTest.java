/*
 * Drives the coupon and favourites screens under Robolectric against the Backend test server. Each
 * test logs in, seeds state with Backend.post, opens a screen through Ui.open and waits with
 * Backend.await for the list to fill. It then checks rows, clicks and the data the server returns.
 */
package com.callaro.tea.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab5.coupon.MyCouponActivity;
import com.callaro.tea.main.tab5.myCollect.MyCollectActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponCollectTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Counts BaseQuickAdapter's data list rather than getItemCount, which in that library can also
     * count header, footer or load-more views; the cast fails if the list holds another adapter
     * type.
     */
    private static int data(Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size();
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void couponsAreListedByState() throws Exception {
        UserEntity u = Backend.login("123456");
        JsonArray coupons = Backend.post("getTCouponList", "appUserID", u.getId(), "type", "1").getAsJsonObject("data").getAsJsonArray("datalist");
        // The coupon at index 2 (so the list must hold at least three) is spent by the order
        // placed below, which sets what each tab of MyCouponActivity is expected to list.
        String free = coupons.get(2).getAsJsonObject().get("id").getAsString();
        Backend.post("addTAddress", "appUserID", u.getId(), "realName", "张三", "phone", "13900000000", "provinceID", "33",
                "cityID", "3301", "areaID", "330106", "address", "文三路1号", "isDefault", "1");
        // addTOrder needs an address id, so the address just added is read back as the first entry
        // of the user's list.
        String addr = Backend.post("getTAddressList", "appUserID", u.getId()).getAsJsonObject("data")
                .getAsJsonArray("datalist").get(0).getAsJsonObject().get("id").getAsString();
        Backend.post("addTOrder", "appUserID", u.getId(), "productID", "1", "count", "1", "addressID", addr, "couponID", free);

        MyCouponActivity a = Ui.open(MyCouponActivity.class, null);
        assertTrue(Backend.await(() -> data(a) == 2));
        assertEquals("新人专享 满99减10", Ui.text(Ui.row(list(a), 0), R.id.mTvTitle));
        assertTrue(Ui.text(Ui.row(list(a), 0), R.id.mTvTime).matches("有效期至：\\d{4}-\\d{2}-\\d{2}"));
        // Opened without pick-mode extras, tapping a coupon must leave the screen open.
        Ui.row(list(a), 0).findViewById(R.id.mLayout).performClick();
        assertFalse(a.isFinishing());
        ((RadioButton) a.findViewById(R.id.radioButton2)).setChecked(true);
        // Each radio button switches the list, so the row count is awaited after every check
        // rather than read at once.
        assertTrue(Backend.await(() -> data(a) == 1));
        assertEquals("无门槛5元券", Ui.text(Ui.row(list(a), 0), R.id.mTvTitle));
        ((RadioButton) a.findViewById(R.id.radioButton3)).setChecked(true);
        assertTrue(Backend.await(() -> data(a) == 0));
    }

    @Test
    public void pickModeReturnsACouponWithinTheAmount() throws Exception {
        Backend.login("123456");
        Bundle b = new Bundle();
        // type 1 with amountLimit "100" puts the screen in pick mode, where a tapped coupon closes
        // the screen and comes back as RESULT_OK data.
        b.putInt("type", 1);
        b.putString("amountLimit", "100");
        MyCouponActivity a = Ui.open(MyCouponActivity.class, b);
        assertTrue(Backend.await(() -> data(a) == 2));
        // The returned extras carry the coupon's name, its money formatted with two decimals
        // ("5.00") and a non-empty id.
        Ui.row(list(a), 1).findViewById(R.id.mLayout).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("无门槛5元券", r.getStringExtra("name"));
        assertEquals("5.00", r.getStringExtra("money"));
        assertFalse(r.getStringExtra("id").isEmpty());
    }

    @Test
    public void favouritesListTheProductsMarkedOnTheProductPage() throws Exception {
        UserEntity u = Backend.login("123456");
        Bundle b = new Bundle();
        b.putString("pId", "1");
        ProductDetailsActivity p = Ui.open(ProductDetailsActivity.class, b);
        // Waits for the product page to load and show the uncollected label before toggling it.
        assertTrue(Backend.await(() -> "收藏".equals(Ui.text(p, R.id.mTvCollect))));
        Ui.click(p, R.id.mTvCollect);
        assertTrue(Backend.await(() -> "收藏成功".equals(Ui.toast())));

        MyCollectActivity a = Ui.open(MyCollectActivity.class, null);
        assertTrue(Backend.await(() -> data(a) == 1));
        assertTrue(Ui.text(Ui.row(list(a), 0), R.id.mTvName).contains("西湖龙井"));
        Ui.row(list(a), 0).findViewById(R.id.mLayout).performClick();
        // Tapping a favourite opens the product page with the same pId it was collected under.
        assertEquals("1", Ui.next(a).getStringExtra("pId"));

        // The first product page p is still alive, so a second click on its collect button removes
        // the favourite; the server's isMyCollection list is then expected to be empty.
        Ui.click(p, R.id.mTvCollect);
        assertTrue(Backend.await(() -> "已取消收藏".equals(Ui.toast())));
        JsonObject left = Backend.post("getTProductList", "appUserID", u.getId(), "isMyCollection", "1").getAsJsonObject("data");
        assertEquals(0, left.getAsJsonArray("datalist").size());
    }
}
