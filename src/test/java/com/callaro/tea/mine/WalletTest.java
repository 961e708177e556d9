/*
 * Tests the wallet screens: the paged trade list and balance, the recharge form, and card
 * management and withdrawal. Balances are set up through Ui.rich plus extra paid recharges.
 * Results are checked on screen and through amount, which reads the balance back from the server.
 */
package com.callaro.tea.mine;

import android.support.v7.widget.RecyclerView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.myWallet.balance.BalanceActivity;
import com.callaro.tea.main.tab5.myWallet.recharge.RechargeActivity;
import com.callaro.tea.main.tab5.myWallet.withdraw.WithdrawActivitys;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static int data(android.app.Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size();
    }

    private static String amount(UserEntity u) throws Exception {
        return Ui.user(u).get("amount").getAsString();
    }

    @Test
    public void balanceListsTradesByPageWithTheTotal() throws Exception {
        UserEntity u = Ui.rich("100", "123456");
        // Twenty paid recharges of 1 on top of the 100 give 21 trades and a balance of 120.
        for (int n = 0; n < 20; n++) {
            JsonObject pay = Backend.post("doRecharge", "appUserID", u.getId(), "amount", "1", "payType", "2");
            Backend.server.markPaid(pay.getAsJsonObject("data").get("orderID").getAsString());
        }
        // The extra says 100.00, yet the screen is expected to show the server's 120, split into
        // integer and decimal labels.
        BalanceActivity a = Ui.open(BalanceActivity.class, Ui.extra("banlance", "100.00"));
        assertTrue(Backend.await(() -> data(a) == 20));
        assertEquals("120", Ui.text(a, R.id.mTvBanlance));
        assertEquals(".00", Ui.text(a, R.id.mTvDecimals));
        assertTrue(Ui.text(Ui.row((RecyclerView) a.findViewById(R.id.mRecyclerView), 0), R.id.mTvTitle).contains("账户充值"));
        // A failed page request should show the no-data view and keep 20 rows; a retry then loads
        // the 21st row and a further request adds nothing.
        Backend.server.failNext("getTradeDetailsList");
        a.onLoadMoreRequested();
        assertTrue(Backend.await(() -> a.findViewById(R.id.layNoData).isShown()));
        assertEquals(20, data(a));
        a.onLoadMoreRequested();
        assertTrue(Backend.await(() -> data(a) == 21));
        a.onLoadMoreRequested();
        // The last request is not awaited, so the count is read after Backend.idle(300).
        Backend.idle(300);
        assertEquals(21, data(a));

        Ui.click(a, R.id.mLayRecharge);
        assertEquals(RechargeActivity.class.getName(), Ui.next(a).getComponent().getClassName());
        Ui.click(a, R.id.mLayWithdraw);
        // The withdraw entry passes the server balance of 120.00 on as the banlance extra.
        assertEquals("120.00", Ui.next(a).getStringExtra("banlance"));

        // A new login gives an account with no balance, whose withdraw entry only toasts and
        // starts nothing.
        Backend.login("123456");
        BalanceActivity empty = Ui.open(BalanceActivity.class, Ui.extra("banlance", "0.00"));
        Backend.await(() -> data(empty) == 0 && "0".equals(Ui.text(empty, R.id.mTvBanlance)));
        Ui.click(empty, R.id.mLayWithdraw);
        assertEquals("余额不足，无法提现", Ui.toast());
        assertEquals(null, Ui.next(empty));
    }

    @Test
    public void rechargeSendsTheChosenAmountAndStaysUnpaid() throws Exception {
        UserEntity u = Backend.login("123456");
        RechargeActivity a = Ui.open(RechargeActivity.class, null);
        assertTrue(Backend.await(() -> data(a) == 4));
        Ui.click(a, R.id.mTvSettlemen);
        assertEquals("充值金额不能为0", Ui.toast());
        Ui.row((RecyclerView) a.findViewById(R.id.mRecyclerView), 1).findViewById(R.id.tvNumber).performClick();
        assertEquals("100", Ui.text(a, R.id.mTvTotalAmount));
        // A typed amount replaces the preset and is shown with two decimals, so 12.345 shows as
        // 12.34.
        Ui.type(a, R.id.EtNumber, "12.345");
        assertEquals("12.34", Ui.text(a, R.id.mTvTotalAmount));
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> "支付失败".equals(Ui.toast())));
        // The default pay method reports failure; after switching to WeChat the test waits until
        // App.activity is this screen again, and the balance stays 0.00.
        Ui.click(a, R.id.mLayWeChat);
        Ui.click(a, R.id.mTvSettlemen);
        assertTrue(Backend.await(() -> App.activity == a));
        assertEquals("0.00", amount(u));
    }

    @Test
    public void withdrawToAChosenCardLowersTheBalance() throws Exception {
        UserEntity u = Ui.rich("100", "123456");
        WithdrawActivitys a = Ui.open(WithdrawActivitys.class, Ui.extra("banlance", "100.00"));
        Ui.type(a, R.id.mEtBankName, "工商银行");
        Ui.type(a, R.id.mEtRealName, "测试");
        Ui.type(a, R.id.mEtBankNo, "6222000011112222");
        // Saving the typed card adds it to the list; tapping its row selects it for the
        // withdrawal.
        Ui.click(a, R.id.mTvSaveCard);
        assertTrue(Backend.await(() -> data(a) == 1));
        assertEquals("添加银行卡成功", Ui.toast());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        Ui.row(list, 0).findViewById(R.id.mLayout).performClick();
        assertEquals("工商银行 6222000011112222", Ui.text(a, R.id.mTvCard));
        Ui.type(a, R.id.mEtMoney, "30");
        Ui.click(a, R.id.mTvSubmit);
        assertTrue(Backend.await(() -> "提现申请已提交".equals(Ui.toast())));
        assertTrue(a.isFinishing());
        // 30 taken from 100 leaves 70.00, and the trade list then holds two rows, with row 0
        // showing -30.00.
        assertEquals("70.00", amount(u));
        BalanceActivity b = Ui.open(BalanceActivity.class, Ui.extra("banlance", "70.00"));
        assertTrue(Backend.await(() -> data(b) == 2));
        assertEquals("¥-30.00", Ui.text(Ui.row((RecyclerView) b.findViewById(R.id.mRecyclerView), 0), R.id.mTvNum));
    }

    @Test
    public void withdrawKeepsCardsAndNeverGoesBelowTheBalance() throws Exception {
        UserEntity u = Ui.rich("100", "123456");
        Backend.post("addTBankCard", "appUserID", u.getId(), "bankName", "农业银行", "bankNo", "6228", "realName", "测试");
        // The extra claims 500.00 against a real balance of 100: 600 is refused at once, while 200
        // passes that check, is refused after the request and leaves 100.00.
        WithdrawActivitys a = Ui.open(WithdrawActivitys.class, Ui.extra("banlance", "500.00"));
        assertTrue(Backend.await(() -> data(a) == 1));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        Ui.type(a, R.id.mEtMoney, "50");
        Ui.click(a, R.id.mTvSubmit);
        assertEquals("请选择银行卡", Ui.toast());
        Ui.type(a, R.id.mEtMoney, "600");
        Ui.click(a, R.id.mTvSubmit);
        assertEquals("提现金额不能大于可提现余额", Ui.toast());
        Ui.row(list, 0).findViewById(R.id.mLayout).performClick();
        Ui.type(a, R.id.mEtMoney, "200");
        Ui.click(a, R.id.mTvSubmit);
        assertTrue(Backend.await(() -> "提现金额不能大于可提现余额".equals(Ui.toast()) && !a.isFinishing()));
        Backend.idle(300);
        assertEquals("100.00", amount(u));

        // Editing loads the card into the form; saving the longer number updates the same row.
        Ui.row(list, 0).findViewById(R.id.mTvModification).performClick();
        assertEquals("农业银行", Ui.text(a, R.id.mEtBankName));
        Ui.type(a, R.id.mEtBankNo, "6228123");
        Ui.click(a, R.id.mTvSaveCard);
        assertTrue(Backend.await(() -> "修改银行卡成功".equals(Ui.toast())));
        assertTrue(Backend.await(() -> "6228123".equals(Ui.text(Ui.row(list, 0), R.id.mTvCardNum))));
        // Deleting asks for confirmation in a dialog; after confirming, the list is empty and the
        // selected-card label resets.
        Ui.row(list, 0).findViewById(R.id.mTvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        assertTrue(Backend.await(() -> data(a) == 0));
        assertEquals("删除银行卡成功", Ui.toast());
        assertEquals("请选择银行卡", Ui.text(a, R.id.mTvCard));
    }
}
