/*
 * Common activity base. onCreate fixes the order in which subclasses build themselves: layout,
 * then views, then listeners, then data. It also registers the activity in ActivityStack until it
 * is destroyed. Helper methods switch a shared loading panel between loading, no-network and
 * no-data states. Analytics pause and resume are reported only when a stored permission flag
 * equals "1".
 */
package com.callaro.tea.mvp;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.utils.ActivityStack;
import com.callaro.tea.utils.PreferencesManager;
import com.umeng.analytics.MobclickAgent;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UtilHelper;

/**================================================
 * Describe：MVP基类
 * ================================================
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected static final String TAG = BaseActivity.class.getSimpleName();
    protected Context mContext;

    public SystemBarTintManager barTintManager;
    public InputMethodManager inputMethodManager;
    public boolean isHaveIntnet;

    View mWaitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext and the ActivityStack entry are set before any subclass hook runs, so the hooks
        // can already use mContext.
        mContext = this;
        ActivityStack.addActivity(this);

        //设置界面
        setContentView();

        //状态栏工具
        barTintManager = new SystemBarTintManager(this);

        //软键盘
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        //初始化界面
        initViews();

        //添加监听
        initListeners();

        //初始化数据
        initData();
    }

    //布局
    public abstract void setContentView();

    //获取布局中的控件
    public abstract void initViews();

    //控件添加监听
    public abstract void initListeners();

    //初始化数据
    public abstract void initData();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.popActivity(this);
    }

    /**
     * The cast is unchecked. If the requested type does not match the view, the error shows up as
     * a ClassCastException at the caller's assignment, not here.
     */
    protected <T extends View> T getView(int id) {
        return ((T) findViewById(id));
    }


    /**
     * Always returns the network state. The panel is updated only if the layout contains
     * layLoadingInfo. With no network, the no-wifi sub-view is shown. With network, all three
     * sub-views are hidden but the panel's own visibility is left unchanged.
     */
    public boolean checkedWifi() {
        boolean haveInternet = UtilHelper.IsHaveInternet(getApplicationContext());
        mWaitView = findViewById(R.id.layLoadingInfo);
        if (mWaitView != null) {

            if (!haveInternet) {

                mWaitView.setVisibility(View.VISIBLE);
                mWaitView.findViewById(R.id.layLoading).setVisibility(View.GONE);
                mWaitView.findViewById(R.id.layNoWifi).setVisibility(View.VISIBLE);
                mWaitView.findViewById(R.id.layNoData).setVisibility(View.GONE);
                isHaveIntnet = false;

            } else {
                mWaitView.findViewById(R.id.layLoading).setVisibility(View.GONE);
                mWaitView.findViewById(R.id.layNoWifi).setVisibility(View.GONE);
                mWaitView.findViewById(R.id.layNoData).setVisibility(View.GONE);
                isHaveIntnet = true;
            }

        }
        return haveInternet;
    }


    protected void startLoading() {
        mWaitView = findViewById(R.id.layLoadingInfo);
        if (mWaitView != null) {
            mWaitView.setVisibility(View.VISIBLE);
            mWaitView.findViewById(R.id.layLoading).setVisibility(View.VISIBLE);
            mWaitView.findViewById(R.id.layNoWifi).setVisibility(View.GONE);
            mWaitView.findViewById(R.id.layNoData).setVisibility(View.GONE);

            // Assumes the imgLoading drawable is Animatable; any other drawable fails at this
            // cast.
            Animatable drawable = (Animatable) ((ImageView) mWaitView.findViewById(R.id.imgLoading)).getDrawable();
            drawable.start();
        }
    }


    /**
     * Uses mWaitView from the last lookup and does not search again. If no earlier call found the
     * panel, this does nothing.
     */
    protected void stopLoading() {
        if (mWaitView != null) {
            Animatable drawable = (Animatable) ((ImageView) mWaitView.findViewById(R.id.imgLoading)).getDrawable();
            drawable.stop();
            mWaitView.setVisibility(View.GONE);
        }
    }


    protected void showNodata(int count) {
        mWaitView = findViewById(R.id.layLoadingInfo);
        if (mWaitView != null) {
            // Any positive count hides the whole panel. Zero or a negative count shows the no-data
            // sub-view.
            if (count > 0) {
                mWaitView.setVisibility(View.GONE);
            } else {
                mWaitView.setVisibility(View.VISIBLE);
                mWaitView.findViewById(R.id.layLoading).setVisibility(View.GONE);
                mWaitView.findViewById(R.id.layNoWifi).setVisibility(View.GONE);
                mWaitView.findViewById(R.id.layNoData).setVisibility(View.VISIBLE);

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Session tracking is reported only when the stored permission value is exactly "1". A
        // null or other value skips it, both here and in onPause.
        if (TextUtils.equals(PreferencesManager.getInstance().getIs_Permission(), "1")) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.equals(PreferencesManager.getInstance().getIs_Permission(), "1")) {
            MobclickAgent.onPause(this);
        }
    }
}
