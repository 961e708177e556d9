/*
 * Robolectric tests of the promotion list, the promotion details and the news tab, run against the
 * Backend test server. They check countdown texts, the discounted prices and the price sort, what
 * happens when a refresh fails, and that the countdown thread stops once the details screen is
 * closed. One test adds products to promotion 2 through the server's private store so the details
 * span two pages. It then checks that a pull-to-refresh during a load-more keeps page order, and
 * it restores the store in a finally block. The news test switches category tabs and fetches the
 * opened article's HTML from the server.
 */
package com.callaro.tea.catalogue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.main.tab1.adapter.DesenoDetailsAdapter;
import com.callaro.tea.main.tab1.deseno.DesenoActivity;
import com.callaro.tea.main.tab1.deseno.details.DesenoDetailsActivity;
import com.callaro.tea.main.tab3.InformationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromoNewsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void activitiesListCountDownAndOpenTheirSortedProducts() {
        DesenoActivity a = Ui.open(DesenoActivity.class);
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.await(() -> rv.getAdapter().getItemCount() >= 2));
        // The countdown fills its text only once it has ticked, so the days, hours, minutes and
        // seconds form of row 1 is awaited rather than read once.
        assertTrue(Ui.await(() -> Ui.texts(Ui.row(rv, 1)).matches("9 茶具焕新节\n9天\\d+时\\d+分\\d+秒\n")));
        // Row 0 is the 8.5 promotion, which ends in 2 days.
        assertTrue(Ui.texts(Ui.row(rv, 0)).startsWith("8.5 春茶尝鲜季\n2天"));
        Ui.row(rv, 0).performClick();
        assertEquals("DesenoDetailsActivity id=1", Ui.next(a));

        DesenoDetailsActivity d = Ui.open(DesenoDetailsActivity.class, "id", "1");
        RecyclerView list = d.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.shows(d, "8.5 春茶尝鲜季"));
        // Row 0 of the details list is the header with the countdown; the products start at row 1.
        assertTrue(Ui.await(() -> list.getAdapter().getItemCount() >= 5 && Ui.texts(Ui.row(list, 0)).contains("2天")));
        // The shown price is the original times the discount: 298.00 × 0.85 = 253.30.
        assertEquals("[自营]西湖龙井 明前特级\n253.30\n298.00\n8.5折\n", Ui.texts(Ui.row(list, 1)));
        Ui.click(d, R.id.laySynthesize);
        // The sort popup is held in a private field and reached by reflection; its option at
        // position 2 sorts by price from low to high.
        View popup = ((PopupWindow) ReflectionHelpers.getField(d, "mSynthesisPopupWindow")).getContentView();
        Ui.row((RecyclerView) popup.findViewById(R.id.sub_listview), 2).performClick();
        assertTrue(Ui.shows(d, "价格从低到高"));
        // After sorting, the cheapest product moves to row 1, just below the header.
        assertTrue(Ui.await(() -> Ui.texts(Ui.row(list, 1)).startsWith("[自营]武夷正山小种\n108.80")));
        assertTrue(Ui.texts(Ui.row(list, 3)).startsWith("[自营]西湖龙井"));
        Ui.row(list, 2).performClick();
        assertEquals("ProductDetailsActivity pId=5", Ui.next(d));
    }

    @Test
    public void aFailedRefreshOfTheActivitiesKeepsTheCountdownRunning() {
        DesenoActivity a = Ui.open(DesenoActivity.class);
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.await(() -> rv.getAdapter().getItemCount() >= 2 && Ui.texts(Ui.row(rv, 1)).contains("秒")));
        // Makes the next getTActivityList call fail, so that this refresh ends in the empty state.
        Backend.server.failNext("getTActivityList");
        ((SwipeRefreshLayout) a.findViewById(R.id.swipeLayout)).setRefreshing(true);
        a.onRefresh();
        assertTrue(Ui.shows(a, "暂无数据"));
        Backend.idle(2500);
        Ui.click(a, R.id.btnReload);
        // After the reload the list is back and its countdown shows seconds again, so the
        // countdown kept running through the failed refresh.
        assertTrue(Ui.await(() -> rv.getAdapter().getItemCount() >= 2 && Ui.texts(Ui.row(rv, 1)).contains("秒")));
    }

    @Test
    public void closingAnActivityEndsItsCountdown() {
        assertTrue(Ui.countdownEndsOnClose(DesenoDetailsActivity.class, "id", "1"));
    }

    @Test
    public void aPullWhileTheNextPageLoadsShowsThePagesInOrder() throws Exception {
        // Activity 2 gets 11 products (two pages) for this case, as the back office could; restored after.
        Object store = ReflectionHelpers.getField(Backend.server, "store");
        // Calls the store's get("activities", "2") by reflection; its productIDs array is changed
        // in place, so the server sees the added ids.
        JsonArray ids = ReflectionHelpers.<JsonObject>callInstanceMethod(store, "get", ClassParameter.from(String.class, "activities"),
                ClassParameter.from(String.class, "2")).getAsJsonArray("productIDs");
        // A deep copy of the seed ids, kept so the finally block can put them back.
        JsonArray seeded = ids.deepCopy();
        // The change is made while holding the store's lock, as the restore below is.
        synchronized (store) {
            for (String id : new String[] {"1", "2", "3", "4", "5", "6", "9", "10", "11"}) {
                ids.add(id);
            }
        }
        try {
            DesenoDetailsActivity d = Ui.open(DesenoDetailsActivity.class, "id", "2");
            RecyclerView rv = d.findViewById(R.id.mRecyclerView);
            DesenoDetailsAdapter list = (DesenoDetailsAdapter) rv.getAdapter();
            // With 11 products, the first page holds 10.
            assertTrue(Ui.await(() -> list.getData().size() == 10));
            List<String> first = new ArrayList<>();
            for (HomeDesenoEntity.DatalistBean p : list.getData()) {
                first.add(p.getId());
            }
            // Starts loading the second page and sleeps, so that the pull-to-refresh below begins
            // while that request is still open.
            d.onLoadMoreRequested();
            Thread.sleep(1000);
            SwipeRefreshLayout swipe = d.findViewById(R.id.swipeLayout);
            swipe.setRefreshing(true);
            d.onRefresh();
            // Waits for the refresh to end; the first product must be unchanged.
            assertTrue(Ui.await(() -> !swipe.isRefreshing()));
            assertEquals(first.get(0), list.getData().get(0).getId());
            assertTrue(Ui.await(() -> Ui.row(rv, 0) != null && list.getData().size() == 11));
            // The first 10 ids must be in their original order, with the 11th after them and no
            // repeats.
            for (int i = 0; i < 10; i++) {
                assertEquals(first.get(i), list.getData().get(i).getId());
            }
        } finally {
            synchronized (store) {
                // The array is emptied and refilled in place, so the object the store holds goes
                // back to the seed ids.
                while (ids.size() > 0) {
                    ids.remove(0);
                }
                ids.addAll(seeded);
            }
        }
    }

    @Test
    public void newsTabShowsEachCategoryAndOpensTheArticle() throws Exception {
        InformationActivity a = Ui.open(InformationActivity.class);
        RecyclerView tabs = a.findViewById(R.id.mClassifyView), news = a.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.await(() -> news.getAdapter().getItemCount() >= 2));
        assertTrue(Ui.texts(Ui.row(news, 0)).startsWith("明前茶为何珍贵\n清明前采摘的嫩芽"));
        assertTrue(Ui.texts(Ui.row(news, 1)).startsWith("紫砂壶开壶与养护"));
        // Tab 1 is another category; the news list is awaited until its first row shows that
        // category's article.
        Ui.row(tabs, 1).performClick();
        assertTrue(Ui.await(() -> Ui.texts(Ui.row(news, 0)).startsWith("春茶开采 价格平稳")));
        assertTrue(Ui.texts(Ui.row(news, 1)).startsWith("茶叶电商持续增长"));
        Ui.row(news, 0).performClick();
        String next = Ui.next(a);
        assertTrue(next, next.matches("MyWebViewActivity title=资讯详情 url=http.*/api/api/news.html\\?id=3"));
        // Opens the article URL from the started intent and reads the whole page, since the \A
        // delimiter returns the stream as one token.
        try (InputStream in = new URL(next.replaceAll(".*url=", "")).openStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            assertTrue(sc.useDelimiter("\\A").next().contains("各主产区春茶陆续开采"));
        }
    }
}
