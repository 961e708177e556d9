/*
 * Robolectric tests drive the home screen against the Backend test server, which is started before
 * each test. They open HomePageActivity and wait with Ui.await until the catalogue list, banner
 * and promotion row have loaded. They then click rows, menu entries and buttons, and check each
 * screen started through Ui.next's "ClassName key=value" string. One test checks that the home
 * countdown thread ends when the screen closes. Another walks sign-in from logged out, through the
 * first reward dialog, to a repeated sign-in that adds no points, and on to the calendar screen.
 */
package com.callaro.tea.catalogue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab1.HomePageActivity;
import com.callaro.tea.main.tab1.adapter.SectionAdapter;
import com.callaro.tea.main.tab1.contactus.ContactUsActivity;
import com.callaro.tea.main.tab1.singin.SingInActivity;
import com.callaro.tea.widget.InfoDialog;
import com.callaro.tea.widget.calendarView.ZWCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so each test starts from the server's seed state; the login,
        // points and sign-in checks below rely on that.
        Backend.start();
    }

    @Test
    public void homeShowsTheCatalogueAndOpensEachEntry() {
        HomePageActivity a = Ui.open(HomePageActivity.class);
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        SectionAdapter list = (SectionAdapter) rv.getAdapter();
        ViewGroup banner = a.findViewById(R.id.banner);
        RecyclerView promo = a.findViewById(R.id.mDesenoRecyclerView);
        // The three parts load asynchronously, so all three counts are awaited in one condition:
        // 13 list entries, 2 banner pages and 3 promotion items, as the seed data yields.
        assertTrue(Ui.await(() -> list.getData().size() == 13 && banner.getChildCount() == 2 && promo.getAdapter().getItemCount() == 3));
        // List position 7 is a header entry, so the adapter holds section headers and products in
        // one sequence.
        assertEquals("热门", list.getItem(7).header);
        assertTrue(Ui.shows(a, "时"));
        // Ui.row lays the RecyclerView out at 1080x20000 first, so that row 2 has a bound view
        // holder to click.
        Ui.row(rv, 2).performClick();
        assertEquals("ProductDetailsActivity pId=1", Ui.next(a));
        // Rows 8 and 1 are section headers; the more button on each opens the product list with
        // that section's indexType, 2 and 1.
        Ui.row(rv, 8).findViewById(R.id.mTvMore).performClick();
        assertEquals("CommodityListActivity indexType=2", Ui.next(a));
        Ui.row(rv, 1).findViewById(R.id.mTvMore).performClick();
        assertEquals("CommodityListActivity indexType=1", Ui.next(a));
        banner.getChildAt(0).performClick();
        assertEquals("ProductDetailsActivity pId=1", Ui.next(a));
        banner.getChildAt(1).performClick();
        // The second banner page opens a web view instead of a product, so its URL is matched with
        // a pattern that allows any server address.
        assertTrue(Ui.next(a).matches("MyWebViewActivity title=详情 url=http.*/api/api/showcategory.html\\?id=193"));
        RecyclerView menu = a.findViewById(R.id.mMenu);
        // The menu entries in order are: product list type 3, promotions, product list type 1, and
        // the contact page.
        String[] opens = {"CommodityListActivity indexType=3", "DesenoActivity", "CommodityListActivity indexType=1", "ContactUsActivity"};
        for (int i = 0; i < 4; i++) {
            Ui.row(menu, i).performClick();
            assertEquals(opens[i], Ui.next(a));
        }
        assertTrue(Ui.shows(Ui.open(ContactUsActivity.class), "新手学堂"));
        Ui.click(a, R.id.mLaySearch);
        assertEquals("SearchProductActivity", Ui.next(a));

        // The permissions are granted before the scan button is tapped, so the screen goes on to
        // start the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.click(a, R.id.mIvQRCode);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // A result with a "result" extra stands for a scanned code; home then opens product
        // details looked up by barCode rather than pId.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234500066"));
        assertEquals("ProductDetailsActivity barCode=6901234500066", Ui.next(a));

        // Right after onRefresh the list holds 2 entries, before the looper runs the reload that
        // brings it back to 13.
        a.onRefresh();
        assertEquals(2, list.getData().size());
        assertTrue(Ui.await(() -> list.getData().size() == 13));
    }

    @Test
    public void closingHomeEndsItsCountdown() {
        assertTrue(Ui.countdownEndsOnClose(HomePageActivity.class));
    }

    /**
     * Reads the calendar's private mSignRecords field by reflection; it is the set of signed-in
     * day strings.
     */
    private static Set<?> records(ZWCalendarView calendar) {
        return ReflectionHelpers.getField(calendar, "mSignRecords");
    }

    @Test
    public void signInMarksTheDayOnceAndNeedsLogin() throws Exception {
        HomePageActivity a = Ui.open(HomePageActivity.class);
        Ui.click(a, R.id.mIvSingIn);
        // While logged out, the sign-in button sends the user to login with goMain=false.
        assertEquals("LoginActivity goMain=false", Ui.next(a));

        UserEntity u = Backend.login("123456");
        Ui.click(a, R.id.mIvSingIn);
        // The reward dialog only appears once the sign-in request has returned, so it is awaited.
        assertTrue(Ui.await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog));
        assertEquals("获得积分：10分\n获得成长度：5分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvContent)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        Backend.idle(0);
        assertEquals("SingInActivity", Ui.next(a));
        // The points are read straight from the server: 10 after the first sign-in of the day.
        assertEquals("10", Backend.post("getTUserByID", "appUserID", u.getId()).getAsJsonObject("data").get("point").getAsString());

        // A second sign-in on the same day goes straight to the calendar, shows no reward dialog
        // and leaves the points at 10.
        Ui.click(a, R.id.mIvSingIn);
        assertEquals("SingInActivity", Ui.awaitNext(a));
        assertFalse(ShadowDialog.getLatestDialog() instanceof InfoDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("10", Backend.post("getTUserByID", "appUserID", u.getId()).getAsJsonObject("data").get("point").getAsString());

        SingInActivity s = Ui.open(SingInActivity.class);
        ZWCalendarView calendar = s.findViewById(R.id.mZWCalendarView);
        // Today's date in the yyyy-MM-dd form that the calendar's record set holds.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(Ui.await(() -> records(calendar).contains(today)));
        assertTrue(Ui.shows(s, "每日签到一次可获得10积分"));
        // Going back a month reloads the records; the seed data has no sign-ins there, so the set
        // empties.
        Ui.click(s, R.id.mIvLeft);
        assertTrue(Ui.await(() -> records(calendar).isEmpty()));
    }
}
