/*
 * Robolectric tests for the screen where a partner sets three levels of agent share. One test
 * reaches the screen from the agency menu, saves values, and reads them back from the server and
 * from a reopened screen. The other checks input formatting and refused submits. setUp makes the
 * logged-in user a partner on the server before any screen is opened.
 */
package com.callaro.tea.partner;

import android.widget.EditText;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.MineActivity;
import com.callaro.tea.main.tab5.agency.AgencyActivity;
import com.callaro.tea.main.tab5.agency.setagentDivided.AgentDividedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgentShareTest {
    private UserEntity me;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        me = Backend.login("123456");
        Backend.server.makePartner(me.getPhone());
    }

    /**
     * Reached the way a user would: Mine, then mLayOne, then the agency screen that this tap
     * starts.
     */
    private AgencyActivity agency() {
        MineActivity mine = Ui.open(MineActivity.class, null);
        Ui.click(mine, R.id.mLayOne);
        return Ui.next(mine, AgencyActivity.class);
    }

    /**
     * Reads one field of a user directly from getTUserByID, without going through any screen.
     */
    private static String field(String userID, String key) throws Exception {
        return Backend.post("getTUserByID", "appUserID", userID).getAsJsonObject("data").get(key).getAsString();
    }

    /** Job 4, agent shares: three levels saved through updateUserInfo. */
    @Test
    public void agentSharesAreSaved() throws Exception {
        AgencyActivity a = agency();
        Ui.click(a, R.id.mLayAgencyThree);
        AgentDividedActivity d = Ui.next(a, AgentDividedActivity.class);
        ((EditText) d.findViewById(R.id.mEtOne)).setText("5");
        ((EditText) d.findViewById(R.id.mEtTwo)).setText("3.5");
        ((EditText) d.findViewById(R.id.mEtThree)).setText("1");
        Ui.click(d, R.id.mTvSubmit);
        // The save counts as done only once the screen finishes, and the toast is read after that.
        assertTrue(Backend.await(d::isFinishing));
        assertEquals("代理分成设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3.5", field(me.getId(), "distributionLv2"));
        // A newly opened share screen shows 3.5, so the saved value is loaded back into mEtTwo.
        assertEquals("3.5", Ui.open(AgentDividedActivity.class, null).<EditText>findViewById(R.id.mEtTwo).getText().toString());
    }

    /** Share input rules: two decimals, a lone "." becomes "0.", each level required, at most 100. */
    @Test
    public void agentShareLimits() throws Exception {
        AgentDividedActivity d = Ui.open(AgentDividedActivity.class, null);
        EditText one = d.findViewById(R.id.mEtOne), two = d.findViewById(R.id.mEtTwo), three = d.findViewById(R.id.mEtThree);
        one.setText("12.345");
        // Typing 12.345 keeps 12.34: the third decimal is dropped, not rounded up to 12.35.
        assertEquals("12.34", one.getText().toString());
        three.setText(".");
        assertEquals("0.", three.getText().toString());
        two.setText("");
        Ui.click(d, R.id.mTvSubmit);
        assertEquals("请输入二级分润比", ShadowToast.getTextOfLatestToast());
        two.setText("101");
        Ui.click(d, R.id.mTvSubmit);
        assertTrue(Backend.await(() -> "分成比例应为0-100之间的数字".equals(ShadowToast.getTextOfLatestToast())));
        // A refused submit leaves the screen open and leaves distributionLv2 at its starting value
        // of 0.
        assertFalse(d.isFinishing());
        assertEquals("0", field(me.getId(), "distributionLv2"));
    }

}
