/*
 * Browses the catalogue as a user does: the category tab; the product list with its sort, category
 * and filter popups, paging and layout switch; and search, all against products from the test
 * server. Lists are read through their BaseQuickAdapter data, so titles and size see loaded
 * products only, and awaits wait for the asynchronous replies before asserting. Started screens
 * are checked through Ui.next's string of class name and extras. Private popups and lists are
 * reached by field name with ReflectionHelpers, so renaming those fields breaks these tests.
 */
package com.callaro.tea.catalogue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab2.ClassifyActivity;
import com.callaro.tea.main.tab2.adapter.SearchLandAdapter;
import com.callaro.tea.main.tab2.commodityList.CommodityListActivity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab2.search.SearchProductActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Joins the product titles, each without its first four characters, with single spaces. The
     * titles contain spaces themselves, so the result is only compared whole. A title shorter than
     * four characters throws.
     */
    private static String titles(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (Object p : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.append(((ProductEntity) p).getTitle().substring(4)).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Counts loaded products, not adapter rows: a load-more row can follow them, as row 10 of a
     * 10-product page shows below.
     */
    private static int size(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Clicks row i of the RecyclerView in the popup window held by the screen's field. */
    private static void pick(Object screen, String popup, int list, int i) {
        // The popup is a private field looked up by name; the list inside it is found by id and
        // row i is clicked.
        View content = ((PopupWindow) ReflectionHelpers.getField(screen, popup)).getContentView();
        Ui.row((RecyclerView) content.findViewById(list), i).performClick();
    }

    @Test
    public void categoriesTabShowsSubCategoriesAndReloads() {
        ActivityController<ClassifyActivity> c = Robolectric.buildActivity(ClassifyActivity.class).setup();
        ClassifyActivity a = c.get();
        RecyclerView roots = a.findViewById(R.id.mRootRecyclerView), subs = a.findViewById(R.id.mSubRecyclerView);
        RecyclerView products = a.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.await(() -> titles(products).equals("西湖龙井 明前特级 安吉白茶 一级 武夷正山小种 金骏眉 特级 安溪铁观音 清香型 宜兴紫砂壶 西施")));
        // Root row 1 is category 100, whose four sub-categories fill the grid. Sub row 1, 红茶, is
        // 102, and the channel button opens the category alone.
        Ui.row(roots, 1).performClick();
        assertTrue(Ui.await(() -> subs.getAdapter().getItemCount() == 4));
        Ui.row(subs, 0);
        assertEquals("绿茶\n红茶\n乌龙茶\n普洱茶\n", Ui.texts(subs));
        assertEquals("进入茶叶频道", ((TextView) a.findViewById(R.id.mBtnSubmit)).getText().toString());
        // While the sub-category grid is up, the refresh layout holding the product list is
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.mSwipeRefreshLayout).getVisibility());
        Ui.row(subs, 1).performClick();
        assertEquals("CommodityListActivity categoryID=100 subCategoryID=102", Ui.next(a));
        Ui.click(a, R.id.mBtnSubmit);
        assertEquals("CommodityListActivity categoryID=100", Ui.next(a));

        // Camera and storage permissions are granted so the QR button starts an activity for a
        // result. The scanned text comes back as the result extra and becomes pId.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.click(a, R.id.mIvQRCode);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("result", "6901234500066"));
        assertEquals("ProductDetailsActivity pId=6901234500066", Ui.next(a));
        assertTrue(Ui.shows(Ui.open(ProductDetailsActivity.class, "pId", "6901234500066"), "云南普洱熟茶饼"));

        // App.isTab2 is a static flag. Set before resume, it makes the tab show the product list
        // again, with at least six products, and hide the sub-category layout.
        App.isTab2 = true;
        c.pause().resume();
        assertTrue(Ui.await(() -> a.findViewById(R.id.mSwipeRefreshLayout).getVisibility() == View.VISIBLE && products.getAdapter().getItemCount() >= 6));
        assertEquals(View.GONE, a.findViewById(R.id.mLayClassSub).getVisibility());
    }

    @Test
    public void emptyOrFailedSubCategoryListsLeaveNoStaleOrBrokenChoice() throws Exception {
        ClassifyActivity a = Ui.open(ClassifyActivity.class);
        RecyclerView roots = a.findViewById(R.id.mRootRecyclerView), subs = a.findViewById(R.id.mSubRecyclerView);
        assertTrue(Ui.await(() -> roots.getAdapter().getItemCount() == 3));
        Ui.row(roots, 1).performClick();
        assertTrue(Ui.await(() -> subs.getAdapter().getItemCount() == 4));
        // The server's answer for a category with no sub-categories (绿茶 has none) empties the grid.
        ReflectionHelpers.callInstanceMethod(a.mPresenter, "getTCategoryList",
                ReflectionHelpers.ClassParameter.from(Context.class, a), ReflectionHelpers.ClassParameter.from(String.class, "101"));
        // The grid drops the four earlier sub-categories instead of keeping them.
        assertTrue(Ui.await(() -> subs.getAdapter().getItemCount() == 0));

        // The root list's first request fails; the category tab asks again.
        Backend.server.failNext("getTCategoryList");
        // Despite the failed root request, the list still loads its three products.
        CommodityListActivity b = Ui.open(CommodityListActivity.class, "categoryID", "100", "subCategoryID", "102");
        assertTrue(Ui.shows(b, "共找到3个商品"));
        Ui.click(b, R.id.layCategory);
        Thread.sleep(1500);
        // The root list's reply is queued; the sub-category request it makes next fails.
        Backend.server.failNext("getTCategoryList");
        // The tap retries the root list. Once rootList is set, the next tap loads the
        // sub-categories after the failed request.
        assertTrue(Ui.await(() -> ReflectionHelpers.getField(b, "rootList") != null));
        Backend.idle(300);
        Ui.click(b, R.id.layCategory);
        assertTrue(Ui.await(() -> ReflectionHelpers.getField(b, "subList") != null));
        // A third tap shows the popup, whose sub-category list holds the same four names as the
        // tab.
        Ui.click(b, R.id.layCategory);
        View content = ((PopupWindow) ReflectionHelpers.getField(b, "mCategoryPopupWindow")).getContentView();
        RecyclerView popupSubs = content.findViewById(R.id.sub_listview);
        Ui.row(popupSubs, 0);
        assertEquals("绿茶\n红茶\n乌龙茶\n普洱茶\n", Ui.texts(popupSubs));
    }

    @Test
    public void productListSortsFiltersSwitchesAndPages() {
        CommodityListActivity a = Ui.open(CommodityListActivity.class, "categoryID", "100", "subCategoryID", "102");
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.shows(a, "共找到3个商品"));
        assertTrue(Ui.shows(a, "红茶"));
        Ui.click(a, R.id.laySynthesize);
        // Option 3 of the sort popup reorders the three products of sub-category 102.
        pick(a, "mSynthesisPopupWindow", R.id.sub_listview, 3);
        assertTrue(Ui.await(() -> titles(rv).equals("金骏眉 特级 武夷正山小种 滇红金芽")));

        Ui.click(a, R.id.layCategory);
        // Category row 0 switches the list to 绿茶's four products.
        pick(a, "mCategoryPopupWindow", R.id.sub_listview, 0);
        assertTrue(Ui.await(() -> titles(rv).equals("西湖龙井 明前特级 安吉白茶 一级 洞庭碧螺春 一级 黄山毛峰 特级")));
        Ui.row(rv, 0).findViewById(R.id.mLayout).performClick();
        // A product row opens its details with the product id as pId.
        assertEquals("ProductDetailsActivity pId=1", Ui.next(a));

        CommodityListActivity b = Ui.open(CommodityListActivity.class, "categoryID", "100");
        RecyclerView all = b.findViewById(R.id.mRecyclerView);
        assertTrue(Ui.shows(b, "共找到11个商品"));
        // The 11 products load as a page of 10. Reaching row 10, which is past the data, loads the
        // eleventh, and row 11 then shows the no-more-data text.
        assertEquals(10, size(all));
        Ui.row(all, 10);
        assertTrue(Ui.await(() -> size(all) == 11));
        Ui.row(all, 11);
        Backend.idle(0);
        assertTrue(Ui.texts(Ui.row(all, 11)).contains("没有更多数据"));

        Ui.click(b, R.id.mLvSwitch);
        // The switch swaps in SearchLandAdapter, labels the button 两列, and reloads from the first
        // page of 10.
        assertTrue(all.getAdapter() instanceof SearchLandAdapter);
        assertTrue(Ui.shows(b, "两列"));
        assertTrue(Ui.await(() -> size(all) == 10));

        Ui.click(b, R.id.mLayFiltrate);
        View filter = ((PopupWindow) ReflectionHelpers.getField(b, "mFilterPopupwindow")).getContentView();
        RecyclerView attrs = filter.findViewById(R.id.mRvCategory);
        // Filters add up: attribute row 2 leaves 4 products, adding row 5 leaves 2, and a price
        // range of 100 to 200 leaves 1. Raising the minimum to 500, above the maximum of 200,
        // leaves none, and the select-all button brings back all 11.
        Ui.row(attrs, 2).performClick();
        filter.findViewById(R.id.mTvSubmit).performClick();
        assertTrue(Ui.shows(b, "共找到4个商品"));
        Ui.row(attrs, 5).performClick();
        filter.findViewById(R.id.mTvSubmit).performClick();
        assertTrue(Ui.await(() -> titles(all).equals("金骏眉 特级 安溪铁观音 清香型")));
        ((EditText) filter.findViewById(R.id.mEdMinPrice)).setText("100");
        ((EditText) filter.findViewById(R.id.mEdMaxPrice)).setText("200");
        filter.findViewById(R.id.mTvSubmit).performClick();
        assertTrue(Ui.await(() -> titles(all).equals("安溪铁观音 清香型")));
        ((EditText) filter.findViewById(R.id.mEdMinPrice)).setText("500");
        filter.findViewById(R.id.mTvSubmit).performClick();
        assertTrue(Ui.await(() -> b.findViewById(R.id.layNoData).isShown()));
        filter.findViewById(R.id.mTvAllSelected).performClick();
        assertTrue(Ui.shows(b, "共找到11个商品"));
    }

    @Test
    public void searchGivesOnlyMatchingProductsOrTheEmptyState() {
        SearchProductActivity a = Ui.open(SearchProductActivity.class);
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // An empty search lists all 14 products; both the keyboard's search action and the title
        // button run the search.
        assertTrue(Ui.shows(a, "共找到14个商品"));
        ((EditText) a.findViewById(R.id.mEtSearch)).setText("白茶");
        ((EditText) a.findViewById(R.id.mEtSearch)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Ui.shows(a, "共找到1个商品"));
        assertEquals("安吉白茶 一级", titles(rv));
        ((EditText) a.findViewById(R.id.mEtSearch)).setText("咖啡");
        Ui.click(a, R.id.mTvEditTitle);
        // A word that matches nothing shows the empty state, hides mLvTop and leaves no data.
        assertTrue(Ui.await(() -> a.findViewById(R.id.layNoData).isShown()));
        assertEquals(View.GONE, a.findViewById(R.id.mLvTop).getVisibility());
        assertEquals(0, size(rv));
    }
}
