/*
 * Robolectric tests of the partner and invitation screens reached from Mine. They cover the
 * partner screen's lists of invitees, members and sales, its paging and sales filter, the invite
 * popup's share and copy actions, and a signup made with an invite code. Server state is built by
 * posting to Backend and by calls such as makePartner, markPaid and failNext on Backend.server.
 * The results are then read back through the screens' text and adapters. mine() is the shared
 * entry point, and order() and clipboard() place a purchase as a given buyer and read what the
 * copy action left.
 */
package com.callaro.tea.partner;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.MineActivity;
import com.callaro.tea.main.tab5.myInvitation.MyInvitationActivity;
import com.callaro.tea.main.tab5.partner.PartnerActivity;
import com.callaro.tea.main.tab5.user.regist.RegistActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    private UserEntity me;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        me = Backend.login("123456");
    }

    private MineActivity mine() {
        MineActivity mine = Ui.open(MineActivity.class, null);
        // Taps on Mine come only after mLayInvite is visible.
        assertTrue(Backend.await(() -> mine.findViewById(R.id.mLayInvite).getVisibility() == View.VISIBLE));
        return mine;
    }

    private static String order(String buyer) throws Exception {
        // The address carries no province and no default flag; order() then uses whichever entry
        // the list returns first.
        Backend.post("addTAddress", "appUserID", buyer, "realName", "乙", "phone", "13900000000", "address", "西湖路1号");
        String addr = Backend.post("getTAddressList", "appUserID", buyer).getAsJsonObject("data").getAsJsonArray("datalist")
                .get(0).getAsJsonObject().get("id").getAsString();
        // One unit of product 2, sent with only the fields these tests need. The order stays
        // unpaid until markPaid is called on it.
        return Backend.post("addTOrder", "appUserID", buyer, "productID", "2", "count", "1", "addressID", addr)
                .getAsJsonObject("data").get("orderID").getAsString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is dereferenced directly, so this is read only after a copy tap.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Job 1: from Mine, a partner sees the invitee, the invitee's VIP purchase and the sale with the markup profit; the invite popup. */
    @Test
    public void partnerScreenShowsInviteesMembersSalesAndInvite() throws Exception {
        Backend.server.makePartner(me.getPhone());
        // The 10% on 101 is what the sale's profit is computed from: 10% of 130 is 13.00.
        Backend.post("addTCategoryRate", "appUserID", me.getId(), "categoryID", "101", "rate", "10", "unit", "1");
        String b = Ui.invitee(me.getInviteCode(), "乙客户");
        order(b);
        // vipType "2" is the purchase that is listed below as 12个月.
        JsonObject vip = Backend.post("buyUserVip", "appUserID", b, "vipType", "2", "paymentTerms", "1");
        assertTrue(Backend.server.markPaid(vip.getAsJsonObject("data").get("orderID").getAsString()));

        MineActivity mine = mine();
        Ui.click(mine, R.id.mLayPartner);
        PartnerActivity p = Ui.next(mine, PartnerActivity.class);
        assertTrue(Backend.await(() -> Ui.screen(p).contains("购买人：乙客户")));
        String s = Ui.screen(p);
        // The whole screen text is the message of each failing assertion.
        assertTrue(s, s.contains("乙客户|VIP会员|"));
        assertTrue(s, s.contains("12个月|"));
        assertTrue(s, s.contains("消费返还：¥13.00"));

        Ui.click(p, R.id.mTvInvite);
        View popup = Ui.popup().getContentView();
        assertTrue(Ui.text(popup).contains(me.getInviteCode()));
        // The QR code URL is really fetched, and the reply must be a PNG image.
        HttpURLConnection qr = (HttpURLConnection) new URL(me.getQrCode()).openConnection();
        assertEquals("image/png", qr.getContentType());
        popup.findViewById(R.id.layWxFriend).performClick();
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.layCopy).performClick();
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // Copy puts the share title and the share link on the clipboard, joined by a newline.
        assertEquals(me.getShareTitle() + "\n" + me.getShareUrl(), clipboard());
    }

    /** Non-partners are refused; only direct invitees are listed, ten a page; the sales tabs filter by status. */
    @Test
    public void partnerRulesPagingAndSalesFilter() throws Exception {
        MineActivity mine = mine();
        Ui.click(mine, R.id.mLayPartner);
        // A non-partner gets a dialog, and no screen is started.
        assertTrue(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您不是合伙人用户"));
        assertEquals(null, shadowOf(mine).getNextStartedActivity());

        Backend.server.makePartner(me.getPhone());
        String first = Ui.invitee(me.getInviteCode(), "一级");
        // Together with 一级, this makes 11 direct invitees, one more than a page of 10.
        for (int i = 0; i < 10; i++) Ui.invitee(me.getInviteCode(), "客户" + i);
        String farther = Backend.post("getTUserByID", "appUserID", first).getAsJsonObject("data").get("inviteCode").getAsString();
        // 二级 is invited by 一级, two levels down from the partner, and must never appear in the
        // list.
        Ui.invitee(farther, "二级");
        String orderID = order(first);

        PartnerActivity p = Ui.open(PartnerActivity.class, null);
        assertTrue(Backend.await(() -> p.oneFragment.isAdded() && Ui.screen(p).contains("购买人：一级")));
        android.support.v7.widget.RecyclerView list = p.oneFragment.getView().findViewById(R.id.mRecyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter a = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        assertEquals(10, a.getData().size());
        // failNext makes the next getInviteList request fail, so this load-more adds nothing. The
        // retry after it brings in the 11th row, and a third call finds no more rows.
        Backend.server.failNext("getInviteList");
        p.oneFragment.onLoadMoreRequested();
        Backend.idle(300);
        assertEquals(10, a.getData().size());
        p.oneFragment.onLoadMoreRequested();
        assertTrue(Backend.await(() -> a.getData().size() == 11));
        p.oneFragment.onLoadMoreRequested();
        Backend.idle(300);
        assertEquals(11, a.getData().size());
        assertFalse(Ui.text(list).contains("二级"));

        View sales = p.threeFragment.getView();
        sales.findViewById(R.id.mTv3).performClick();
        // With mTv3 chosen, 一级's unpaid order drops out of the list. After markPaid, the same tab
        // lists it.
        assertTrue(Backend.await(() -> !Ui.text(sales).contains("购买人：一级")));
        Backend.server.markPaid(orderID);
        sales.findViewById(R.id.mTv3).performClick();
        assertTrue(Backend.await(() -> Ui.text(sales).contains("购买人：一级|")));
    }

    /** Lets the failed request answer, then taps the button twice, letting each tap's request answer. */
    private static void tapTwice(Activity a, int button) {
        Backend.idle(300);
        Ui.click(a, button);
        Backend.idle(300);
        Ui.click(a, button);
    }

    /** Invite on Partner and My invitations after the invite data failed to load: the tap asks again, the next one invites. */
    @Test
    public void inviteAfterTheInviteDataFailed() throws Exception {
        Backend.server.makePartner(me.getPhone());
        // The failure is set before the screen opens, so the invite data it loads on opening is
        // the request that fails.
        Backend.server.failNext("inviteQrcode");
        PartnerActivity p = Ui.open(PartnerActivity.class, null);
        tapTwice(p, R.id.mTvInvite);
        // After the second tap the popup is open and carries the invite code.
        assertTrue(Ui.text(Ui.popup().getContentView()).contains(me.getInviteCode()));

        Backend.server.failNext("inviteQrcode");
        MyInvitationActivity m = Ui.open(MyInvitationActivity.class, null);
        // On My invitations the invite action is mTvEditTitle, and failNext is set again before
        // this screen opens.
        tapTwice(m, R.id.mTvEditTitle);
        Ui.popup().getContentView().findViewById(R.id.layCopy).performClick();
        assertEquals(me.getShareTitle() + "\n" + me.getShareUrl(), clipboard());
    }

    /** Job 2: a user who registers with my code in the app appears in My invitations; the share copies my link. */
    @Test
    public void registeredInviteeAppearsInMyInvitations() throws Exception {
        // A phone number from Backend.phone(), used for the SMS and later looked for as the user
        // name.
        String phone = Backend.phone();
        RegistActivity r = Ui.open(RegistActivity.class, null);
        ((EditText) r.findViewById(R.id.mEtPhone)).setText(phone);
        Ui.click(r, R.id.mBtnSendSMS);
        // The code is taken from the server's last SMS to that phone, once that SMS exists.
        assertTrue(Backend.await(() -> Backend.server.lastSms(phone) != null));
        ((EditText) r.findViewById(R.id.mEtCode)).setText(Backend.server.lastSms(phone));
        ((EditText) r.findViewById(R.id.mEtPassword)).setText("123456");
        ((EditText) r.findViewById(R.id.mEtName)).setText("新朋友");
        ((EditText) r.findViewById(R.id.mEtInviteCode)).setText("NOCODE");
        // mIvAgreement is tapped before the first submit.
        Ui.click(r, R.id.mIvAgreement);
        Ui.click(r, R.id.mTvSubmit);
        // An unknown code is refused with a toast while the form stays filled, so the submit is
        // repeated with only the code changed.
        assertTrue(Backend.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) r.findViewById(R.id.mEtInviteCode)).setText(me.getInviteCode());
        Ui.click(r, R.id.mTvSubmit);
        // The registration counts as done when the screen finishes.
        assertTrue(Backend.await(r::isFinishing));

        MineActivity mine = mine();
        Ui.click(mine, R.id.mLayTwo);
        MyInvitationActivity m = Ui.next(mine, MyInvitationActivity.class);
        // The invitee is listed with its phone as 用户名 and with the name typed at signup.
        assertTrue(Backend.await(() -> Ui.screen(m).contains("用户名：" + phone)));
        assertTrue(Ui.screen(m).contains("姓名：新朋友"));
        Ui.click(m, R.id.mTvEditTitle);
        PopupWindow share = Ui.popup();
        share.getContentView().findViewById(R.id.layCopy).performClick();
        assertEquals(me.getShareTitle() + "\n" + me.getShareUrl(), clipboard());
    }
}
