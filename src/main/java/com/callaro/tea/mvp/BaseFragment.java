/*
 * Base fragment that keeps its host activity and builds its view in a fixed order: subclasses
 * inflate the layout, then look up views, then load data, all inside onCreateView.
 */
package com.callaro.tea.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ================================================
 * Describe：Fragment基类
 * ================================================
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the attaching Context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadXml(inflater);
        // initData runs after initView, so it can use the views found there, but before the view
        // is returned and attached.
        initView(view);
        initData();
        return view;
    }

    public abstract View loadXml(LayoutInflater inflater);

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Left empty so subclasses override it only when they handle clicks.
     */
    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(View root, int id) {
        return (T) root.findViewById(id);
    }
}
