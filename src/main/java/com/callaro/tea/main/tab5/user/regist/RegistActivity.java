/*
 * Registration screen: it reads the phone, SMS code, password, invite code and name fields and
 * checks them locally. It then calls the presenter, which sends the request through the model. The
 * presenter reports back through getSMSSuccess, which starts a 60-second resend countdown on the
 * send button, or through register, which returns the phone and password to the caller and closes
 * the screen.
 */
package com.callaro.tea.main.tab5.user.regist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.SingleClick;
import com.callaro.tea.utils.TimeCountUtil;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.ServiceWebViewActivity;

/**
 * ================================================
 * Describe：注册界面
 * ================================================
 */
public class RegistActivity extends BaseMVPActivity<RegistPresenter, RegistModel> implements RegistContract.View, View.OnClickListener {

    private Button mBtnSendSMS;//发送
    private EditText mEtPhone;//手机号
    private EditText mEtCode;//验证码
    private EditText mEtPassword;//密码
    private EditText mEtInviteCode;//邀请码
    private EditText mEtName;

    private TimeCountUtil timeCountUtil;

    private boolean isAgreement = false;//是否同意协议

    private String phone;//手机号
    private String code;//验证码
    private String password;//密码
    private String inviteCode;//邀请码
    private String name;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_regist);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("注册");
        mEtPhone = getView(R.id.mEtPhone);
        mEtCode = getView(R.id.mEtCode);
        mBtnSendSMS = getView(R.id.mBtnSendSMS);

        mEtPassword = getView(R.id.mEtPassword);
        mEtInviteCode = getView(R.id.mEtInviteCode);
        mEtName = getView(R.id.mEtName);

        // The countdown runs for 60000 ms and ticks every 1000 ms, so it gives 60 ticks. It is
        // only started from getSMSSuccess, after the server accepts the request.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendSMS);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // Only the send button is given this listener here. The other branches of onClick run only
        // when those views are wired to this listener by other means.
        mBtnSendSMS.setOnClickListener(this);
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        switch (v.getId()) {
            case R.id.mIvTitleBack://返回
                finish();
                break;
            case R.id.mBtnSendSMS://发送验证码
                phone = mEtPhone.getText().toString();
                // The phone check only requires a leading "1" and exactly 11 characters. For
                // example, "12345678901" passes, while "1234567890" (10 characters) or
                // "22345678901" is rejected with a toast. Digits are not otherwise checked.
                if (phone.startsWith("1") && phone.length() == 11)
                    mPresenter.getSMS(mContext, phone);
                else
                    ToastUtil.showShortToast("请输入正确的手机号");
                break;
            case R.id.mIvAgreement://是否同意协议
                if (isAgreement) {
                    ((ImageView) getView(R.id.mIvAgreement)).setImageResource(R.drawable.ic_dui_unchecked);
                    isAgreement = false;
                } else {
                    ((ImageView) getView(R.id.mIvAgreement)).setImageResource(R.drawable.ic_dui_checked);
                    isAgreement = true;
                }
                break;
            case R.id.mTvAgreement://使用协议
                startActivity(new Intent(mContext, ServiceWebViewActivity.class)
                        .putExtra("url", App.HOST + "/api/api/showcategory.html?id=223")
                        .putExtra("title", "示例商城用户协议"));
                break;
            case R.id.mTvSubmit://提交
                submint();
                break;
            default:

                break;
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows at a
     * time: phone, then code, then non-empty password, then password length of at least 6, then
     * name, then agreement.
     */
    private void submint() {
        //获取输入的内容
        phone = mEtPhone.getText().toString();
        code = mEtCode.getText().toString();
        password = mEtPassword.getText().toString();
        inviteCode = mEtInviteCode.getText().toString();
        name = mEtName.getText().toString();

        //校验
        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("请输入密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showShortToast("密码不得小于6位");
            return;
        }
        if (TextUtils.isEmpty(name)){
            ToastUtil.showShortToast("请输入您的真实姓名");
            return;
        }
        if (!isAgreement) {
            ToastUtil.showShortToast("您还未同意示例商城用户协议");
            return;
        }

        // The invite code is never validated, so an empty string is passed through as is.
        mPresenter.register(mContext, phone, code, password, inviteCode,name);
    }


    @Override
    public void getSMSSuccess() {
        timeCountUtil.start();
    }

    @Override
    public void register() {
        // The launching intent is reused as the result, and the plain (unhashed) password that was
        // typed is put on it. This lets the caller use the same credentials, for example to log in
        // right away.
        Intent intent = getIntent();
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        setResult(RESULT_OK, intent);
        finish();
    }
}
