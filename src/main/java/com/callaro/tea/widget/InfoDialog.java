/*
 * Builds a two-button message dialog from a layout that must hold title, content, cancel and
 * confirm text views. The two button views forward clicks to optional DialogInterface listeners.
 */
package com.callaro.tea.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.R;

/**
 * Message dialog with a title, a text and cancel/confirm buttons. The button listeners dismiss
 * the dialog themselves. With AllowBack false the back key does nothing.
 */
public class InfoDialog extends Dialog {
    /**
     * Read on each back press, so it can be changed while the dialog is showing.
     */
    public boolean AllowBack = true;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private DialogInterface.OnClickListener mCancelListener;
    private DialogInterface.OnClickListener mConfirmListener;

    public InfoDialog(Context context, String title, String content) {
        // Uses the default dialog style and layout.
        this(context, R.style.dialogStyle, R.layout.layout_info_dialog);
        setTitle(title);
        setContent(content);
    }

    public InfoDialog(Context context, int style, int layout) {
        super(context, style);
        setContentView(layout);
        // If the layout lacks any of these ids, the view is null and the listener setup below
        // throws NullPointerException.
        mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvContent = (TextView) findViewById(R.id.mTvContent);
        mTvCancel = (TextView) findViewById(R.id.mTvCancel);
        mTvConfirm = (TextView) findViewById(R.id.mTvConfirm);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes BUTTON_NEGATIVE as the which argument. With no listener set, the tap does
                // nothing and the dialog stays open.
                if (mCancelListener != null) mCancelListener.onClick(InfoDialog.this, BUTTON_NEGATIVE);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes BUTTON_POSITIVE the same way for the confirm side.
                if (mConfirmListener != null) mConfirmListener.onClick(InfoDialog.this, BUTTON_POSITIVE);
            }
        });
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence), so only calls with a String
     * argument reach the layout's title view.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setCancelButtonText(String text) {
        mTvCancel.setText(text);
    }

    public void setConfirmButtonText(String text) {
        mTvConfirm.setText(text);
    }

    public void setCancelButtonClickListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setConfirmButtonClickListener(DialogInterface.OnClickListener listener) {
        mConfirmListener = listener;
    }

    public void setTitleGone(boolean gone) {
        mTvTitle.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * With cancel gone, confirm is the only button left.
     */
    public void setCancelGone(boolean gone) {
        mTvCancel.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (AllowBack) super.onBackPressed();
    }
}
