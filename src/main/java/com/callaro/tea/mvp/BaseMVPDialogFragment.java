/*
 * Same presenter and model setup as BaseMVPActivity, but for a dialog fragment. Both objects are
 * built from the type arguments at indexes 0 and 1, paired when the fragment implements BaseView,
 * and released in onDestroy.
 */
package com.callaro.tea.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.callaro.tea.mvp.utils.TUtil;

/**================================================
 * Describe：BaseMVPDialogFragment
 * ================================================
 */
public abstract class BaseMVPDialogFragment<T extends BasePresenter, E extends BaseModel> extends DialogFragment {

    public T mPresenter;
    public E mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity base, setup runs after super.onCreate, so nothing in the fragment's
        // base onCreate can use mPresenter.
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
