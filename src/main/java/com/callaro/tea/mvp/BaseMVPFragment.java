/*
 * Same presenter and model setup as BaseMVPActivity, applied to BaseFragment. The pairing happens
 * in onCreate, and the presenter's view reference is released in onDestroy.
 */
package com.callaro.tea.mvp;

import android.os.Bundle;

import com.callaro.tea.mvp.utils.TUtil;

/** 
 * ================================================
 * Describe：BaseMVPFragment
 * ================================================
 */
public abstract class BaseMVPFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment {

    public T mPresenter;
    public E mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so any code BaseFragment runs in its own onCreate cannot
        // use mPresenter.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (this instanceof BaseView) {
            mPresenter.setVM(this, mModel);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

}
