/*
 * Robolectric tests for the two feedback forms against the Backend server, each run as a freshly
 * registered, logged-in user. Each test first submits with nothing typed and expects 请输入反馈内容, then
 * types text, submits again and expects 反馈已提交完成. The plain feedback screen must then be finishing,
 * while the contact screen stays open with its text field emptied.
 */
package com.callaro.tea.account;

import android.webkit.WebView;

import com.callaro.tea.Backend;
import com.callaro.tea.R;
import com.callaro.tea.main.tab1.contactus.ContactUsActivity;
import com.callaro.tea.main.tab1.contactus.H5Fragment;
import com.callaro.tea.main.tab5.setting.adviceFeedback.AdviceFeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Before
    public void setUp() throws Exception {
        // start reuses the server on later tests, and login registers a new account each time, so
        // tests never share a user.
        Backend.start();
        Backend.login("abc123");
    }

    @Test
    public void adviceFeedbackRefusesEmptyTextThenPosts() {
        AdviceFeedbackActivity a = Ui.open(AdviceFeedbackActivity.class);
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("请输入反馈内容");
        Ui.type(a, R.id.mEtAdvice, "包装很好，希望多上新茶");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("反馈已提交完成");
        assertTrue(a.isFinishing());
    }

    @Test
    public void contactUsShowsItsPagesAndTakesFeedback() throws Exception {
        ContactUsActivity a = Ui.open(ContactUsActivity.class);
        // Each of the three page fragments must have loaded showcategory.html with its own
        // category id: 191, 193 and 192.
        assertTrue(Ui.page(shown(a.oneFragment, "191")).contains("关于我们"));
        assertTrue(Ui.page(shown(a.threeFragment, "193")).contains("新手学堂"));
        assertTrue(Ui.page(shown(a.fourFragment, "192")).contains("联系我们"));

        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("请输入反馈内容");
        Ui.type(a, R.id.mEtAdvice, "客服回复很快");
        Ui.tap(a, R.id.mTvSubmit);
        Ui.says("反馈已提交完成");
        assertEquals("", Ui.text(a, R.id.mEtAdvice));
    }

    /**
     * Reads the last URL loaded by the fragment's WebView through the Robolectric shadow, asserts
     * that it ends with the page for id, and returns it. The URL is also the assertion message, so
     * a failure shows what was loaded.
     */
    private static String shown(H5Fragment f, String id) {
        String url = shadowOf((WebView) f.getView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("showcategory.html?id=" + id));
        return url;
    }
}
