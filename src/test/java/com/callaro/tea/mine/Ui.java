/*
 * Gives the Mine-area tests one way to open screens, read and set view text, click, and inspect
 * toasts, dialogs, started intents and list rows under Robolectric. rich and user call the Backend
 * server to prepare and read back an account. rich also stores the reloaded account with
 * App.saveAsPerson.
 */
package com.callaro.tea.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.UserEntity;
import com.dalvavik.common.tool.UtilHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Small screen helpers shared by the Mine-area tests. */
final class Ui {
    /**
     * Builds the intent on the application context, adds extras when given and runs setup(), so
     * the activity is created, started and resumed before it is returned.
     */
    static <T extends Activity> T open(Class<T> c, android.os.Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) i.putExtras(extras);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static android.os.Bundle extra(String k, String v) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString(k, v);
        return b;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, which on an EditText notifies its text watchers as typing would; no
     * idle call follows.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Backend.idle(0) runs after every click, so callers assert on toasts and started intents
     * right afterwards.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Backend.idle(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest InfoDialog. */
    static String dialogText() {
        // Returns "" when there is no dialog or no mTvContent view, so callers can use contains
        // without a null check.
        TextView t = ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvContent);
        return t == null ? "" : t.getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk the queue and
     * give null once it is empty.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The row view at position, after laying the list out. */
    static View row(RecyclerView rv, int pos) {
        // The list is laid out at a fixed 1080x4000 first, because
        // findViewHolderForAdapterPosition returns null for positions not laid out; a row beyond
        // that height still yields null and so a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** A fresh logged-in user with the pay password and a paid recharge of amount (when not "0"). */
    static UserEntity rich(String amount, String payPassword) throws Exception {
        UserEntity u = Backend.login("123456");
        // The SMS code is requested so lastSms can supply it to the pay-password change, which
        // sends the password as its MD5 string.
        Backend.post("getSMS", "phone", u.getPhone());
        Backend.post("updatePaymentPassword", "appUserID", u.getId(), "phone", u.getPhone(),
                "code", Backend.server.lastSms(u.getPhone()), "password", UtilHelper.getMD5Str(payPassword));
        if (!"0".equals(amount)) {
            JsonObject pay = Backend.post("doRecharge", "appUserID", u.getId(), "amount", amount, "payType", "1");
            Backend.server.markPaid(pay.getAsJsonObject("data").get("orderID").getAsString());
        }
        // Reloading the user from the server makes the returned entity, and the one saved for the
        // app, carry the new balance.
        u = new Gson().fromJson(user(u), UserEntity.class);
        App.saveAsPerson(RuntimeEnvironment.getApplication(), u);
        return u;
    }

    static JsonObject user(UserEntity u) throws Exception {
        return Backend.post("getTUserByID", "appUserID", u.getId()).getAsJsonObject("data");
    }
}
