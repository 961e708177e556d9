/*
 * Edits the logged-in user's personal data on PersonalActivity: sex and region through popup
 * pickers, and name and email through EditPersonalActivity. Each save ends in the edit-success
 * toast. After a pause and resume the screen still shows all four edited values. popup reads the
 * newest PopupWindow the application shadow recorded, pick waits for a grid to fill and taps a
 * region by name, and edit opens the screen PersonalActivity started next.
 */
package com.callaro.tea.account;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.setting.personal.PersonalActivity;
import com.callaro.tea.main.tab5.setting.personal.editPersonal.EditPersonalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void personalDataShowsTheUserAndSavesSexRegionNameAndEmail() throws Exception {
        UserEntity u = Backend.login("abc123");
        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity a = c.get();
        // The user's data fills in asynchronously, so the phone is awaited before the other fields
        // are read; sex and region that are not set show 未设置.
        assertTrue(Backend.await(() -> u.getPhone().equals(Ui.text(a, R.id.mTvPhone))));
        assertEquals("测试", Ui.text(a, R.id.mTvName));
        assertEquals("未设置", Ui.text(a, R.id.mTvSex));
        assertEquals("未设置", Ui.text(a, R.id.mTvArea));

        Ui.tap(a, R.id.mLayTwo);
        AdapterView<?> sexes = popup().getContentView().findViewById(R.id.mListView);
        // Row 0 of the sex list saves 男.
        sexes.performItemClick(null, 0, 0);
        Ui.says("个人资料编辑成功");
        assertTrue(Backend.await(() -> "男".equals(Ui.text(a, R.id.mTvSex))));

        Ui.tap(a, R.id.mLayFive);
        PopupWindow regions = popup();
        // pick waits for each of the three grids to fill before choosing. The chosen names are
        // shown on mTvArea joined with '-'.
        pick(regions, R.id.gridData, "浙江省");
        pick(regions, R.id.gridData2, "杭州市");
        pick(regions, R.id.gridData3, "西湖区");
        Ui.says("个人资料编辑成功");
        assertTrue(Backend.await(() -> "浙江省-杭州市-西湖区".equals(Ui.text(a, R.id.mTvArea))));

        Ui.tap(a, R.id.mLayOne);
        EditPersonalActivity name = edit(a, "测试");
        Ui.type(name, R.id.mEditDetails, "");
        Ui.tap(name, R.id.mTvEditTitle);
        Ui.says("请输入姓名");
        Ui.type(name, R.id.mEditDetails, "李四");
        Ui.tap(name, R.id.mTvEditTitle);
        Ui.says("个人资料编辑成功");
        assertTrue(name.isFinishing());

        Ui.tap(a, R.id.mLaySix);
        EditPersonalActivity email = edit(a, null);
        Ui.type(email, R.id.mEditDetails, "li4@cn");
        Ui.tap(email, R.id.mTvEditTitle);
        Ui.says("请输入正确的邮箱地址");
        Ui.type(email, R.id.mEditDetails, "li4@tea.cn");
        Ui.tap(email, R.id.mTvEditTitle);
        Ui.says("个人资料编辑成功");

        c.pause().resume();
        assertTrue(Backend.await(() -> "李四".equals(Ui.text(a, R.id.mTvName))));
        assertEquals("li4@tea.cn", Ui.text(a, R.id.mTvEmail));
        assertEquals("男", Ui.text(a, R.id.mTvSex));
        assertEquals("浙江省-杭州市-西湖区", Ui.text(a, R.id.mTvArea));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the grid of the picker to fill, then taps the named region. */
    private static void pick(PopupWindow p, int grid, String name) {
        AdapterView<?> g = p.getContentView().findViewById(grid);
        // The region name is the assertion message, so a grid that never fills names the level
        // that failed.
        assertTrue(name, Backend.await(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0));
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (name.equals(((CategoryEntity) g.getAdapter().getItem(i)).getCategoryName())) {
                g.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no row's category name matches.
        throw new AssertionError(name);
    }

    private static EditPersonalActivity edit(PersonalActivity a, String shown) {
        // Consumes the intent PersonalActivity started for the tapped row; opening it gives the
        // edit screen.
        Intent i = shadowOf(a).getNextStartedActivity();
        EditPersonalActivity e = Ui.open(i, EditPersonalActivity.class);
        if (shown != null) {
            assertEquals(shown, Ui.text(e, R.id.mEditDetails));
        }
        return e;
    }
}
