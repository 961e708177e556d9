package com.callaro.tea.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.dalvavik.common.tool.UtilHelper;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Small screen helpers shared by the order tests. */
final class Ui {
    /** The row view at a position, after laying the list out. */
    static View row(RecyclerView rv, int pos) {
        // Without a measure and layout pass the list creates no view holders, and the lookup below
        // would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        // Throws a NullPointerException if the position is off screen within the 6000-pixel
        // height.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Data rows of a list (no load-more footer), through the swipe wrapper if any. */
    static int items(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Swipe lists wrap the real adapter; unwrap it to count the data.
        if (a instanceof SwipeAdapterWrapper) a = ((SwipeAdapterWrapper) a).getOriginAdapter();
        // A BaseQuickAdapter's item count also counts its header, footer and load-more views, so
        // its data size is used instead.
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter) a).getData().size() : a.getItemCount();
    }

    /** The first view under root showing exactly this text. */
    static TextView text(View root, String text) {
        // Depth first; the first exact match wins, and null means no view under root shows the
        // text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first view under root of the class. */
    static View find(View root, Class<?> cls) {
        if (cls.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses 确认 on the latest InfoDialog. */
    static void confirm() {
        // Acts on the most recently shown dialog only.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
    }

    /** The screen the activity started last, checked for its class, then created. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Taking the intent removes it, so a second call finds the next one or null.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different screen was, naming the intent.
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) throw new AssertionError("started " + i);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Server set-up: an address, then a payment password and a balance (through a recharge marked paid). */
    static void address(UserEntity u, String name) throws Exception {
        Backend.post("addTAddress", "appUserID", u.getId(), "realName", name, "phone", "13700000000", "address", "文一路1号",
                "provinceID", "33", "cityID", "3301", "areaID", "330106", "isDefault", "1");
    }

    static void wallet(UserEntity u, String amount) throws Exception {
        // The password is set first, before any money is put in.
        payPass(u);
        recharge(u, amount);
    }

    static void payPass(UserEntity u) throws Exception {
        // Asks for a code so that lastSms has one for this phone.
        Backend.post("getSMS", "phone", u.getPhone());
        // The password is stored as MD5 of "654321"; tests type the plain digits into the screen
        // or send the same hash.
        Backend.post("updatePaymentPassword", "appUserID", u.getId(), "phone", u.getPhone(), "code",
                Backend.server.lastSms(u.getPhone()), "password", UtilHelper.getMD5Str("654321"));
    }

    static void recharge(UserEntity u, String amount) throws Exception {
        // The recharge order is marked paid on the server, which raises the balance without any
        // real payment.
        Backend.server.markPaid(Backend.post("doRecharge", "appUserID", u.getId(), "amount", amount, "payType", "1")
                .getAsJsonObject("data").get("orderID").getAsString());
    }

    /** An unpaid order of the product made straight on the server; returns its id. */
    static String order(UserEntity u, String productID, String count) throws Exception {
        // The balance is not used and no coupon is applied, so the order stays unpaid.
        return Backend.post("addTOrder", "appUserID", u.getId(), "productID", productID, "count", count,
                "addressID", addressID(u), "couponID", "0", "useUserAmount", "0", "paymentTerms", "1")
                .getAsJsonObject("data").get("orderID").getAsString();
    }

    static String addressID(UserEntity u) throws Exception {
        // Throws if the user has no address yet.
        return Backend.post("getTAddressList", "appUserID", u.getId()).getAsJsonObject("data").getAsJsonArray("datalist")
                .get(0).getAsJsonObject().get("id").getAsString();
    }

    static JsonObject get(UserEntity u, String orderID) throws Exception {
        return Backend.post("getTOrderByID", "appUserID", u.getId(), "id", orderID).getAsJsonObject("data");
    }

    static String amount(UserEntity u) throws Exception {
        return Backend.post("getTUserByID", "appUserID", u.getId()).getAsJsonObject("data").get("amount").getAsString();
    }
}
