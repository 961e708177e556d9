/*
 * Tests of the message badge and the system message list, run against the Backend test server.
 * paidOrders gives a logged-in user an address and paid orders, which in these tests yields order
 * messages. The first test follows the unread count from the home badge to the message screen,
 * then opens the order from its message, and checks that both counts hide after a pause and
 * resume. The second fills more than one page of messages, makes the second page fail, and checks
 * that retrying from the failed footer appends the rest.
 */
package com.callaro.tea.catalogue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab1.adapter.MessageAdapter;
import com.callaro.tea.main.tab1.message.MessageActivity;
import com.callaro.tea.main.tab1.message.SystemMessage.SystemMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Gives the user a default address and n paid orders of one product; returns the order ids. */
    private static List<String> paidOrders(UserEntity u, int n) throws Exception {
        // The new address is created and then read back, because the order call needs its id and
        // the add call does not return it.
        Backend.post("addTAddress", "appUserID", u.getId(), "realName", "张三", "phone", "13900000000", "address", "龙井路1号",
                "provinceID", "33", "cityID", "3301", "areaID", "330106", "isDefault", "1");
        String addressID = Backend.post("getTAddressList", "appUserID", u.getId()).getAsJsonObject("data")
                .getAsJsonArray("datalist").get(0).getAsJsonObject().get("id").getAsString();
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            orders.add(Backend.post("addTOrder", "appUserID", u.getId(), "productID", "14", "count", "1", "addressID", addressID)
                    .getAsJsonObject("data").get("orderID").getAsString());
            // markPaid acts on the test server directly, not through the app; each paid order then
            // shows up as a payment message.
            assertTrue(Backend.server.markPaid(orders.get(i)));
        }
        return orders;
    }

    @Test
    public void readingMessagesClearsTheBadgeAndOrderMessagesOpenTheOrder() throws Exception {
        String orderID = paidOrders(Backend.login("123456"), 1).get(0);

        MainActivity main = Ui.open(MainActivity.class);
        // The home screen runs as tab "tab0" inside MainActivity's LocalActivityManager, so its
        // badge is looked up there.
        Activity home = main.getLocalActivityManager().getActivity("tab0");
        TextView badge = home.findViewById(R.id.mTvMsgNum);
        assertTrue(Ui.await(() -> badge.getVisibility() == View.VISIBLE));
        String unread = badge.getText().toString();
        // At least 2 unread messages are expected: the payment message plus messages the seed data
        // already has.
        assertTrue(Integer.parseInt(unread) >= 2);
        Ui.click(home, R.id.mFlyMenu1);
        assertEquals("MessageActivity", Ui.next(home));

        // Kept as a controller so that the screen can be paused and resumed at the end, which
        // makes it reload its counts.
        ActivityController<MessageActivity> mc = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity m = mc.get();
        assertTrue(Ui.shows(m, "订单支付成功"));
        // The message screen shows the same unread count as the home badge.
        assertEquals(unread, ((TextView) m.findViewById(R.id.mTvNum)).getText().toString());
        Ui.click(m, R.id.mLaySysMsg);
        assertEquals("SystemMessageActivity", Ui.next(m));

        SystemMessageActivity sys = Ui.open(SystemMessageActivity.class);
        RecyclerView rv = sys.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.await(() -> rv.getAdapter().getItemCount() >= 2));
        View first = Ui.row(rv, 0);
        assertTrue(Ui.texts(first).contains("订单支付成功"));
        // The more button of a payment message opens order details carrying that order's id.
        first.findViewById(R.id.mTvMore).performClick();
        assertEquals("OrderDetailsActivity id=" + orderID, Ui.next(sys));

        mc.pause().resume();
        // Both counts are hidden (GONE), not shown as zero, once everything has been read.
        assertTrue(Ui.await(() -> m.findViewById(R.id.mTvNum).getVisibility() == View.GONE && badge.getVisibility() == View.GONE));
    }

    @Test
    public void aFailedFurtherPageKeepsTheMessagesAndIsAskedAgain() throws Exception {
        // Five orders, each both paid and shipped, add 10 messages; with the 2 seed messages that
        // makes 12, so the first page of 10 leaves two for a second page.
        for (String orderID : paidOrders(Backend.login("123456"), 5)) {
            assertTrue(Backend.server.ship(orderID));
        }
        SystemMessageActivity sys = Ui.open(SystemMessageActivity.class);
        RecyclerView rv = sys.findViewById(R.id.mRecyclerView);
        MessageAdapter list = (MessageAdapter) rv.getAdapter();
        assertTrue(Ui.await(() -> list.getData().size() == 10));

        // The next getTMessageList call fails; laying out row 10 brings the footer into view, and
        // that starts the load-more request.
        Backend.server.failNext("getTMessageList");
        // Waits until either the list has grown or the footer at position 10 shows the failure
        // text; the next line then requires that the list stayed at 10.
        assertTrue(Ui.await(() -> list.getData().size() != 10 || Ui.texts(Ui.row(rv, 10)).contains("加载失败")));
        assertEquals(10, list.getData().size());
        // Tapping the failed footer asks for the page again, this time without a failure.
        Ui.row(rv, 10).performClick();
        assertTrue(Ui.await(() -> Ui.row(rv, 10) != null && list.getData().size() == 12));
        // The two seed messages are the oldest, so they fill positions 10 and 11.
        assertEquals("注册成功", list.getData().get(10).getTitle());
        assertEquals("欢迎来到茶叶商城", list.getData().get(11).getTitle());
    }
}
