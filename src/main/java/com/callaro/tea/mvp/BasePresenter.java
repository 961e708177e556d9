/*
 * Holds the pairing between a view and a model for one screen. setVM stores both and then calls
 * onStart, so subclasses can rely on mView and mModel being set inside onStart. onDestroy drops
 * the weak view reference when the owner is destroyed.
 */
package com.callaro.tea.mvp;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * ================================================
 * Describe：Presenter层基类
 * ================================================
 */
public abstract class BasePresenter<M, T> {
    public Context context;
    public M mModel;
    public T mView;

    private Reference<T> mViewRef;

    //建立关联
    public void setVM(T v, M m) {
        this.mViewRef = new WeakReference<>(v);
        // mView is a direct field read from the weak reference once. Clearing mViewRef in
        // onDestroy does not null mView.
        this.mView = mViewRef.get();
        this.mModel = m;
        onStart();
    }

    //关联建立后调用
    public abstract void onStart();

    public void onDestroy() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

}
