package com.callaro.tea;

import com.callaro.tea.app.App;
import com.callaro.tea.server.TeaServer;

import com.callaro.tea.entity.UserEntity;
import com.dalvavik.common.tool.UtilHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Tests' side of the stand-in server: one per sandbox, with App.HOST pointed at it. */
public final class Backend {
    /**
     * Static, so tests in one sandbox share it; start() reuses it.
     */
    public static TeaServer server;

    public static TeaServer start() throws Exception {
        if (server == null) {
            server = TeaServer.start(0);
        }
        // Reassigned on every call, even when the server is reused, so a test that changed HOST
        // gets the server again.
        App.HOST = server.url();
        return server;
    }

    private static int phones;

    /** A new phone number for each account a test makes. */
    public static String phone() {
        // 139 plus eight digits: the counter plus (nanoTime mod 1000)*10000. Count 3 with
        // remainder 42 gives 13900420003. The counter restarts with each class loader, and the
        // time term varies the numbers between them.
        return String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Posts a form straight to the server (test set-up, outside the app); returns the envelope. */
    public static JsonObject post(String method, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/api/" + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            // With the \A delimiter the whole body is one token; an empty body throws.
            return new Gson().fromJson(sc.useDelimiter("\\A").next(), JsonObject.class);
        }
    }

    /** Registers a new account with the password and stores it as the logged-in user, as login does. */
    public static UserEntity login(String password) throws Exception {
        // Register and login both send the MD5 hex of the password, not the plain text.
        String phone = phone(), md5 = UtilHelper.getMD5Str(password);
        post("getSMS", "phone", phone);
        // The code is read from the server's last SMS for this phone, so getSMS must come first.
        post("register", "phone", phone, "code", server.lastSms(phone), "password", md5, "realname", "测试");
        UserEntity u = new Gson().fromJson(post("login", "phone", phone, "password", md5).get("data"), UserEntity.class);
        App.saveAsPerson(RuntimeEnvironment.getApplication(), u);
        return u;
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
        // 400 rounds of 25ms, about ten seconds plus looper time; the condition is checked once
        // more after the last round.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(25);
        }
        return done.getAsBoolean();
    }
}
