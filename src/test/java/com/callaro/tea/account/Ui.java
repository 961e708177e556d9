package com.callaro.tea.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.utils.PreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account screens: open, type, tap, read the toast. */
final class Ui {
    static <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen), screen);
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the toast the last action shows. */
    static void says(String toast) {
        // The wait may time out; the assertion then reports the toast that was actually shown.
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Without the reset, the same text asked for twice in a row would pass on the old toast.
        ShadowToast.reset();
    }

    /** The screen the activity started next (consumed), as a class name. */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // null when the activity started nothing.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Logs in through the login screen, nobody being logged in, and returns the toast. */
    static String logIn(String phone, String password) {
        // With a user stored, the login screen would forward to the main screen instead of showing
        // the form.
        PreferencesManager.getInstance().clear();
        LoginActivity a = open(LoginActivity.class);
        tap(a, R.id.mIvAgreement);
        type(a, R.id.mEtUserName, phone);
        type(a, R.id.mEtPassword, password);
        // Cleared before submitting so the wait sees this attempt's toast, not an earlier one.
        ShadowToast.reset();
        tap(a, R.id.mTvSubmit);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of a page the server serves. */
    static String page(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream; an empty page throws
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
