/*
 * Drives the shop screens end to end under Robolectric against the Backend server. From the mine
 * screen it opens the promotion screen, checks the shop name and link loaded from the server,
 * copies the share text and follows the link. It then opens the settings screen, picks a logo from
 * the pictures folder through the photo picker, and saves first an empty name, which is refused,
 * and then a valid one. Finally it resumes the promotion screen to see the new name and reads the
 * stored logo back from the server. setUp must run first because every step needs the started
 * backend and the logged-in user in me.
 */
package com.callaro.tea.partner;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.MineActivity;
import com.callaro.tea.main.tab5.popularizeShop.PopularizeShopActivity;
import com.callaro.tea.main.tab5.setShop.SetShopActivity;
import com.dalvavik.common.camerasdk.PhotoPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The user returned by Backend.login in setUp; its id builds the expected shop link and is
     * used to read the stored logo back.
     */
    private UserEntity me;

    @Before
    public void setUp() throws Exception {
        // The server must be started before login, which posts to it.
        Backend.start();
        me = Backend.login("123456");
    }

    /**
     * Reads the text of a TextView, or of a subclass such as EditText, in a; the cast fails if id
     * is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 5: the shop link and its share; a logo picked and uploaded and a new name, shown again on return. */
    @Test
    public void shopPromotionAndSettings() throws Exception {
        MineActivity mine = Ui.open(MineActivity.class, null);
        Ui.click(mine, R.id.mLayFive);
        // The controller is kept, not only the activity, so the same promotion screen can be
        // paused and resumed at the end to make it reload.
        ActivityController<PopularizeShopActivity> pc = Ui.nextCtl(mine, PopularizeShopActivity.class);
        PopularizeShopActivity p = pc.get();
        // The shop name arrives from the server asynchronously, so await polls until it matches
        // instead of reading once.
        assertTrue(Backend.await(() -> text(p, R.id.mTvShopName).equals("测试的小店")));
        String url = text(p, R.id.mTvShopUrl);
        // The link must end with the shop path and this user's id, e.g. id 7 gives
        // .../h5/shop?id=7; the url itself is the failure message.
        assertTrue(url, url.endsWith("/h5/shop?id=" + me.getId()));
        Ui.click(p, R.id.mTvShare);
        // Share opens a popup, and its copy row puts the shop name and the link, joined by a
        // newline, on the clipboard.
        Ui.popup().getContentView().findViewById(R.id.layCopy).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("测试的小店\n" + url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        Ui.click(p, R.id.mTvShopUrl);
        // Tapping the link starts a screen carrying the same url as its url extra.
        assertEquals(url, shadowOf(p).getNextStartedActivity().getStringExtra("url"));

        Ui.click(p, R.id.mTvSetShop);
        SetShopActivity s = Ui.next(p, SetShopActivity.class);
        assertEquals("测试的小店", text(s, R.id.mEtShopName));
        // The picker lists the public pictures folder, so one real image is copied there first;
        // Files.copy throws if logo.png already exists, and the source path is relative to the
        // directory the test runs in.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/icon_head.png"), new File(pictures, "logo.png").toPath());
        // The storage, phone-state and camera permissions are granted before the logo is tapped,
        // since that tap starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Ui.click(s, R.id.mIvHead);
        // The for-result intent is only peeked, so Ui.next can still consume it to build the
        // picker, and it is reused below to route the picker's result back to s.
        ShadowActivity.IntentForResult pick = shadowOf(s).peekNextStartedActivityForResult();
        PhotoPickActivity picker = Ui.next(s, PhotoPickActivity.class);
        GridView grid = picker.findViewById(R.id.mGridView);
        // Clicking grid item 0 picks the first photo; the picker's result code and intent are then
        // handed to the settings screen with receiveResult.
        grid.performItemClick(null, 0, 0);
        shadowOf(s).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The logo upload goes to the server, so its success toast is awaited.
        assertTrue(Backend.await(() -> "店铺LOGO上传成功".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) s.findViewById(R.id.mEtShopName)).setText("");
        Ui.click(s, R.id.mTvSave);
        // An empty name is refused with a toast and the settings screen stays open.
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        ((EditText) s.findViewById(R.id.mEtShopName)).setText("乙的茶铺");
        Ui.click(s, R.id.mTvSave);
        // A valid name is saved on the server; the screen finishes only once the reply arrives,
        // hence the await.
        assertTrue(Backend.await(s::isFinishing));
        assertEquals("店铺名称设置成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the promotion screen makes it load again, and the new name is
        // awaited.
        pc.pause().resume();
        assertTrue(Backend.await(() -> text(p, R.id.mTvShopName).equals("乙的茶铺")));
        // The uploaded logo is the user's headPortrait on the server; it must point under /upload/
        // and be served as JPEG.
        String logo = Backend.post("getTUserByID", "appUserID", me.getId()).getAsJsonObject("data").get("headPortrait").getAsString();
        assertTrue(logo, logo.contains("/upload/"));
        assertEquals("image/jpeg", new URL(logo).openConnection().getContentType());
    }
}
