/*
 * Checks the main tab screen against the Backend server. A logged-in user sees server data in each
 * of the five tabs, and the cart and message badges follow changeCarNum and changeMsgNum. A first
 * start asks for privacy consent through two dialogs, and a logged-out tap on the cart tab sends
 * the user to login. Tabs are reached by clicking the views in TABS, and each tab's activity is
 * looked up by the local id "tab" plus its index. Screen content loads asynchronously, so checks
 * go through Backend.await.
 */
package com.callaro.tea.start;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.PermissionDialog;
import com.callaro.tea.main.PermissionTwoDialog;
import com.callaro.tea.main.tab1.adapter.SectionAdapter;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Tab buttons in index order; index i matches the local activity id "tab"+i used in tab().
     */
    private static final int[] TABS = {R.id.mTvTab1, R.id.mTvTab2, R.id.mTvTab3, R.id.mTvTab4, R.id.mTvTab5};

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Collects the text of shown TextViews depth-first, each followed by a bar; unlike Ui.text it
     * still walks hidden groups, but isShown drops any view with a hidden ancestor.
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Clicks tab i and returns its embedded activity, or null if the click created none, as for
     * the logged-out cart tab.
     */
    private static Activity tab(MainActivity m, int i) {
        m.findViewById(TABS[i]).performClick();
        return m.getLocalActivityManager().getActivity("tab" + i);
    }

    /**
     * Waits until the window's text contains text; on failure the whole collected text is the
     * message.
     */
    private static void shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        boolean shown = Backend.await(() -> texts(root).contains(text));
        assertTrue(texts(root), shown);
    }

    @Test
    public void eachTabShowsWhatTheServerHoldsAndTheBadgesFollow() throws Exception {
        UserEntity u = Backend.login("123456");
        // A product is put in the cart on the server before the screen opens, so the cart tab is
        // not empty.
        Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "2", "count", "1");
        // The expected message badge is the unreadCount of the first message entry, read straight
        // from the server.
        String unread = Backend.post("getTMessageList", "appUserID", u.getId(), "pagesize", "1").getAsJsonObject("data")
                .getAsJsonArray("datalist").get(0).getAsJsonObject().get("unreadCount").getAsString();
        // Consent is stored as given, so MainActivity opens without the privacy dialogs.
        PreferencesManager.getInstance().setIs_Permission("1");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = m.getLocalActivityManager().getActivity("tab0");
        SectionAdapter products = (SectionAdapter) ((RecyclerView) home.findViewById(R.id.mRecyclerView)).getAdapter();
        ViewGroup banner = home.findViewById(R.id.banner);
        TextView msgNum = home.findViewById(R.id.mTvMsgNum);
        // Home is ready once there are more than two product rows, exactly two banner pages and a
        // shown message badge.
        assertTrue(Backend.await(() -> products.getData().size() > 2 && banner.getChildCount() == 2 && msgNum.isShown()));
        // Header rows are skipped; some product row must carry the expected title.
        assertTrue(products.getData().stream().anyMatch(p -> !p.isHeader && "[自营]西湖龙井 明前特级".equals(p.t.getTitle())));
        assertEquals(unread, msgNum.getText().toString());

        Activity classify = tab(m, 1);
        // The classify tab's categories appear in this order, joined by the bars that texts adds.
        shows(classify, "推荐|茶叶|茶具|");
        shows(classify, "零售价：¥");
        shows(tab(m, 2), "明前茶为何珍贵");
        Activity cart = tab(m, 3);
        shows(cart, "[厂家]安吉白茶 一级");
        assertTrue(cart.findViewById(R.id.mLayHaveCar).isShown());
        shows(tab(m, 4), "测试");
        shows(tab(m, 0), "折价商品");

        TextView carNum = m.findViewById(R.id.mTvCarNum);
        // A count of "0" hides a badge (GONE); any other count shows it with that text.
        m.changeCarNum("3");
        assertEquals("3", carNum.getText().toString());
        assertEquals(View.VISIBLE, carNum.getVisibility());
        m.changeCarNum("0");
        assertEquals(View.GONE, carNum.getVisibility());
        m.changeMsgNum("5");
        assertEquals("5", msgNum.getText().toString());
        m.changeMsgNum("0");
        assertEquals(View.GONE, msgNum.getVisibility());
    }

    @Test
    public void firstStartAsksPrivacyConsentAndLoggedOutTabsNeedLogin() {
        // With no consent stored, the first dialog appears as soon as the screen starts.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog one = ShadowDialog.getLatestDialog();
        assertTrue(one instanceof PermissionDialog);
        // Cancelling the first dialog brings a second one, and confirming there stores consent as
        // "1".
        one.findViewById(R.id.mTvCancel).performClick();
        Dialog two = ShadowDialog.getLatestDialog();
        assertTrue(two instanceof PermissionTwoDialog);
        two.findViewById(R.id.mTvConfirm).performClick();
        assertEquals("1", PreferencesManager.getInstance().getIs_Permission());

        // Logged out, the cart tab starts the login screen and no tab3 activity is created.
        tab(m, 3);
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertNull(m.getLocalActivityManager().getActivity("tab3"));

        // With consent reset to "0", cancelling both dialogs finishes the main screen.
        PreferencesManager.getInstance().setIs_Permission("0");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvCancel).performClick();
        assertTrue(again.isFinishing());
    }
}
