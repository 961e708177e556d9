/*
 * Dialog that loads a given URL into an embedded WebView and offers cancel, confirm and a link to
 * a privacy terms page. Cancel reports "2" and confirm reports "1" to the optional ClickListener
 * before dismissing. The link opens ServiceWebViewActivity and leaves the dialog open.
 */
package com.callaro.tea.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.web.ServiceWebViewActivity;

/**
 * 权限Dialog
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the terms link can start an activity from the dialog.
     */
    private Context context;
    private WebView mWebView;
    private TextView mTvService;
    private String url = "";
    private ClickListener mClickListener;

    public PermissionDialog(Context context, String url) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.url = url;
    }

    public void setClickListener(ClickListener listener) {
        this.mClickListener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        initListener();

    }

    private void initListener(){
        mWebView=findViewById(R.id.mWebView);
        mWebView.setVerticalScrollBarEnabled(false);//隐藏竖直滚动条
        // The page passed to the constructor is loaded when the dialog is created.
        mWebView.loadUrl(url);
        mTvService=findViewById(R.id.mTvService);
        mTvService.setOnClickListener(this);
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mTvConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mTvCancel:
                // The listener is optional; with none set, the button only dismisses.
                if (mClickListener!=null) mClickListener.onClick("2");
                PermissionDialog.this.dismiss();
                break;
            case R.id.mTvConfirm:
                if (mClickListener!=null) mClickListener.onClick("1");
                PermissionDialog.this.dismiss();
                break;
            case R.id.mTvService:
                // Opens the terms page under App.HOST with a fixed title; the dialog is not
                // dismissed.
                context.startActivity(new Intent(context,ServiceWebViewActivity.class)
                        .putExtra("url", App.HOST+"/api/api/showcategory.html?id=11137")
                        .putExtra("title","青禾茶具隐私条款"));
                break;
        }
    }

    /**
     * type is "1" for confirm and "2" for cancel.
     */
    public interface ClickListener{
        void onClick(String type);
    }
}
