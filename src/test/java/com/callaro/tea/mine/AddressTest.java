/*
 * Robolectric tests of the shipping address list and the add/edit screen, run against the Backend
 * test server. Helpers add addresses and read the list through Backend.post, and pick taps a
 * region in the popup's cascading grids. The first test steps through the add form's checks in
 * order, picks a region and saves. The second sets a default, edits an address after a failed
 * load, and deletes addresses, checking both the rows on screen and the server's list. The last
 * opens the list in pick mode and checks the result it returns.
 */
package com.callaro.tea.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.shoppingAddress.ShoppingAddressActivity;
import com.callaro.tea.main.tab5.shoppingAddress.add.AddAddressActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * The region chooser is a PopupWindow, so it is found as the application's latest popup.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the popup column to fill, then taps the named region in it. */
    private static void pick(int grid, String name) {
        GridView g = (GridView) popup().getContentView().findViewById(grid);
        assertTrue(Backend.await(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0));
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (name.equals(((CategoryEntity) g.getAdapter().getItem(i)).getCategoryName())) {
                // A null view is passed; the item click listener gets the matched position i as
                // both position and id.
                g.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static String add(UserEntity u, String name, String isDefault) throws Exception {
        Backend.post("addTAddress", "appUserID", u.getId(), "realName", name, "phone", "13900000000", "provinceID", "33",
                "cityID", "3301", "areaID", "330106", "address", "文三路1号", "isDefault", isDefault);
        // Takes the last entry of the list as the new address; this holds here because each
        // address added after the first one is not the default. list(u) is called twice, so two
        // list requests are made.
        return list(u).get(list(u).size() - 1).getAsJsonObject().get("id").getAsString();
    }

    private static JsonArray list(UserEntity u) throws Exception {
        return Backend.post("getTAddressList", "appUserID", u.getId()).getAsJsonObject("data").getAsJsonArray("datalist");
    }

    private static View row(Activity a, int pos) {
        return Ui.row((RecyclerView) a.findViewById(R.id.mRecyclerView), pos);
    }

    @Test
    public void addAnAddressWithItsRegionFromThePopup() throws Exception {
        UserEntity u = Backend.login("123456");
        ShoppingAddressActivity list = Ui.open(ShoppingAddressActivity.class, null);
        Ui.click(list, R.id.mTvAddAddress);
        // The list's add button starts AddAddressActivity.
        assertEquals(AddAddressActivity.class.getName(), Ui.next(list).getComponent().getClassName());

        AddAddressActivity a = Ui.open(AddAddressActivity.class, null);
        // The submit checks run in order: name, phone, area, then street. Each press shows the
        // toast for the first one that fails.
        Ui.click(a, R.id.mTvSubmit);
        assertEquals("请输入姓名", Ui.toast());
        Ui.type(a, R.id.mEtName, "李四");
        // A 7-digit phone is refused.
        Ui.type(a, R.id.mEtPhone, "1380000");
        Ui.click(a, R.id.mTvSubmit);
        assertEquals("请输入正确的手机号", Ui.toast());
        Ui.type(a, R.id.mEtPhone, "13800000009");
        Ui.click(a, R.id.mTvSubmit);
        assertEquals("请选择所在区域", Ui.toast());

        // The area button is clicked again on each check until the popup is showing.
        assertTrue(Backend.await(() -> {
            Ui.click(a, R.id.mLayArea);
            return popup() != null && popup().isShowing();
        }));
        // The three grids cascade: province, then city, then district; each pick fills the next
        // grid.
        pick(R.id.gridData, "浙江省");
        pick(R.id.gridData2, "杭州市");
        pick(R.id.gridData3, "西湖区");
        // The add screen joins the region names with spaces, and the popup closes after the third
        // pick.
        assertEquals("浙江省 杭州市 西湖区", Ui.text(a, R.id.mTvArea));
        assertFalse(popup().isShowing());
        Ui.click(a, R.id.mTvSubmit);
        assertEquals("请输入详细地址", Ui.toast());
        Ui.type(a, R.id.mEtAddress, "文三路2号");
        Ui.click(a, R.id.mTvSubmit);
        assertTrue(Backend.await(() -> "添加收货地址成功".equals(Ui.toast())));
        assertTrue(a.isFinishing());
        JsonObject saved = list(u).get(0).getAsJsonObject();
        assertEquals("李四", saved.get("realName").getAsString());
        assertEquals("西湖区", saved.get("area").getAsString());
        // The only address is saved as the default even though the form never set it.
        assertEquals("1", saved.get("isDefault").getAsString());
    }

    @Test
    public void setDefaultEditAndDeleteFromTheList() throws Exception {
        UserEntity u = Backend.login("123456");
        // The first address is the default and the second is not.
        String first = add(u, "张三", "1"), second = add(u, "王五", "0");
        ShoppingAddressActivity a = Ui.open(ShoppingAddressActivity.class, null);
        assertTrue(Backend.await(() -> Ui.rows(a, R.id.mRecyclerView) == 2));
        assertEquals("默认地址", Ui.text(row(a, 0), R.id.mTvDefault));
        // The row text is province, city, district and street joined with no separators.
        assertEquals("浙江省杭州市西湖区文三路1号", Ui.text(row(a, 1), R.id.mTvAddress));
        row(a, 1).findViewById(R.id.mLayDefault).performClick();
        assertTrue(Backend.await(() -> "设置成功".equals(Ui.toast())));
        // The screen keeps its row order and only moves the default marker.
        assertEquals("默认地址", Ui.text(row(a, 1), R.id.mTvDefault));
        assertEquals("设为默认", Ui.text(row(a, 0), R.id.mTvDefault));
        // The server list puts the default address first, so the second one is now at index 0.
        assertEquals(second, list(u).get(0).getAsJsonObject().get("id").getAsString());

        row(a, 0).findViewById(R.id.mTvEdit).performClick();
        Intent edit = Ui.next(a);
        assertEquals(first, edit.getStringExtra("id"));
        // Makes the address detail load fail, so the edit screen shows the busy toast and hides
        // its loading layout.
        Backend.server.failNext("getTAddressByID");
        AddAddressActivity failed = Ui.open(AddAddressActivity.class, edit.getExtras());
        assertTrue(Backend.await(() -> "服务器繁忙，请稍后重试".equals(Ui.toast())));
        assertEquals(View.GONE, failed.findViewById(R.id.layLoadingInfo).getVisibility());
        AddAddressActivity e = Ui.open(AddAddressActivity.class, edit.getExtras());
        assertTrue(Backend.await(() -> "张三".equals(Ui.text(e, R.id.mEtName))));
        assertEquals("修改地址", Ui.text(e, R.id.mTvTitle));
        // The edit screen joins the region names with dashes, unlike the spaces used on the add
        // screen.
        assertEquals("浙江省-杭州市-西湖区", Ui.text(e, R.id.mTvArea));
        Ui.type(e, R.id.mEtAddress, "文一路9号");
        Ui.click(e, R.id.mTvSubmit);
        assertTrue(Backend.await(() -> "编辑收货地址成功".equals(Ui.toast())));
        // The edited address is at index 1 behind the default, and stays non-default.
        JsonObject edited = list(u).get(1).getAsJsonObject();
        assertEquals("文一路9号", edited.get("address").getAsString());
        assertEquals("0", edited.get("isDefault").getAsString());

        // Deletes the row still shown at position 1, the default one, after confirming in the
        // dialog; the address left becomes the default on the server.
        row(a, 1).findViewById(R.id.mTvDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        assertTrue(Backend.await(() -> "删除收货地址成功".equals(Ui.toast())));
        assertEquals(1, Ui.rows(a, R.id.mRecyclerView));
        assertEquals(1, list(u).size());
        assertEquals("1", list(u).get(0).getAsJsonObject().get("isDefault").getAsString());

        // After a delete, the new default is marked on the rows the list shows.
        add(u, "赵六", "0");
        add(u, "钱七", "0");
        // A fresh list screen shows the default address followed by the two just added.
        ShoppingAddressActivity b = Ui.open(ShoppingAddressActivity.class, null);
        assertTrue(Backend.await(() -> Ui.rows(b, R.id.mRecyclerView) == 3));
        row(b, 1).findViewById(R.id.mTvDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvConfirm).performClick();
        assertTrue(Backend.await(() -> Ui.rows(b, R.id.mRecyclerView) == 2));
        // After deleting the middle row, the last address moves up to row 1.
        assertEquals("钱七", Ui.text(row(b, 1), R.id.mTvName));
        row(b, 1).findViewById(R.id.mLayDefault).performClick();
        // Setting it as default marks that row, unmarks row 0, and puts that address first on the
        // server.
        assertTrue(Backend.await(() -> "默认地址".equals(Ui.text(row(b, 1), R.id.mTvDefault))));
        assertEquals("设为默认", Ui.text(row(b, 0), R.id.mTvDefault));
        assertEquals("钱七", list(u).get(0).getAsJsonObject().get("realName").getAsString());
    }

    @Test
    public void pickModeReturnsTheAddress() throws Exception {
        UserEntity u = Backend.login("123456");
        String id = add(u, "张三", "1");
        Bundle b = new Bundle();
        // A type of 1 opens the list in pick mode: tapping a row finishes the screen with
        // RESULT_OK and returns the address's id, name, phone and full address text.
        b.putInt("type", 1);
        ShoppingAddressActivity a = Ui.open(ShoppingAddressActivity.class, b);
        assertTrue(Backend.await(() -> Ui.rows(a, R.id.mRecyclerView) == 1));
        row(a, 0).findViewById(R.id.mLayout).performClick();
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(id, r.getStringExtra("id"));
        assertEquals("张三", r.getStringExtra("name"));
        assertEquals("13900000000", r.getStringExtra("phone"));
        assertEquals("浙江省杭州市西湖区文三路1号", r.getStringExtra("address"));
    }
}
