/*
 * A single Robolectric test that renders one screen for inspection rather than asserting anything
 * about it. launch sets App.HOST, builds the chosen Activity through setup, lets pending work
 * finish, then walks the decor view for texts and draws the view tree into a bitmap.
 */
package com.callaro.tea;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part only: starts the stand-in server (unless -Dtea.host names one), launches a screen
 * (-Dscreen=class, MainActivity by default) under Robolectric, prints its visible texts and saves a
 * picture of it to target/screen.png. Run: mvn test -Dtest=LaunchApp [-Dscreen=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Without tea.host the Backend server is started and its URL becomes App.HOST; otherwise
        // the given host is used as it is.
        if (System.getProperty("tea.host") == null) {
            Backend.start();
        } else {
            com.callaro.tea.app.App.HOST = System.getProperty("tea.host");
        }
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(System.getProperty("screen", MainActivity.class.getName()));
        Activity a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Forty rounds of a 50 ms sleep followed by idling the main looper give worker threads
        // about two seconds to post their results.
        for (int i = 0; i < 40; i++) {
            Backend.idle(50);
        }
        View root = a.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("SCREEN " + screen.getName() + "\n" + texts);
        // The bitmap matches the decor view's laid-out size, and the tree is drawn into it; PNG is
        // lossless, so the 100 quality value has no effect.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk that appends each shown TextView's non-empty text, indented by two spaces,
     * one per line. isShown is false for a view that is hidden or has a hidden ancestor, so hidden
     * subtrees are skipped whole.
     */
    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
