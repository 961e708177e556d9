/*
 * Login screen that checks the phone, the password and the agreement tick before passing the
 * credentials to the presenter. It also opens the privacy and agreement pages, password reset and
 * registration. On success the presenter calls Login, which either opens the main screen or
 * returns RESULT_OK to the caller, as chosen by the goMain extra. A registration result carrying a
 * phone and password logs in at once. If a user ID is already stored, the screen opens the main
 * screen and closes.
 */
package com.callaro.tea.main.tab5.user.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.main.tab5.user.findPassword.FindPasswordActivity;
import com.callaro.tea.main.tab5.user.regist.RegistActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.SingleClick;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.ServiceWebViewActivity;

public class LoginActivity extends BaseMVPActivity<LoginPresenter, LoginModel> implements LoginContract.View, View.OnClickListener {

    /**
     * isHidden tracks whether the password is masked, goMain picks where Login goes, and
     * isAgreement must be true before the submit button sends a login.
     */
    private boolean isHidden = true, goMain = true, isAgreement = false;
    private EditText mEtUserName, mEtPassword;
    private String phone, password;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_login);
    }

    @Override
    public void initViews() {
        mEtUserName = getView(R.id.mEtUserName);
        mEtPassword = getView(R.id.mEtPassword);
    }

    @Override
    public void initData() {
        // Defaults to true, so a plain start leads to the main screen after login; callers that
        // pass false get a result back instead.
        goMain = getIntent().getBooleanExtra("goMain", true);
        // A non-empty stored user ID means a user is already logged in, so the form is skipped and
        // the screen closes.
        if (!PreferencesManager.getInstance(mContext).getUserID().equals("")) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    @Override
    public void initListeners() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvPrivacy:
                startActivity(new Intent(mContext, ServiceWebViewActivity.class)
                        .putExtra("url", App.HOST + "/api/api/showcategory.html?id=11137")
                        .putExtra("title", "示例商城隐私条款"));
                break;
            case R.id.mTvSubmit:
                // The tick is checked here before onLogin runs its own field checks.
                if (isAgreement) {
                    onLogin();
                } else {
                    ToastUtil.showShortToast("请先阅读并勾选用户协议跟隐私条款");
                }
                break;
            case R.id.mTvAgreement:
                startActivity(new Intent(mContext, ServiceWebViewActivity.class)
                        .putExtra("url", App.HOST + "/api/api/showcategory.html?id=223")
                        .putExtra("title", "示例商城用户协议"));
                break;
            case R.id.mIvAgreement:
                // Toggles the tick and swaps the icon to match; this flag is the only agreement
                // state the login checks read.
                if (isAgreement) {
                    ((ImageView) getView(R.id.mIvAgreement)).setImageResource(R.drawable.ic_dui_unchecked);
                    isAgreement = false;
                } else {
                    ((ImageView) getView(R.id.mIvAgreement)).setImageResource(R.drawable.ic_dui_checked);
                    isAgreement = true;
                }
                break;
            case R.id.mTvFindPassword:
                startActivity(new Intent(mContext, FindPasswordActivity.class));
                break;
            case R.id.mIvShowCode:
                // Switches between plain and masked text; the icon shows an open eye while the
                // password is visible.
                if (isHidden) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((ImageView) getView(R.id.mIvShowCode)).setImageResource(R.drawable.ic_open_eye);
                    isHidden = false;
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((ImageView) getView(R.id.mIvShowCode)).setImageResource(R.drawable.ic_close_eye);
                    isHidden = true;
                }
                // Puts the cursor back at the end of the text after the switch.
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
                break;
            case R.id.mTvRegist:
                // Request code 1001 is the one onActivityResult matches to log in with the new
                // account.
                startActivityForResult(new Intent(mContext, RegistActivity.class), 1001);
                break;
        }
    }

    private void onLogin() {
        phone = mEtUserName.getText().toString();
        password = mEtPassword.getText().toString();
        // Checks stop at the first failure: empty phone, empty password, password shorter than 6
        // (e.g. "abc12" fails), then the agreement flag. Unlike the reset screen, the phone's
        // shape is not checked.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("请输入密码");
        } else if (password.length() < 6) {
            ToastUtil.showShortToast("密码不得小于6位");
        } else if (!isAgreement) {
            ToastUtil.showShortToast("您还未同意示例商城用户协议");
        } else {
            mPresenter.onLogin(mContext, phone, password);
        }
    }

    @Override
    public void Login() {
        // With goMain true it sets both App tab flags and opens MainActivity; with false it
        // returns RESULT_OK to the caller. The screen closes in both cases.
        if (goMain) {
            App.isTab1 = true;
            App.isTab2 = true;
            startActivity(new Intent(mContext, MainActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent ends here, so getStringExtra is never called on null.
        if (data == null) {
            return;
        }
        // Returning from registration: log in with the new account
        if (requestCode == 1001) {
            mPresenter.onLogin(mContext, data.getStringExtra("phone"), data.getStringExtra("password"));
        }
    }
}
