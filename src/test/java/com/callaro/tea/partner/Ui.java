/*
 * Small screen helpers for the partner tests: reading visible text, opening activities fully set
 * up, following the activity a screen started last, clicking views, and creating or logging in
 * accounts through Backend. next and nextCtl consume the last started intent of the source
 * activity, so each started screen can be followed only once. loginAs and invitee need Backend
 * started first.
 */
package com.callaro.tea.partner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small screen helpers shared by the partner-area tests. */
final class Ui {
    /**
     * Password value sent in both register and login for each user invitee creates.
     */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /** The texts of the shown TextViews under v, joined by '|'. */
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    /**
     * Depth-first walk: a view that is not VISIBLE cuts off its whole subtree, and each visible
     * TextView adds its text and a bar, so labels A and B give "A|B|" with a trailing bar.
     */
    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /**
     * Starts at the decor view so every visible text in the window is collected.
     */
    static String screen(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /**
     * With a null intent an explicit one for c is built; setup runs the activity through create,
     * start, resume and visible, so the returned screen is fully shown.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
    }

    /** Opens the screen the activity started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        return nextCtl(from, c).get();
    }

    /**
     * Takes the next started intent from from, fails if there is none or it targets another class,
     * then builds c with that intent so its extras reach the new screen.
     */
    static <T extends Activity> ActivityController<T> nextCtl(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup();
    }

    /**
     * The latest popup window Robolectric recorded for the application.
     */
    static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * performClick runs the click listener at once; a missing id gives a NullPointerException.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Stores the account as the logged-in user, as the login screen does. */
    static UserEntity loginAs(String userID) throws Exception {
        // Reads the user's record from the server and maps its data object onto UserEntity with
        // Gson.
        JsonObject u = Backend.post("getTUserByID", "appUserID", userID).getAsJsonObject("data");
        UserEntity e = new Gson().fromJson(u, UserEntity.class);
        App.saveAsPerson(RuntimeEnvironment.getApplication(), e);
        return e;
    }

    /** Registers a user straight on the server with an invitation code; returns the user's id. */
    static String invitee(String code, String name) throws Exception {
        // A fresh phone gets an SMS first, because register is sent with the code the test server
        // recorded for that phone.
        String p = Backend.phone();
        Backend.post("getSMS", "phone", p);
        JsonObject r = Backend.post("register", "phone", p, "code", Backend.server.lastSms(p), "password", MD5_123456,
                "realname", name, "inviteFrom", code);
        // Registration must answer code 1; the whole reply is the failure message.
        assertEquals(r.toString(), 1, r.get("code").getAsInt());
        // Logs in with the same phone and password only to read the new user's id.
        return Backend.post("login", "phone", p, "password", MD5_123456).getAsJsonObject("data").get("id").getAsString();
    }
}
