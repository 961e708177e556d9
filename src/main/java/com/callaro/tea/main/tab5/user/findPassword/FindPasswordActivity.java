/*
 * Lets a user set a new password by SMS code: they enter a phone number, ask for a code, then
 * enter the code and the new password twice. All input checks run here before any call reaches the
 * presenter. The presenter answers through two callbacks. getSMSSuccess starts the resend
 * countdown. resetPassword clears stored preferences, sets both App tab flags and opens the login
 * screen.
 */
package com.callaro.tea.main.tab5.user.findPassword;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.TimeCountUtil;
import com.callaro.tea.utils.ToastUtil;

public class FindPasswordActivity extends BaseMVPActivity<FindPasswordPresenter, FindPasswordModel> implements FindPasswordContract.View, View.OnClickListener {

    private EditText mEtPhone, mEtCode, mEtPassword, mEtRePassword;

    private Button mBtnSendSMS;

    /**
     * Holds the text from the last send or submit; each click reads the fields again instead of
     * keeping these in sync.
     */
    private String phone, code, password, rePassword;

    private TimeCountUtil timeCountUtil;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_find_password);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("找回密码");

        mBtnSendSMS = getView(R.id.mBtnSendSMS);
        mEtPhone = getView(R.id.mEtPhone);
        mEtCode = getView(R.id.mEtCode);
        mEtPassword = getView(R.id.mEtPassword);
        mEtRePassword = getView(R.id.mEtRePassword);

        // A countdown of 60000 ms that ticks every 1000 ms and is tied to the send button; only
        // getSMSSuccess starts it, so a rejected request does not begin a countdown.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendSMS);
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
        // Hides the keyboard before any click is handled, using the window token of the clicked
        // view.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSubmit:
                submit();
                break;
            case R.id.mBtnSendSMS:
                phone = mEtPhone.getText().toString();
                // A number is accepted only when it is 11 characters long and starts with '1',
                // e.g. "13800000000" passes while "2380000000" fails.
                if (phone.startsWith("1") && phone.length() == 11) {
                    mPresenter.getSMS(mContext, phone);
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号");
                }
                break;
        }
    }

    private void submit() {
        phone = mEtPhone.getText().toString();
        code = mEtCode.getText().toString();
        password = mEtPassword.getText().toString();
        rePassword = mEtRePassword.getText().toString();
        // Checks run in a fixed order and only the first failure is shown: phone shape, code
        // present, password present and at least 6 characters, repeat present, then both must
        // match; e.g. "12345" stops at the length check before the repeat is read.
        if (phone.startsWith("1") && phone.length() == 11) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShortToast("请输入验证码");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showShortToast("请输入密码");
            } else if (password.length() < 6) {
                ToastUtil.showShortToast("密码不得小于6位");
            } else if (TextUtils.isEmpty(rePassword)) {
                ToastUtil.showShortToast("请再次输入密码");
            } else if (!password.equals(rePassword)) {
                ToastUtil.showShortToast("两次输入的密码不一致");
            } else {
                mPresenter.resetPassword(mContext, phone, code, password);
            }
        } else {
            ToastUtil.showShortToast("请输入正确的手机号");
        }
    }

    @Override
    public void getSMSSuccess() {
        timeCountUtil.start();
    }

    @Override
    public void resetPassword() {
        // Clears every stored preference before login opens; LoginActivity.initData skips its form
        // only when the stored user ID is not empty.
        PreferencesManager.getInstance().clear();
        // Sets the same two tab flags that LoginActivity.Login sets after a sign-in.
        App.isTab1 = true;
        App.isTab2 = true;
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }
}
