/*
 * Non-cancelable dialog for entering a purchase quantity that may not exceed the quantity passed
 * in. A text watcher clamps any typed number above that cap back down to it. The submit button
 * rejects empty or non-positive input with a toast, then passes the text to the ClickListener and
 * dismisses. The dismiss button only calls the CancleListener and does not close the dialog
 * itself. Both listeners are optional.
 */
package com.callaro.tea.main.tab2.productDetails;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.callaro.tea.R;
import com.callaro.tea.utils.ToastUtil;

public class ChangeNumberDialog extends Dialog implements View.OnClickListener {
    private EditText mEtNumber;
    private Context mContext;
    /**
     * Upper bound for the entered quantity.
     */
    private long longQuantity;
    private ClickListener mClickListener;
    private CancleListener mCancleListener;

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    public void setCancleListener(CancleListener listener) {
        mCancleListener = listener;
    }

    public ChangeNumberDialog(Context context, long longQuantity) {
        super(context, R.style.dialogStyles);
        this.mContext = context;
        this.longQuantity = longQuantity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_number);
        init();
    }

    private void init() {
        // Back presses and outside taps cannot close it; only the two buttons act.
        setCancelable(false);
        mEtNumber = findViewById(R.id.mEtNumber);
        // Places the cursor after any text already in the field.
        mEtNumber.setSelection(mEtNumber.getText().length());
        findViewById(R.id.mTvDismiss).setOnClickListener(this);
        findViewById(R.id.mTvSubmit).setOnClickListener(this);
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Compares against the long cap; e.g. with a cap of 5, typing 12 replaces the
                    // text with 5.
                    if (Integer.valueOf(editable.toString()) > longQuantity) {
                        // setText fires afterTextChanged again, but the new value equals the cap,
                        // so the second pass changes nothing.
                        mEtNumber.setText("" + longQuantity);
                        // Puts the cursor back at the end after the replaced text.
                        mEtNumber.setSelection(mEtNumber.getText().length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvDismiss:
                // The dialog stays open unless the listener dismisses it.
                if (mCancleListener != null) {
                    mCancleListener.onClick();
                }
                break;
            case R.id.mTvSubmit:
                String mNumber = mEtNumber.getText().toString();
                if (TextUtils.isEmpty(mNumber)) {
                    ToastUtil.showShortToast("请输入购买数量");
                    return;
                }
                // Rejects zero as well as negative values, e.g. "0".
                if (Integer.valueOf(mNumber) <= 0) {
                    ToastUtil.showShortToast("请输入正确的购买数量");
                    return;
                }
                if (mClickListener != null) {
                    // The number is handed over as the raw string, not the parsed value.
                    mClickListener.onClick(mNumber);
                }
                // Dismisses even when no ClickListener is set.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ClickListener {
        void onClick(String number);
    }

    public interface CancleListener {
        void onClick();
    }
}
