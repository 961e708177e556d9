/*
 * Shows one page in a WebView. The title comes from the intent, the page loads in initData, and
 * back steps through page history before leaving.
 */
package com.callaro.tea.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseActivity;

/**
 * Web page screen. Extras: url, title.
 */
public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText(getIntent().getStringExtra("title"));
        mWebView = getView(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The title back view closes the screen at once, skipping page history.
        if (v.getId() == R.id.mIvTitleBack) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
