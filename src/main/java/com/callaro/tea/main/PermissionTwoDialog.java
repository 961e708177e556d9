/*
 * Dialog with only cancel and confirm buttons: cancel reports "2" and confirm reports "1" to the
 * optional ClickListener, and each then dismisses the dialog.
 */
package com.callaro.tea.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.callaro.tea.R;

/**
 * 权限Dialog
 */
public class PermissionTwoDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * May stay null; clicks then only dismiss.
     */
    private ClickListener mClickListener;

    public PermissionTwoDialog(Context context) {
        super(context, R.style.dialogStyles);
        this.context = context;
    }

    public void setClickListener(ClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Buttons are wired after the layout is set, because findViewById needs the content view.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_two);
        initListener();

    }

    private void initListener(){
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mTvConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mTvCancel:
                if (mClickListener!=null) mClickListener.onClick("2");
                PermissionTwoDialog.this.dismiss();
                break;
            case R.id.mTvConfirm:
                if (mClickListener!=null) mClickListener.onClick("1");
                PermissionTwoDialog.this.dismiss();
                break;
        }
    }

    /**
     * Receives "1" for confirm or "2" for cancel; dismissal follows the call.
     */
    public interface ClickListener{
        void onClick(String type);
    }
}
