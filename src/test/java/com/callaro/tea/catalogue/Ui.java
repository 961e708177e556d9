package com.callaro.tea.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaro.tea.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers of the catalogue tests. */
final class Ui {
    /**
     * Extras come as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The visible texts under the view, one per line. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // INVISIBLE and GONE views are skipped along with their children. An empty TextView adds
        // no line.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Runs the main looper until the condition holds or a minute passes (the machine may be busy). */
    static boolean await(java.util.function.BooleanSupplier done) {
        // Up to six rounds of Backend.await. The final check decides, so a condition that turns
        // true after the last round still passes.
        for (int i = 0; i < 6 && !Backend.await(done); i++) {
        }
        return done.getAsBoolean();
    }

    /** Waits for the text to show on the screen. */
    static boolean shows(Activity a, String text) {
        return await(() -> texts(a).contains(text));
    }

    /** The laid-out row view of an adapter position. */
    static View row(RecyclerView rv, int position) {
        // Lays the list out 1080 by 20000 so rows far down get view holders. A position that is
        // not bound, such as one past the end, gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The threads running the run() of the class (e.g. a screen's countdown). */
    static java.util.Set<Thread> threads(Class<?> screen, String runnable) {
        // Matches the inner class by its binary name, Screen$Runnable, anywhere on a thread's
        // stack.
        String name = screen.getName() + "$" + runnable;
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> java.util.Arrays.stream(t.getValue()).anyMatch(e -> e.getClassName().equals(name)))
                .map(java.util.Map.Entry::getKey).collect(java.util.stream.Collectors.toSet());
    }

    /** Starts the screen's countdown, closes the screen and tells whether that countdown's thread ended. */
    static <T extends Activity> boolean countdownEndsOnClose(Class<T> screen, String... extras) {
        // Threads already running before setup are excluded, so only this screen's countdown is
        // judged.
        java.util.Set<Thread> before = threads(screen, "MyThread");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // If no seconds ever show, the countdown never started and the result is false.
        if (!shows(c.get(), "秒")) {
            return false;
        }
        java.util.Set<Thread> mine = threads(screen, "MyThread");
        mine.removeAll(before);
        c.pause().stop().destroy();
        // Exactly one new thread is expected, and it must end after destroy.
        return mine.size() == 1 && await(() -> !mine.iterator().next().isAlive());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the activity to start a screen, then gives it as next() does. */
    static String awaitNext(Activity a) {
        // peek leaves the intent queued, so next still finds it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    /** The next screen the activity started: "ClassName key=value ..." of its string extras, or "" when none. */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null || i.getComponent() == null) {
            return "";
        }
        // Simple class name, then the extras sorted by key so the string is stable, e.g.
        // "ProductDetailsActivity pId=1".
        StringBuilder out = new StringBuilder(i.getComponent().getClassName().replaceAll(".*\\.", ""));
        if (i.getExtras() != null) {
            for (String k : new java.util.TreeSet<>(i.getExtras().keySet())) {
                out.append(' ').append(k).append('=').append(i.getExtras().get(k));
            }
        }
        return out.toString();
    }
}
