/*
 * Lets the user set a payment password, confirmed by an SMS code. The send button asks the
 * presenter for a code, and the countdown starts only after the presenter reports success.
 * Submitting checks the two password fields and the code, then passes them to the presenter. On
 * success the screen returns RESULT_OK to its caller.
 */
package com.callaro.tea.main.tab5.setting.paymentCode;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.TimeCountUtil;
import com.callaro.tea.utils.ToastUtil;

/**
 * 设置支付密码
 */
public class PaymentCodeActivity extends BaseMVPActivity<PaymentCodePresenter, PaymentCodeModel> implements PaymentCodeContract.View, View.OnClickListener{

    private EditText mEtPayCode, mEtRePayCode, mEtCode;
    private Button mBtnSendSMS;

    /**
     * Read from the edit fields only when the submit case runs, so they hold the values from the
     * latest submit attempt.
     */
    private String payCode, rePayCode, code;

    private TimeCountUtil timeCountUtil;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_paymentcode);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("设置支付密码");
        mEtPayCode=getView(R.id.mEtPayCode);
        mEtRePayCode=getView(R.id.mEtRePayCode);
        mEtCode=getView(R.id.mEtCode);
        mBtnSendSMS=getView(R.id.mBtnSendSMS);

        // The timer gets the send button, a 60000 ms span and a 1000 ms step. It is started only
        // from getSMSSuccess, never directly from the click.
        timeCountUtil=new TimeCountUtil(this,60000,1000, mBtnSendSMS);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        mBtnSendSMS.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mTvSubmit:
                payCode=mEtPayCode.getText().toString();
                rePayCode=mEtRePayCode.getText().toString();
                code=mEtCode.getText().toString();

                // The checks run in order and the first failure shows its toast and sends nothing.
                // For example, "123456" and "12345" pass the empty check but fail the match check,
                // so no request is made.
                if(TextUtils.isEmpty(payCode)){
                    ToastUtil.showShortToast("请输入密码");
                }else if(!payCode.equals(rePayCode)){
                    ToastUtil.showShortToast("两次输入的密码不一致");
                }else if(TextUtils.isEmpty(code)){
                    ToastUtil.showShortToast("请输入验证码");
                }else{
                    // The raw password goes to the presenter; the model hashes it before sending.
                    mPresenter.updatePaymentPassword(mContext, code, payCode);
                }
                break;

            case R.id.mBtnSendSMS:
                mPresenter.getSMS(mContext);
                break;
        }
    }

    @Override
    public void getSMSSuccess() {
        // Called by the presenter after a send reported as successful.
        timeCountUtil.start();
    }

    @Override
    public void updatePaymentPassword() {
        // Hands the launching intent back unchanged with RESULT_OK so the caller can tell that the
        // password was set.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }
}
