/*
 * Abstract FragmentActivity base that stores itself in mContext during onCreate, so subclasses can
 * use mContext once super.onCreate has run.
 */
package com.dalvavik.common.camerasdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
