/*
 * Adds a presenter and model to BaseActivity. Both are created from the subclass's generic type
 * arguments and paired before the base onCreate runs. The presenter is then told to release its
 * view when the activity is destroyed.
 */
package com.callaro.tea.mvp;

import android.os.Bundle;

import com.callaro.tea.mvp.utils.TUtil;

/**
 * ================================================
 * Describe：MVPActivity基类
 * ================================================
 */
public abstract class BaseMVPActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity {
    public T mPresenter;
    public E mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TUtil is given indexes 0 and 1 for the first and second type arguments (presenter and
        // model). This happens before super.onCreate, so mPresenter is ready when initViews,
        // initListeners and initData run.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // The presenter is only attached when the subclass implements BaseView. Otherwise
        // mPresenter exists but has neither view nor model.
        if (this instanceof BaseView) {
            mPresenter.setVM(this, mModel);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
