/*
 * Drives BaseHandler through LoginModel, MineModel and RegistModel against the test server, and
 * through direct BaseHandler and HttpThread requests to addresses that cannot answer. Each case
 * checks which listener method the reply reaches. Reply records whichever of onPushDataEvent or
 * onPushError fires, and its await polls Backend.await until one has; get does the same for an
 * HttpThread message. setUp runs Backend.start before each test builds the bare Activity that
 * every request is given as its Context.
 */
package com.callaro.tea.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callaro.tea.Backend;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.main.tab5.MineModel;
import com.callaro.tea.main.tab5.user.login.LoginModel;
import com.callaro.tea.main.tab5.user.regist.RegistModel;
import com.dalvavik.common.net.HttpThread;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Base64;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** BaseHandler's reading of the reply envelope, through the app's models against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HandlerTest {
    /**
     * Bare Activity with no layout of its own; it only serves as the Context handed to the models,
     * BaseHandler and HttpThread.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dataOkAndErrorRepliesReachTheirListenerMethods() throws Exception {
        // The user logs in with password abc123, so the login below gets a data reply, which
        // BaseHandler turns into a UserEntity.
        UserEntity u = Backend.login("abc123");
        Reply r = new Reply();
        new LoginModel().Login(screen, u.getPhone(), "abc123", r);
        UserEntity parsed = (UserEntity) r.await().data;
        assertEquals(u.getId(), parsed.getId());
        assertEquals(u.getPhone(), parsed.getPhone());
        assertEquals("测试", parsed.getRealname());

        r = new Reply();
        // A few bytes are Base64-encoded with java.util.Base64 and uploaded. The reply data is a
        // String URL under the server's /upload/ path, and the assertion message shows that URL if
        // the prefix differs.
        new MineModel().updatePic(screen, Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0}), r);
        assertTrue((String) r.await().data, ((String) r.data).startsWith(Backend.server.url() + "/upload/"));

        r = new Reply();
        // A fresh phone number. The SMS reply carries no data, so its message "ok" reaches
        // onPushError while data stays null; the same number is then refused at login as not
        // registered.
        new RegistModel().getSMS(screen, Backend.phone(), r);
        assertEquals("ok", r.await().error);
        assertNull(r.data);

        r = new Reply();
        new LoginModel().Login(screen, Backend.phone(), "abc123", r);
        assertEquals("该手机号未注册", r.await().error);
    }

    @Test
    public void aServerThatCannotBeReachedGivesTheNetworkMessage() throws Exception {
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the request cannot connect.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Reply r = new Reply();
        BaseHandler<UserEntity> h = new BaseHandler<>(screen, "http://127.0.0.1:" + port + "/api/api/login",
                Collections.singletonList(new BasicNameValuePair("phone", "13800000001")), UserEntity.class);
        h.setOnPushDataListener(r);
        h.Start();
        assertEquals("网络异常，请稍后重试", r.await().error);
    }

    @Test
    public void requestsThatFailOnEveryTryStillReachTheirHandler() {
        Reply r = new Reply();
        // Names under the .invalid domain never resolve, so every try of the request fails. The
        // handler must still report the network message and show an "error" toast.
        BaseHandler<UserEntity> h = new BaseHandler<>(screen, "http://tea-nohost.invalid/api/api/login",
                Collections.singletonList(new BasicNameValuePair("phone", "13800000001")), UserEntity.class);
        h.setOnPushDataListener(r);
        h.Start();
        assertEquals("网络异常，请稍后重试", r.await().error);
        assertTrue(ShadowToast.showedToast("error"));

        // get returns 0 when no message arrives, so -1 shows that HttpThread's handler was
        // reached, both for a page the server has and for a path it lacks.
        assertEquals(-1, get(Backend.server.url() + "/api/api/news.html?id=1"));
        assertEquals(-1, get(Backend.server.url() + "/no-such-page"));
    }

    /** GETs with HttpThread; returns the what of the message its handler gets (0: none). */
    private int get(String url) {
        // One-element array, so the anonymous Handler can write the value that the lambda below
        // reads.
        int[] what = {0};
        new HttpThread(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        }).doStart(screen, url, "", "", 1);
        Backend.await(() -> what[0] != 0);
        return what[0];
    }

    private static final class Reply implements BaseHandler.OnPushDataListener<Object> {
        Object data;
        String error;

        public void onPushDataEvent(Object data) {
            this.data = data;
        }

        public void onPushError(String msg) {
            error = msg;
        }

        /** Waits up to a minute: a failing request retries five times and a name lookup may be slow. */
        Reply await() {
            // The loop condition does the work: Backend.await is called up to six times and the
            // loop stops at the first true result. Returning this lets callers chain
            // r.await().data.
            for (int i = 0; i < 6 && !Backend.await(() -> data != null || error != null); i++) {
            }
            return this;
        }
    }
}
