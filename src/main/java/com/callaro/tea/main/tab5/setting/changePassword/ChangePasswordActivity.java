/*
 * Runs the change-password screen. Submit reads three fields, checks them in order, and passes the
 * old and new passwords to ChangePasswordPresenter. The presenter calls updatePassWord back here
 * after success, which closes the screen.
 */
package com.callaro.tea.main.tab5.setting.changePassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

public class ChangePasswordActivity extends BaseMVPActivity<ChangePasswordPresenter,ChangePasswordModel>
        implements ChangePasswordContract.View, View.OnClickListener {

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtRePassword;
    /**
     * These hold the values read on the most recent submit and are overwritten on each tap.
     */
    private String oldPass;
    private String newPass;
    private String reNewPass;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_changepassword);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("修改登录密码");
        mEtOldPassword = getView(R.id.mEtOldPassword);
        mEtNewPassword = getView(R.id.mEtNewPassword);
        mEtRePassword = getView(R.id.mEtRePassword);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mTvSubmit:
                submit();
                break;
        }
    }

    /**
     * 提交修改
     */
    private void submit() {
        // Each field is read again on every submit, so edits made after a failed check are used.
        oldPass = mEtOldPassword.getText().toString();
        newPass = mEtNewPassword.getText().toString();
        reNewPass = mEtRePassword.getText().toString();
        // The checks stop at the first failure, so only one toast appears per tap.
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtil.showShortToast("请输入原密码");
            return;
        }

        if (TextUtils.isEmpty(newPass)) {
            ToastUtil.showShortToast("请输入新密码");
            return;
        }

        // An empty confirmation fails here, since newPass is already known to be non-empty; for
        // example, new "abc" with confirmation "abd" shows the mismatch toast.
        if (!newPass.equals(reNewPass)) {
            ToastUtil.showShortToast("两次输入的密码不一致");
            return;
        }

        // Only the old and new passwords are sent; the confirmation is used only for the local
        // check.
        mPresenter.updatePassWord(mContext,oldPass,newPass);

    }


    @Override
    public void updatePassWord() {
        finish();
    }
}
