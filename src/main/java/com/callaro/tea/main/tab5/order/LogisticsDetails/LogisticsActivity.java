/*
 * Shows the logistics-detail screen. initViews sets the title and looks up three text rows and a
 * web view. initListeners then turns on JavaScript and network images in the web view and loads a
 * fixed page into it. initData leaves the text rows empty, and the title-bar back button is the
 * only click handled; it finishes the activity.
 */
package com.callaro.tea.main.tab5.order.LogisticsDetails;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;

public class LogisticsActivity extends BaseMVPActivity<LogisticsPresenter, LogisticsModel> implements LogisticsContract.View, View.OnClickListener{
    private TextView mTvNum;
    private TextView mTvStatus;
    private TextView mTvName;
    private TextView mTvNo;
    private WebView mWebView;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_logistics);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("物流详情");
        mTvNum = getView(R.id.mTvNum);
        mTvStatus = getView(R.id.mTvStatus);
        mTvName = getView(R.id.mTvName);
        mTvNo = getView(R.id.mTvNo);
        mWebView = getView(R.id.mWebView);
    }

    @Override
    public void initListeners() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        mWebView.loadUrl("https://www.baidu.com");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }
}
