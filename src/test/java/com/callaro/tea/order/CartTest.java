/*
 * Exercises the shopping cart against the Backend: adding, typing and subtracting quantities,
 * stock limits, selection totals, swipe deletion, paging of a longer cart, and the countdown
 * thread the cart starts. Items are seeded with addTShoppingcart. The screen is opened either as a
 * MainActivity tab or on its own with isCommodity. The click, delete and type helpers work on rows
 * of the shared rv field, so rv must be set before they are used. Server counts are read back
 * through count to check that screen actions reached the Backend.
 */
package com.callaro.tea.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab4.ShoppingCartActivity;
import com.callaro.tea.main.tab4.adapter.ShopCartAdapter;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private UserEntity u;
    /**
     * List of the currently opened cart, set by open or inside cartTab.
     */
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        u = Backend.login("123456");
    }

    /**
     * Scans the user's cart lines for the product and returns its count, or 0 when the product has
     * no line.
     */
    private int count(String productID) throws Exception {
        for (com.google.gson.JsonElement e : Backend.post("getTShoppingcartList", "appUserID", u.getId()).getAsJsonObject("data").getAsJsonArray("datalist")) {
            JsonObject c = e.getAsJsonObject();
            if (productID.equals(c.get("productID").getAsString())) return c.get("count").getAsInt();
        }
        return 0;
    }

    private void click(int pos, int id) {
        Ui.row(rv, pos).findViewById(id).performClick();
    }

    private void delete(int pos) {
        // Opens the row's right swipe menu with a zero duration and forces one scroll step so the
        // menu is in place. It then taps the parent of the view labelled 删除.
        SwipeMenuLayout swipe = (SwipeMenuLayout) Ui.row(rv, pos);
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        ((View) Ui.text(swipe, "删除").getParent()).performClick();
    }

    /** The cart opened from a product page (its own screen), with its list. */
    private ActivityController<ShoppingCartActivity> open() {
        // Passing isCommodity opens the cart as its own screen rather than as a tab.
        ActivityController<ShoppingCartActivity> c = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("isCommodity", true)).setup();
        rv = c.get().findViewById(R.id.mRecyclerView);
        return c;
    }

    /** Live threads running the cart's countdown. */
    private static long timers() {
        // Counts live threads that have a ShoppingCartActivity$MyThread frame on their stack.
        // Tests compare against a count taken beforehand, since other such threads may already
        // exist.
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive() && java.util.Arrays.stream(e.getValue())
                .anyMatch(f -> f.getClassName().endsWith("ShoppingCartActivity$MyThread"))).count();
    }

    /**
     * Taps a row's quantity, enters n in the popup, then confirms or cancels. The popup is found
     * as the application's latest popup window.
     */
    private void type(int pos, String n, boolean confirm) {
        click(pos, R.id.mTvTotalNumber);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.mEtTotalNumber)).setText(n);
        pop.findViewById(confirm ? R.id.confirm_btn : R.id.cancel_btn).performClick();
    }

    @Test
    public void cartTab() throws Exception {
        Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "9", "count", "1");
        Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "6", "count", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the fourth tab shows the cart inside MainActivity under the key tab3, where the
        // back arrow is hidden.
        main.onClick(main.findViewById(R.id.mTvTab4));
        ShoppingCartActivity cart = (ShoppingCartActivity) main.getLocalActivityManager().getActivity("tab3");
        View root = cart.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.mIvTitleBack).getVisibility());
        rv = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        assertTrue(Backend.await(() -> Ui.items(rv) == 2));

        // Row 1 is product 9 and row 0 is product 6, as the later count checks show. Adding one to
        // row 1 makes 2 + 1 = 3 pieces, which the badge in MainActivity shows.
        click(1, R.id.mIvAdd);
        assertTrue(Backend.await(() -> "2".equals(Ui.text(Ui.row(rv, 1), R.id.mTvTotalNumber))));
        assertEquals("3", Ui.text(main.getWindow().getDecorView(), R.id.mTvCarNum));
        click(1, R.id.mIvAdd);
        assertTrue(Backend.await(() -> "3".equals(Ui.text(Ui.row(rv, 1), R.id.mTvTotalNumber))));
        // Product 9's stock is 3, so the fourth add is refused and the server count stays at 3.
        click(1, R.id.mIvAdd);
        assertTrue(Backend.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, count("9"));

        // Typing 9 reports the stock limit, and the cancel then keeps the quantity as it was.
        type(1, "9", false);
        assertEquals("该商品的库存只有3件", ShadowToast.getTextOfLatestToast());
        type(0, "5", true);
        assertTrue(Backend.await(() -> "5".equals(Ui.text(Ui.row(rv, 0), R.id.mTvTotalNumber))));
        assertEquals(5, count("6"));

        // Selecting only row 0 counts its 5 pieces. Select-all adds row 1's 3 pieces for 8, and
        // 914.00 is the asserted total for those eight.
        click(0, R.id.mIvSelected);
        Ui.row(rv, 0);
        assertEquals("去结算(5)", Ui.text(root, R.id.mTvSettlemen));
        root.findViewById(R.id.mLayAllSelect).performClick();
        Ui.row(rv, 0);
        assertEquals("去结算(8)", Ui.text(root, R.id.mTvSettlemen));
        assertEquals("¥914.00", Ui.text(root, R.id.mTvTotalAmount));

        // Deleting product 9's row removes its server line too.
        delete(1);
        assertTrue(Backend.await(() -> Ui.items(rv) == 1));
        assertEquals(0, count("9"));

        type(0, "1", true);
        assertTrue(Backend.await(() -> "1".equals(Ui.text(Ui.row(rv, 0), R.id.mTvTotalNumber))));
        // Subtracting from a quantity of 1 asks for confirmation and empties the cart. The screen
        // then shows the empty layout with a non-empty recommendation list.
        click(0, R.id.mIvSubtract);
        Ui.confirm();
        assertTrue(Backend.await(() -> root.findViewById(R.id.mLayNoCar).getVisibility() == View.VISIBLE));
        assertTrue(((RecyclerView) root.findViewById(R.id.mLikeList)).getAdapter().getItemCount() > 0);
        assertEquals(0, count("6"));
    }

    @Test
    public void selectAcrossPages() throws Exception {
        // Twelve single-piece lines are added. The list first shows ten, and the remaining two are
        // expected to follow for twelve rows.
        for (int p = 1; p <= 12; p++) Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "" + p, "count", "1");
        ShoppingCartActivity cart = open().get();
        assertTrue(Backend.await(() -> Ui.items(rv) == 10));
        assertTrue(Backend.await(() -> Ui.row(rv, 0) != null && Ui.items(rv) == 12));
        click(0, R.id.mIvSelected);
        Ui.row(rv, 0);
        // The button text is read from the bottom bar, so the count covers selection across both
        // pages.
        assertEquals("去结算(1)", Ui.text(cart.findViewById(R.id.mLayBottom), R.id.mTvSettlemen));
        cart.findViewById(R.id.mLayAllSelect).performClick();
        Ui.row(rv, 0);
        assertEquals("去结算(12)", Ui.text(cart.findViewById(R.id.mLayBottom), R.id.mTvSettlemen));
        cart.findViewById(R.id.mTvSettlemen).performClick();
        // Select-all then settle passes all twelve cart ids, joined with commas, to the next
        // screen.
        assertEquals(12, shadowOf(cart).getNextStartedActivity().getStringExtra("shoppingbagIDList").split(",").length);
    }

    @Test
    public void deleteThenLeave() throws Exception {
        long before = timers();
        Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "9", "count", "1");
        Backend.post("addTShoppingcart", "appUserID", u.getId(), "productID", "6", "count", "1");
        ActivityController<ShoppingCartActivity> c = open();
        assertTrue(Backend.await(() -> Ui.items(rv) == 2));
        // Opening the cart adds exactly one countdown thread.
        assertTrue(Backend.await(() -> timers() == before + 1));
        delete(1);
        assertTrue(Backend.await(() -> Ui.items(rv) == 1));
        Ui.row(rv, 0);
        ((ShopCartAdapter) ((SwipeAdapterWrapper) rv.getAdapter()).getOriginAdapter()).notifyData();
        // Destroying the activity is expected to end its countdown thread, bringing the count back
        // to the baseline.
        c.pause().stop().destroy();
        assertTrue(Backend.await(() -> timers() == before));
    }

    @Test
    public void openedFromProductHasBack() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("isCommodity", true)).setup().get();
        View back = cart.findViewById(R.id.mIvTitleBack);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Back on a stand-alone cart finishes the activity.
        back.performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void countRules() throws Exception {
        String id = u.getId();
        // These are direct server checks. A count of 0 is rejected, 4 exceeds product 9's stock of
        // 3, and subtract or delete on a product not in the cart is refused with its own message.
        assertEquals("请输入正确的购买数量", Backend.post("addTShoppingcart", "appUserID", id, "productID", "9", "count", "0").get("msg").getAsString());
        assertEquals("库存不足", Backend.post("addTShoppingcart", "appUserID", id, "productID", "9", "count", "4").get("msg").getAsString());
        assertEquals("商品数量不能少于1件", Backend.post("minusProductNum", "appUserID", id, "productID", "9").get("msg").getAsString());
        assertEquals("该商品不在购物车中", Backend.post("delProductNum", "appUserID", id, "productID", "9").get("msg").getAsString());
    }
}
