/*
 * Shows a server page in a WebView created in code. The category id is chosen from state, and the
 * page is reloaded each time the fragment becomes visible again. setState must be called before
 * the first load for it to take effect then.
 */
package com.callaro.tea.main.tab1.contactus;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callaro.tea.app.App;
import com.callaro.tea.mvp.BaseFragment;

/**
 * Content page of 联系我们. State "0" 关于我们, "2" 新手学堂, "3" 联系我们.
 */
public class H5Fragment extends BaseFragment {
    private String state = "0";
    private WebView mWebView;

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public View loadXml(LayoutInflater inflater) {
        mWebView = new WebView(inflater.getContext());
        return mWebView;
    }

    @Override
    protected void initView(View view) {
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Any state other than "0" or "2" falls through to 192, so "3" and unknown values load the
        // same page.
        String id = "0".equals(state) ? "191" : "2".equals(state) ? "193" : "192";
        mWebView.loadUrl(App.HOST + "/api/api/showcategory.html?id=" + id);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mWebView stays null until loadXml has run, so this check stops a reload before the view
        // exists.
        if (!hidden && mWebView != null) {
            initData();
        }
    }
}
