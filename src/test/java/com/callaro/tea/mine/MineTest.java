/*
 * Tests the account tab end to end: the profile figures shown, the avatar pick-and-upload round
 * trip, the screen each entry opens, scan handling and the login prompt with nobody signed in.
 * Tests seed the Backend server with Backend.post and read started screens with Ui.next. Ui.next
 * pops Robolectric's queue of started intents, so each call sees the next one in order. Activity
 * results are injected with receiveResult on the activity's shadow, passing back the same intent
 * the screen started.
 */
package com.callaro.tea.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab1.singin.SingInActivity;
import com.callaro.tea.main.tab5.MineActivity;
import com.callaro.tea.main.tab5.agency.AgencyActivity;
import com.callaro.tea.main.tab5.coupon.MyCouponActivity;
import com.callaro.tea.main.tab5.myCollect.MyCollectActivity;
import com.callaro.tea.main.tab5.myInvitation.MyInvitationActivity;
import com.callaro.tea.main.tab5.myWallet.balance.BalanceActivity;
import com.callaro.tea.main.tab5.myWallet.payment.PaymentActivity;
import com.callaro.tea.main.tab5.myWallet.recharge.RechargeActivity;
import com.callaro.tea.main.tab5.order.OrderActivity;
import com.callaro.tea.main.tab5.partner.PartnerActivity;
import com.callaro.tea.main.tab5.payVip.PayVipActivity;
import com.callaro.tea.main.tab5.popularizeShop.PopularizeShopActivity;
import com.callaro.tea.main.tab5.setting.SettingActivity;
import com.callaro.tea.main.tab5.shoppingAddress.ShoppingAddressActivity;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.web.MyWebViewActivity;
import com.dalvavik.common.camerasdk.PhotoPickActivity;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Grants camera, phone-state and storage permissions to the application shadow so the
     * permission checks of the scan and avatar flows pass.
     */
    private static void grantCamera(Activity a) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void showsTheUserAndUploadsThePickedAvatar() throws Exception {
        UserEntity u = Backend.login("123456");
        Backend.post("addTAddress", "appUserID", u.getId(), "realName", "张三", "phone", "13900000000", "provinceID", "33",
                "cityID", "3301", "areaID", "330106", "address", "文三路1号", "isDefault", "1");
        String addr = Backend.post("getTAddressList", "appUserID", u.getId()).getAsJsonObject("data")
                .getAsJsonArray("datalist").get(0).getAsJsonObject().get("id").getAsString();
        // One order added with paymentTerms 1 is expected to show as 1 on the first order badge
        // while the second badge stays hidden.
        Backend.post("addTOrder", "appUserID", u.getId(), "productID", "1", "count", "1", "addressID", addr, "paymentTerms", "1");
        MineActivity a = Ui.open(MineActivity.class, null);
        // The name label filling in marks the profile as loaded, so the plain assertions that
        // follow read loaded values.
        assertTrue(Backend.await(() -> "测试".equals(Ui.text(a, R.id.mTvName))));
        assertEquals("¥0.00", Ui.text(a, R.id.mTvBalance));
        assertEquals("普通会员", Ui.text(a, R.id.mTvVip));
        assertEquals("到期：未开通", Ui.text(a, R.id.mTvMembers));
        assertEquals("1", Ui.text(a, R.id.mTvOrderMsgNum1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mTvOrderMsgNum1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mTvOrderMsgNum2).getVisibility());

        grantCamera(a);
        Ui.click(a, R.id.mIvHead);
        Intent pick = Ui.next(a);
        assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
        // A real 8x8 PNG is written so the upload sends a decodable image file.
        File f = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's parameter object is taken from the outgoing intent, given the temp file as
        // its only image and returned as the RESULT_OK data the screen reads the picked path from.
        CameraSdkParameterInfo info = (CameraSdkParameterInfo) pick.getSerializableExtra(CameraSdkParameterInfo.EXTRA_PARAMETER);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(f.getPath());
        info.setImage_list(picked);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(CameraSdkParameterInfo.EXTRA_PARAMETER, info));
        assertTrue(Backend.await(() -> "头像上传成功".equals(Ui.toast())));
        assertTrue(Ui.user(u).get("headPortrait").getAsString().contains("/upload/"));
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        UserEntity u = Backend.login("123456");
        MineActivity a = Ui.open(MineActivity.class, null);
        assertTrue(Backend.await(() -> !Ui.text(a, R.id.mTvName).isEmpty()));
        // Pairs of view id and the activity class its click should start; the loop pops one intent
        // per click, so each pair is checked against its own click.
        Object[][] entries = {{R.id.mLayMyOrder, OrderActivity.class}, {R.id.mRlyTwo, OrderActivity.class}, {R.id.mLayFour, MyCollectActivity.class},
                {R.id.mLayEight, MyCouponActivity.class}, {R.id.mLaySeven, ShoppingAddressActivity.class},
                {R.id.mLayWellet, BalanceActivity.class}, {R.id.mRlySix, RechargeActivity.class},
                {R.id.mRlySeven, PaymentActivity.class}, {R.id.mLayMembers, PayVipActivity.class},
                {R.id.mLayTwo, MyInvitationActivity.class}, {R.id.mLayOne, AgencyActivity.class},
                {R.id.mLayFive, PopularizeShopActivity.class}, {R.id.mIvSetting, SettingActivity.class},
                {R.id.mLayPoint, MyWebViewActivity.class}, {R.id.mTvVip, MyWebViewActivity.class}};
        for (Object[] e : entries) {
            Ui.click(a, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), Ui.next(a).getComponent().getClassName());
        }
        Ui.click(a, R.id.mRlyOrder3);
        // mRlyOrder3 opens the order list with status "4" in its extras.
        assertEquals("4", Ui.next(a).getStringExtra("status"));
        Ui.click(a, R.id.mLaySix);
        assertTrue(Ui.next(a).getStringExtra("url").startsWith(Backend.server.url()));

        Ui.click(a, R.id.mRlyEight);
        // The new user has no balance, so the withdraw entry only shows a toast.
        assertEquals("余额不足，无法提现", Ui.toast());
        Ui.click(a, R.id.mLayPartner);
        assertTrue(Ui.dialogText().contains("您不是合伙人用户"));
        // After the server marks the user a partner, a new MineActivity b is opened so the profile
        // loads again; the partner entry on b then starts PartnerActivity instead of showing the
        // dialog.
        Backend.server.makePartner(u.getPhone());
        MineActivity b = Ui.open(MineActivity.class, null);
        assertTrue(Backend.await(() -> !Ui.text(b, R.id.mTvName).isEmpty()));
        Ui.click(b, R.id.mLayPartner);
        assertEquals(PartnerActivity.class.getName(), Ui.next(b).getComponent().getClassName());

        // Sign-in goes through the first activity a; the points dialog is dismissed before
        // SingInActivity is expected as the next started screen.
        Ui.click(a, R.id.mIvSingIn);
        assertTrue(Backend.await(() -> Ui.dialogText().contains("获得积分：10分")));
        ShadowDialog.getLatestDialog().dismiss();
        Backend.idle(0);
        assertEquals(SingInActivity.class.getName(), Ui.next(a).getComponent().getClassName());
    }

    @Test
    public void scanOpensProductsAndIgnoresWebLinks() throws Exception {
        Backend.login("123456");
        MineActivity a = Ui.open(MineActivity.class, null);
        grantCamera(a);
        Ui.click(a, R.id.mIvSacn);
        Intent scan = Ui.next(a);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A numeric scan result is passed on as the barCode extra of the next screen.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234500011"));
        assertEquals("6901234500011", Ui.next(a).getStringExtra("barCode"));
        // A web URL result starts no screen, so the started-intent queue is empty.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://example.com/p"));
        assertNull(Ui.next(a));
    }

    @Test
    public void loggedOutTheMineTabAsksForLogin() {
        // This test never logs in, so the fifth tab is expected to send the user to LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mTvTab5).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
