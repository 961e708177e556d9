/*
 * Drives the order list, search and per-order actions against the Backend. order builds orders at
 * a given status through server hooks, and the list screen is opened with type 1. Helpers read or
 * tap row buttons on the shared rv field, which each test sets before using them. Two tests check
 * that replies to superseded requests never reach the list. They do this by letting request
 * threads finish, then running the main looper one task at a time.
 */
package com.callaro.tea.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab4.selectPayType.SelectPayTypeActivity;
import com.callaro.tea.main.tab5.order.OrderActivity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.main.tab5.order.search.SearchActivity;
import com.callaro.tea.web.MyWebViewActivity;
import com.dalvavik.common.net.HttpPostThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private UserEntity u;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        u = Backend.login("123456");
        Ui.address(u, "张三");
    }

    /** An order taken to status 1 (unpaid), 2 (paid), 4 (shipped) or 5 (received). */
    private String order(int status) throws Exception {
        // Each order is one piece of product 6. Each step runs only when the target status is past
        // it, so 4 and 5 include both payment and shipping.
        String id = Ui.order(u, "6", "1");
        if (status > 1) Backend.server.markPaid(id);
        if (status > 2) Backend.server.ship(id);
        if (status > 4) Backend.post("confirmTOrder", "appUserID", u.getId(), "id", id);
        return id;
    }

    /**
     * Returns the cancel-slot text, a slash, then the pay-slot text, or nothing after the slash
     * when the pay button is hidden.
     */
    private String buttons(int pos) {
        View row = Ui.row(rv, pos);
        View pay = row.findViewById(R.id.mTvToPay);
        return Ui.text(row, R.id.mTvCancleOrder) + "/" + (pay.getVisibility() == View.VISIBLE ? Ui.text(row, R.id.mTvToPay) : "");
    }

    /**
     * Taps a row button, accepts the confirmation dialog, and waits for the expected toast.
     */
    private void act(int pos, int button, String toast) {
        Ui.row(rv, pos).findViewById(button).performClick();
        Ui.confirm();
        assertTrue(Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    private String status(String id) throws Exception {
        return Ui.get(u, id).get("status").getAsString();
    }

    @Test
    public void ordersAndTheirActions() throws Exception {
        String unpaid = order(1), paid = order(2), shipped = order(4), done = order(5);
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", "1")).setup().get();
        rv = a.findViewById(R.id.mRecyclerView);
        // Newest first: row 0 is the received order, then the shipped, paid and unpaid ones.
        assertTrue(Backend.await(() -> Ui.items(rv) == 4));
        // Rows 0 to 3 in order, so a paid order offers only a refund and an unpaid one offers
        // cancel and pay.
        assertEquals("删除订单/查看物流|查看物流/确认收货|申请退款/|取消订单/去支付", buttons(0) + "|" + buttons(1) + "|" + buttons(2) + "|" + buttons(3));

        ((RadioButton) a.findViewById(R.id.radioButton2)).setChecked(true);
        // The second tab is expected to show one of the four orders, and the first tab all four
        // again.
        assertTrue(Backend.await(() -> Ui.items(rv) == 1));
        ((RadioButton) a.findViewById(R.id.radioButton1)).setChecked(true);
        assertTrue(Backend.await(() -> Ui.items(rv) == 4));

        Ui.row(rv, 3).findViewById(R.id.mTvToPay).performClick();
        assertEquals(unpaid, Ui.next(a, SelectPayTypeActivity.class).getIntent().getStringExtra("id"));
        Ui.row(rv, 1).findViewById(R.id.mTvCancleOrder).performClick();
        // On a shipped order, the cancel slot opens the logistics page for that order's id.
        assertTrue(Ui.next(a, MyWebViewActivity.class).getIntent().getStringExtra("url").contains("/h5/logistics?id=" + shipped));
        Ui.row(rv, 0).findViewById(R.id.mLayout).performClick();
        assertEquals(done, Ui.next(a, OrderDetailsActivity.class).getIntent().getStringExtra("id"));

        // Cancel, refund and confirm move orders to statuses 7, 8 and 5. After the refund, the
        // paid row keeps its place but hides its buttons.
        act(3, R.id.mTvCancleOrder, "取消订单成功");
        assertEquals("7", status(unpaid));
        act(2, R.id.mTvCancleOrder, "申请退款成功");
        assertEquals("8", status(paid));
        assertTrue(Backend.await(() -> Ui.items(rv) == 4 && Ui.row(rv, 2).findViewById(R.id.mLayButton).getVisibility() == View.GONE));
        act(1, R.id.mTvToPay, "收货成功");
        assertEquals("5", status(shipped));
        assertTrue(Backend.await(() -> Ui.items(rv) == 4));
        // Deleting the received order leaves three orders on the server.
        act(0, R.id.mTvCancleOrder, "删除订单成功");
        assertEquals(3, Backend.post("getTOrderList", "appUserID", u.getId(), "type", "1", "status", "0")
                .getAsJsonObject("data").getAsJsonArray("datalist").size());

        a.findViewById(R.id.mTvTitle).performClick();
        // The title popup's second entry switches to sold orders, which are empty for this user,
        // and the refresh must stop.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mTvTwo).performClick();
        assertEquals("卖出订单", Ui.text(a.getWindow().getDecorView(), R.id.mTvTitle));
        assertTrue(Backend.await(() -> Ui.items(rv) == 0 && !((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.swipeLayout)).isRefreshing()));
    }

    @Test
    public void pagingAndSearch() throws Exception {
        // Eleven orders fill one page of ten and leave one for the next page.
        for (int i = 0; i < 10; i++) order(1);
        String last = order(1);
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", "1")).setup().get();
        rv = a.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.items(rv) == 10));
        // Reaching the tenth row is expected to load the eleventh.
        Ui.row(rv, 9);
        assertTrue(Backend.await(() -> Ui.items(rv) == 11));
        a.findViewById(R.id.mTvSearch).performClick();

        SearchActivity s = Ui.next(a, SearchActivity.class);
        rv = s.findViewById(R.id.mRecyclerView);
        ((EditText) s.findViewById(R.id.mEtSearch)).setText(Ui.get(u, last).get("orderNo").getAsString());
        // Searching by the last order's number finds only that order. In search results, the
        // pay-slot button opens its details.
        s.findViewById(R.id.mTvSearch).performClick();
        assertTrue(Backend.await(() -> Ui.items(rv) == 1));
        Ui.row(rv, 0).findViewById(R.id.mTvToPay).performClick();
        assertEquals(last, Ui.next(s, OrderDetailsActivity.class).getIntent().getStringExtra("id"));
        ((EditText) s.findViewById(R.id.mEtSearch)).setText("没有这个");
        s.findViewById(R.id.mTvSearch).performClick();
        assertTrue(Backend.await(() -> Ui.items(rv) == 0));
    }

    /** Lets every request thread post its reply, then runs the main looper task by task; returns the row counts seen. */
    private java.util.Set<Integer> countsSeen() throws InterruptedException {
        // Waits up to 400 × 25 ms, or 10 seconds, for HttpPostThread instances to end so their
        // replies are queued. It then records the row count after each main-looper task, catching
        // counts that a later task would overwrite.
        for (int i = 0; i < 400 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof HttpPostThread); i++) Thread.sleep(25);
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            seen.add(Ui.items(rv));
        }
        return seen;
    }

    @Test
    public void aReplyAskedBeforeARefreshOrTabSwitchIsDropped() throws Exception {
        // Twelve orders give a first page of ten and two on the next.
        for (int i = 0; i < 11; i++) order(1);
        order(2);
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", "1")).setup().get();
        rv = a.findViewById(R.id.mRecyclerView);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeLayout);
        assertTrue(Backend.await(() -> Ui.items(rv) == 10 && !swipe.isRefreshing()));
        // A refresh follows the load-more at once. A count of 2 at any step would mean the
        // page-two rows were shown on their own.
        a.onLoadMoreRequested();
        swipe.setRefreshing(true);
        a.onRefresh();
        // The refresh must win, leaving ten rows and the spinner stopped.
        assertFalse(countsSeen().contains(2));
        assertEquals(10, Ui.items(rv));
        assertFalse(swipe.isRefreshing());

        ((RadioButton) a.findViewById(R.id.radioButton3)).setChecked(true);
        ((RadioButton) a.findViewById(R.id.radioButton1)).setChecked(true);
        // Switching tabs and straight back must never show a count of 1 from the request made for
        // the tab left behind.
        assertFalse(countsSeen().contains(1));
        assertEquals(10, Ui.items(rv));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void serverRefusesActionsOutOfStatus() throws Exception {
        String unpaid = order(1), paid = order(2);
        // Each row holds an endpoint, an order id, and the refusal expected for an order in the
        // wrong status.
        String[][] refused = {{"cancelTOrder", paid, "只有待付款的订单可以取消"}, {"refundTOrder", unpaid, "只有待发货的订单可以申请退款"},
                {"confirmTOrder", paid, "只有待收货的订单可以确认收货"}, {"delTOrder", unpaid, "该订单当前不能删除"}, {"delTOrder", paid, "该订单当前不能删除"}};
        for (String[] r : refused) {
            assertEquals(r[2], Backend.post(r[0], "appUserID", u.getId(), "id", r[1]).get("msg").getAsString());
        }
        // Cancelling the one-piece unpaid order returns one piece to product 6's stock.
        int stock = Backend.post("getTProductByID", "id", "6").getAsJsonObject("data").get("quantity").getAsInt();
        Backend.post("cancelTOrder", "appUserID", u.getId(), "id", unpaid);
        assertEquals(stock + 1, Backend.post("getTProductByID", "id", "6").getAsJsonObject("data").get("quantity").getAsInt());
        // A cancelled order can no longer be repaid.
        assertEquals("该订单已支付或已关闭", Backend.post("getOrderRepayData", "appUserID", u.getId(), "id", unpaid).get("msg").getAsString());
    }
}
