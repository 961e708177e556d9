package com.callaro.tea.partner;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.callaro.tea.main.tab5.agency.setagentDivided.AgentDividedActivity;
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
public class AgencyTest {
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

    private static String field(String userID, String key) throws Exception {
        return Backend.post("getTUserByID", "appUserID", userID).getAsJsonObject("data").get(key).getAsString();
    }

    private static View row(RecyclerView list, String text) {
        Backend.idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.text(list.getChildAt(i)).startsWith(text + "|")) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + Ui.text(list));
    }

    private static String shownAgentPrice(String subCategoryID, String title) {
        CommodityListActivity l = Ui.open(CommodityListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommodityListActivity.class).putExtra("categoryID", "100").putExtra("subCategoryID", subCategoryID));
        RecyclerView list = l.findViewById(R.id.mRecyclerView);
        Backend.await(() -> Ui.text(list).contains(title));
        String s = Ui.text(list);
        s = s.substring(s.indexOf(title));
        return s.substring(s.indexOf("代理价："), s.indexOf('|', s.indexOf("代理价：")));
    }

    /** Job 4, agent shares: three levels saved through updateUserInfo. */
    @Test
    public void agentSharesAreSaved() throws Exception {
        AgencyActivity a = agency();
        Ui.click(a, R.id.mLayAgencyThree);
        AgentDividedActivity d = Ui.next(a, AgentDividedActivity.class);
        ((EditText) d.findViewById(R.id.mEtOne)).setText("5");
        ((EditText) d.findViewById(R.id.mEtTwo)).setText("3.5");
        ((EditText) d.findViewById(R.id.mEtThree)).setText("1");
        Ui.click(d, R.id.mTvSubmit);
        assertTrue(Backend.await(d::isFinishing));
        assertEquals("代理分成设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3.5", field(me.getId(), "distributionLv2"));
        assertEquals("3.5", Ui.open(AgentDividedActivity.class, null).<EditText>findViewById(R.id.mEtTwo).getText().toString());
    }

    /** Share input rules: two decimals, a lone "." becomes "0.", each level required, at most 100. */
    @Test
    public void agentShareLimits() throws Exception {
        AgentDividedActivity d = Ui.open(AgentDividedActivity.class, null);
        EditText one = d.findViewById(R.id.mEtOne), two = d.findViewById(R.id.mEtTwo), three = d.findViewById(R.id.mEtThree);
        one.setText("12.345");
        assertEquals("12.34", one.getText().toString());
        three.setText(".");
        assertEquals("0.", three.getText().toString());
        two.setText("");
        Ui.click(d, R.id.mTvSubmit);
        assertEquals("请输入二级分润比", ShadowToast.getTextOfLatestToast());
        two.setText("101");
        Ui.click(d, R.id.mTvSubmit);
        assertTrue(Backend.await(() -> "分成比例应为0-100之间的数字".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(d.isFinishing());
        assertEquals("0", field(me.getId(), "distributionLv2"));
    }

    /** Job 4, commodity agency then price markups: agency on 绿茶, its markup changed to 5元, and the invitee's agent price follows. */
    @Test
    public void commodityAgencyAndPriceMarkup() throws Exception {
        String buyer = Ui.invitee(me.getInviteCode(), "买家");
        Backend.post("updateUserInfo", "appUserID", buyer, "showInvitePrice", "1");
        AgencyActivity a = agency();
        Ui.click(a, R.id.mLayAgencyOne);
        ActivityController<CommodityAgencyActivity> cc = Ui.nextCtl(a, CommodityAgencyActivity.class);
        RecyclerView list = cc.get().findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.text(list).contains("茶具")));
        row(list, "茶叶").performClick();
        row(list, "绿茶").performClick();
        CommodityAgencyDialog dialog = Ui.next(cc.get(), CommodityAgencyDialog.class);
        assertEquals("绿茶", ((TextView) dialog.findViewById(R.id.mTvName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.mEtProportion)).setText("10");
        Ui.click(dialog, R.id.mBtnSure);
        assertTrue(Backend.await(dialog::isFinishing));
        assertEquals("商品代理成功", ShadowToast.getTextOfLatestToast());
        cc.pause().resume();
        BaseQuickAdapter ad = (BaseQuickAdapter) list.getAdapter();
        assertTrue(Backend.await(() -> ad.getData().size() == 2 && "1".equals(((CommodityAgencyEntity) ad.getData().get(0)).getSubList().get(0).getIsSet())));
        assertEquals("代理价：143.00", loginAndSee(buyer, "安吉白茶"));

        App.saveAsPerson(RuntimeEnvironment.getApplication(), me);
        Ui.click(a, R.id.mLayAgencyTwo);
        SetPriceAgencyActivity sp = Ui.next(a, SetPriceAgencyActivity.class);
        RecyclerView prices = sp.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.text(prices).contains("茶叶")));
        assertFalse(Ui.text(prices).contains("茶具"));
        row(prices, "茶叶").performClick();
        assertTrue(Ui.text(prices).contains("绿茶|加价: 10%"));
        row(prices, "绿茶").performClick();
        EditPriceAgencyActivity e = Ui.next(sp, EditPriceAgencyActivity.class);
        assertEquals("10", ((EditText) e.findViewById(R.id.mEtNum)).getText().toString());
        Ui.click(e, R.id.mTvType);
        Ui.popup().getContentView().findViewById(R.id.mTvTwo).performClick();
        ((EditText) e.findViewById(R.id.mEtNum)).setText("5");
        Ui.click(e, R.id.mTvEditTitle);
        assertTrue(Backend.await(e::isFinishing));
        assertEquals("商品分销价格设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("代理价：135.00", loginAndSee(buyer, "安吉白茶"));
    }

    private String loginAndSee(String buyer, String title) throws Exception {
        Ui.loginAs(buyer);
        return shownAgentPrice("101", title);
    }

    /** Markup rules: percent within the partner's invite rate, a sub-category's markup over its root's, none for users not invited; removing one. */
    @Test
    public void markupRulesAndRemoval() throws Exception {
        CommodityAgencyDialog dialog = Ui.open(CommodityAgencyDialog.class, new Intent(RuntimeEnvironment.getApplication(),
                CommodityAgencyDialog.class).putExtra("name", "茶叶").putExtra("id", "100"));
        ((EditText) dialog.findViewById(R.id.mEtProportion)).setText("31");
        Ui.click(dialog, R.id.mBtnSure);
        assertTrue(Backend.await(() -> "加价比例不能超过30%".equals(ShadowToast.getTextOfLatestToast())));
        Backend.post("addTCategoryRate", "appUserID", me.getId(), "categoryID", "100", "rate", "20", "unit", "1");
        Backend.post("addTCategoryRate", "appUserID", me.getId(), "categoryID", "101", "rate", "5", "unit", "2");
        String buyer = Ui.invitee(me.getInviteCode(), "买家");
        String[][] seen = {{buyer, "2", "135.00"}, {buyer, "3", "117.60"}, {me.getId(), "3", "98.00"}};
        for (String[] s : seen) {
            assertEquals(s[2], Backend.post("getTProductByID", "appUserID", s[0], "id", s[1]).getAsJsonObject("data").get("distributionPrice").getAsString());
        }

        CommodityAgencyActivity c = Ui.open(CommodityAgencyActivity.class, null);
        RecyclerView list = c.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.text(list).contains("茶具")));
        row(list, "茶叶").performClick();
        row(list, "绿茶").performClick();
        assertTrue(Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否取消代理绿茶？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        assertTrue(Backend.await(() -> "已取消代理".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("156.00", Backend.post("getTProductByID", "appUserID", buyer, "id", "2").getAsJsonObject("data").get("distributionPrice").getAsString());
    }
}
