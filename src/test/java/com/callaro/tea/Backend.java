package com.callaro.tea;

import com.callaro.tea.app.App;
import com.callaro.tea.server.TeaServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Tests' side of the stand-in server: one per sandbox, with App.HOST pointed at it. */
public final class Backend {
    public static TeaServer server;

    public static TeaServer start() throws Exception {
        if (server == null) {
            server = TeaServer.start(0);
        }
        App.HOST = server.url();
        return server;
    }

    /** Lets worker threads answer, then runs what they posted to the main looper. */
    public static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(25);
        }
        return done.getAsBoolean();
    }
}
