/*
 * Robolectric tests for a partner's category markups and for the agent price they give an invited
 * buyer. The first test works through the screens: it takes agency of 绿茶 at 10%, reads the buyer's
 * price from the product list, then edits that markup to a flat 5 and reads the price again. The
 * second test sets markups by posting addTCategoryRate, checks prices through getTProductByID for
 * the buyer and for the partner, then cancels the 绿茶 agency from its screen. The asserted prices
 * fit a base of 130 for product 2 and 98 for product 3.
 */
package com.callaro.tea.partner;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab2.commodityList.CommodityListActivity;
import com.callaro.tea.main.tab5.MineActivity;
import com.callaro.tea.main.tab5.agency.AgencyActivity;
import com.callaro.tea.main.tab5.agency.CommodityAgencyDialog;
import com.callaro.tea.main.tab5.agency.commodity.CommodityAgencyActivity;
import com.callaro.tea.main.tab5.agency.setPrice.SetPriceAgencyActivity;
import com.callaro.tea.main.tab5.agency.setPrice.edit.EditPriceAgencyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarkupTest {
    private UserEntity me;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        me = Backend.login("123456");
        Backend.server.makePartner(me.getPhone());
    }

    private AgencyActivity agency() {
        MineActivity mine = Ui.open(MineActivity.class, null);
        Ui.click(mine, R.id.mLayOne);
        return Ui.next(mine, AgencyActivity.class);
    }

    private static String agentPrice(String userID, String productID) throws Exception {
        return Backend.post("getTProductByID", "appUserID", userID, "id", productID).getAsJsonObject("data").get("distributionPrice").getAsString();
    }

    /**
     * Only children already laid out are searched, after a short idle. Requiring "|" right after
     * the name stops a longer name that starts with the same characters from matching. A miss
     * fails with the whole list's text in the message.
     */
    private static View row(RecyclerView list, String text) {
        Backend.idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.text(list.getChildAt(i)).startsWith(text + "|")) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + Ui.text(list));
    }

    /** The agent price of 安吉白茶 on the 绿茶 product list, as the buyer sees it. */
    private static String agentPriceSeenBy(String buyer) throws Exception {
        Ui.loginAs(buyer);
        RecyclerView list = Ui.open(CommodityListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommodityListActivity.class).putExtra("categoryID", "100").putExtra("subCategoryID", "101")).findViewById(R.id.mRecyclerView);
        Backend.await(() -> Ui.text(list).contains("安吉白茶"));
        String s = Ui.text(list);
        // The search for 代理价： starts where 安吉白茶 appears, so an earlier product's price is never
        // read. The cut ends at the next '|' and gives, for example, 代理价：143.00.
        s = s.substring(s.indexOf("代理价：", s.indexOf("安吉白茶")));
        return s.substring(0, s.indexOf('|'));
    }

    /** Job 4, commodity agency then price markups: agency on 绿茶, its markup changed to 5元, and the invitee's agent price follows. */
    @Test
    public void commodityAgencyAndPriceMarkup() throws Exception {
        String buyer = Ui.invitee(me.getInviteCode(), "买家");
        // The buyer's showInvitePrice is set to "1" before any list is read as that buyer.
        Backend.post("updateUserInfo", "appUserID", buyer, "showInvitePrice", "1");
        AgencyActivity a = agency();
        Ui.click(a, R.id.mLayAgencyOne);
        ActivityController<CommodityAgencyActivity> cc = Ui.nextCtl(a, CommodityAgencyActivity.class);
        RecyclerView list = cc.get().findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.text(list).contains("茶具")));
        // The root 茶叶 is tapped before 绿茶, and the tap on 绿茶 starts the agency dialog.
        row(list, "茶叶").performClick();
        row(list, "绿茶").performClick();
        CommodityAgencyDialog dialog = Ui.next(cc.get(), CommodityAgencyDialog.class);
        assertTrue(Ui.screen(dialog).contains("绿茶"));
        ((EditText) dialog.findViewById(R.id.mEtProportion)).setText("10");
        Ui.click(dialog, R.id.mBtnSure);
        assertTrue(Backend.await(dialog::isFinishing));
        assertEquals("商品代理成功", ShadowToast.getTextOfLatestToast());
        // The controller from nextCtl lets the screen be paused and resumed. The wait after it
        // expects two rows, with the first row's first sub-item now having isSet "1".
        cc.pause().resume();
        BaseQuickAdapter ad = (BaseQuickAdapter) list.getAdapter();
        assertTrue(Backend.await(() -> ad.getData().size() == 2 && "1".equals(((CommodityAgencyEntity) ad.getData().get(0)).getSubList().get(0).getIsSet())));
        // 143.00 is 130 × 1.10, using the 10% entered in the dialog.
        assertEquals("代理价：143.00", agentPriceSeenBy(buyer));

        App.saveAsPerson(RuntimeEnvironment.getApplication(), me);
        Ui.click(a, R.id.mLayAgencyTwo);
        SetPriceAgencyActivity sp = Ui.next(a, SetPriceAgencyActivity.class);
        RecyclerView prices = sp.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.text(prices).contains("茶叶")));
        // Only 茶叶, which now has an agency under it, is listed; 茶具 is not.
        assertFalse(Ui.text(prices).contains("茶具"));
        row(prices, "茶叶").performClick();
        assertTrue(Backend.await(() -> Ui.text(prices).contains("绿茶|加价: 10%")));
        row(prices, "绿茶").performClick();
        EditPriceAgencyActivity e = Ui.next(sp, EditPriceAgencyActivity.class);
        assertEquals("10", ((EditText) e.findViewById(R.id.mEtNum)).getText().toString());
        Ui.click(e, R.id.mTvType);
        // Choosing mTvTwo in the popup opened by mTvType switches the unit, so the 5 typed next is
        // added as a flat amount.
        Ui.popup().getContentView().findViewById(R.id.mTvTwo).performClick();
        ((EditText) e.findViewById(R.id.mEtNum)).setText("5");
        Ui.click(e, R.id.mTvEditTitle);
        assertTrue(Backend.await(e::isFinishing));
        assertEquals("商品分销价格设置成功", ShadowToast.getTextOfLatestToast());
        // 130 + 5 = 135.00. A 5% markup would have given 136.50.
        assertEquals("代理价：135.00", agentPriceSeenBy(buyer));
    }

    /** Markup rules: percent within the partner's invite rate, a sub-category's markup over its root's, none for users not invited; removing one. */
    @Test
    public void markupRulesAndRemoval() throws Exception {
        CommodityAgencyDialog dialog = Ui.open(CommodityAgencyDialog.class, new Intent(RuntimeEnvironment.getApplication(),
                CommodityAgencyDialog.class).putExtra("name", "茶叶").putExtra("id", "100"));
        ((EditText) dialog.findViewById(R.id.mEtProportion)).setText("31");
        Ui.click(dialog, R.id.mBtnSure);
        // 31 is refused with the message that the markup cannot go above 30%.
        assertTrue(Backend.await(() -> "加价比例不能超过30%".equals(ShadowToast.getTextOfLatestToast())));
        Backend.post("addTCategoryRate", "appUserID", me.getId(), "categoryID", "100", "rate", "20", "unit", "1");
        // Unit "1" on the root applies 20 as a percent, and unit "2" on 101 applies 5 as a flat
        // amount, as the prices below show.
        Backend.post("addTCategoryRate", "appUserID", me.getId(), "categoryID", "101", "rate", "5", "unit", "2");
        String buyer = Ui.invitee(me.getInviteCode(), "买家");
        // Product 2 gets the sub-category's markup rather than the root's: 130 + 5 = 135.00, not
        // 130 × 1.20 = 156.00.
        assertEquals("135.00", agentPrice(buyer, "2"));
        // Product 3 gets only the root's 20%: 98 × 1.20 = 117.60.
        assertEquals("117.60", agentPrice(buyer, "3"));
        // The partner is nobody's invitee here, so product 3 stays at its plain 98.00.
        assertEquals("98.00", agentPrice(me.getId(), "3"));

        CommodityAgencyActivity c = Ui.open(CommodityAgencyActivity.class, null);
        RecyclerView list = c.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.text(list).contains("茶具")));
        row(list, "茶叶").performClick();
        row(list, "绿茶").performClick();
        // Tapping 绿茶 when it already has a markup brings up a dialog that asks to confirm
        // cancelling the agency.
        assertTrue(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否取消代理绿茶？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        assertTrue(Backend.await(() -> "已取消代理".equals(ShadowToast.getTextOfLatestToast())));
        // With the markup on 101 removed, product 2 falls back to the root's 20%: 130 × 1.20 =
        // 156.00.
        assertEquals("156.00", agentPrice(buyer, "2"));
    }
}
