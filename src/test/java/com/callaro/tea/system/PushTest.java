/*
 * Simulates push notifications by broadcasting the intents the push SDK sends, then checks where
 * they lead. A received notification opens the message screen, whose confirm button opens the
 * order named by msg_id when rtype is 1 and otherwise only closes it. Extras that are not JSON
 * still open that screen, and an opened notification starts the main screen. A long press on a
 * previewed photo must offer a save dialog and leave the preview open. Broadcasts and server
 * replies are settled through Backend.idle and Backend.await before anything is read.
 */
package com.callaro.tea.system;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.service.JpushMessageActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.widget.InfoDialog;
import com.callaro.tea.widget.photospicker.photoselector.model.PhotoModel;
import com.callaro.tea.widget.photospicker.photoselector.ui.PhotoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Robolectric's application, which receives the broadcasts and records each activity they
     * start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Sends a JPush broadcast as the push SDK does; returns the screen it started. */
    private Intent push(String action, String alert, String extras) {
        // The action gets the SDK's prefix and the category is the app package, so
        // NOTIFICATION_RECEIVED becomes cn.jpush.android.intent.NOTIFICATION_RECEIVED; alert and
        // extras ride in the SDK's ALERT and EXTRA keys.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory("com.callaro.tea")
                .putExtra("cn.jpush.android.ALERT", alert).putExtra("cn.jpush.android.EXTRA", extras));
        // Lets the receiver handle the broadcast before the started activity is read.
        Backend.idle(0);
        // Null if the receiver started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void orderMessageOpensItsOrderAndRefreshesTheUnreadBadge() throws Exception {
        UserEntity u = Backend.login("123456");
        PreferencesManager.getInstance().setIs_Permission("1");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = m.getLocalActivityManager().getActivity("tab0").findViewById(R.id.mTvMsgNum);
        // The unread badge must appear first, showing the message count has loaded.
        assertTrue(Backend.await(() -> badge.getVisibility() == View.VISIBLE));
        // The message list is posted to the server for this user before the push; after the push
        // the badge is expected to turn GONE.
        Backend.post("getTMessageList", "appUserID", u.getId(), "pageno", "1");

        // rtype 1 with msg_id 42 is an order message; that id travels on to the order screen.
        Intent open = push("NOTIFICATION_RECEIVED", "您的订单已发货", "{\"rtype\":\"1\",\"msg_id\":\"42\"}");
        assertEquals(JpushMessageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(Backend.await(() -> badge.getVisibility() == View.GONE));

        // The message screen is built from the very intent the receiver started, so it shows the
        // alert text.
        JpushMessageActivity j = Robolectric.buildActivity(JpushMessageActivity.class, open).setup().get();
        assertEquals("您的订单已发货", ((TextView) j.findViewById(R.id.lblContent)).getText().toString());
        j.findViewById(R.id.confirm_btn).performClick();
        Intent order = shadowOf(j).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        // Confirm passes msg_id as the order screen's id extra and closes the message screen.
        assertEquals("42", order.getStringExtra("id"));
        assertTrue(j.isFinishing());
    }

    @Test
    public void otherMessagesBadExtrasAndOpenedNotifications() {
        JpushMessageActivity j = Robolectric.buildActivity(JpushMessageActivity.class,
                push("NOTIFICATION_RECEIVED", "新茶上市", "{\"rtype\":\"2\"}")).setup().get();
        j.findViewById(R.id.confirm_btn).performClick();
        assertNull(shadowOf(j).getNextStartedActivity());
        assertTrue(j.isFinishing());

        // Extras that are not JSON give a toast, and the message screen still opens.
        Intent open = push("NOTIFICATION_RECEIVED", "新茶上市", "not json");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(JpushMessageActivity.class.getName(), open.getComponent().getClassName());

        // An opened notification starts the main screen instead, here with a null alert.
        assertEquals(MainActivity.class.getName(),
                push("NOTIFICATION_OPENED", null, "{\"rtype\":\"1\"}").getComponent().getClassName());
    }

    @Test
    public void aLongPressOnAPreviewedPhotoAsksToSaveItAndKeepsThePreviewOpen() {
        // Storage and phone-state permissions are granted before the preview opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ArrayList<PhotoModel> photos = new ArrayList<>();
        // One photo whose address is an image on the test server.
        photos.add(new PhotoModel(Backend.server.url() + "/img/1.png", true));
        PhotoPreviewActivity p = Robolectric.buildActivity(PhotoPreviewActivity.class,
                new Intent(app, PhotoPreviewActivity.class).putExtra("photos", photos)).setup().get();
        View image = p.findViewById(R.id.iv_content_vpp);
        // DOWN and UP share the down time t, and the looper advances one second between them, well
        // past the platform's long-press timeout, so the gesture counts as a long press rather
        // than a tap.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        image.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Backend.idle(0);
        // The save offer is an InfoDialog, and the preview must not be finishing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertFalse(p.isFinishing());
    }
}
