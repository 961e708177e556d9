/*
 * Edits the three distribution share levels. The fields are prefilled from values kept in
 * PreferencesManager. Each input is limited to two decimal places while typing, and a lone "."
 * becomes "0.". Submitting checks that all three fields are non-empty and sends them through the
 * presenter. When the presenter reports success, the same submitted values are written back to
 * preferences and the screen closes.
 */
package com.callaro.tea.main.tab5.agency.setagentDivided;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.ToastUtil;

/**
 * 我的代理  代理分消设置
 */

public class AgentDividedActivity extends BaseMVPActivity<AgentDividedPresenter,AgentDividedModel> implements AgentDividedContract.View,View.OnClickListener{

    private EditText mEtOne,mEtTwo,mEtThree;
    /**
     * Filled from the inputs at submit time and read again in updateUserInfo. The values saved
     * locally are therefore those sent, even if the fields change while the request runs.
     */
    private String distributionLv1,distributionLv2,distributionLv3;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_agent_divided);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("代理分成设置");
        mEtOne = getView(R.id.mEtOne);
        mEtTwo = getView(R.id.mEtTwo);
        mEtThree = getView(R.id.mEtThree);
    }

    @Override
    public void initListeners() {
        // Trims input to two decimals. For example, "1.234" has length 5 and "." at index 1, so
        // 5−1−1 = 3 > 2 and it becomes subSequence(0, 1+3) = "1.23". The setText call runs this
        // watcher again, and "1.23" gives 4−1−1 = 2, so it stops there. The same watcher is
        // repeated for the other two fields.
        mEtOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mEtOne.setText(s);
                        mEtOne.setSelection(s.length());
                    }
                }
                // If the trimmed text is just ".", a "0" is put in front, so "." becomes "0.", and
                // the cursor goes after it at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtOne.setText(s);
                    mEtOne.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mEtTwo.setText(s);
                        mEtTwo.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtTwo.setText(s);
                    mEtTwo.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mEtThree.setText(s);
                        mEtThree.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtThree.setText(s);
                    mEtThree.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {
        // Prefills each level from the locally stored values, which updateUserInfo updates after a
        // successful save.
        mEtOne.setText(PreferencesManager.getInstance().getDistributionLv1());
        mEtTwo.setText(PreferencesManager.getInstance().getDistributionLv2());
        mEtThree.setText(PreferencesManager.getInstance().getDistributionLv3());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSubmit:
                // Only emptiness is checked before sending; the text is passed on as typed,
                // without parsing it as a number.
                distributionLv1 = mEtOne.getText().toString();
                distributionLv2 = mEtTwo.getText().toString();
                distributionLv3 = mEtThree.getText().toString();
                // The checks run in level order, so only the first empty field is reported, and
                // nothing is sent until all three are filled.
                if(TextUtils.isEmpty(distributionLv1)) {
                    ToastUtil.showShortToast("请输入一级分润比");
                }else if(TextUtils.isEmpty(distributionLv2)) {
                    ToastUtil.showShortToast("请输入二级分润比");
                }else if(TextUtils.isEmpty(distributionLv3)) {
                    ToastUtil.showShortToast("请输入三级分润比");
                }else{
                    mPresenter.updateUserInfo(mContext,distributionLv1,distributionLv2,distributionLv3);
                }
                break;
        }
    }

    @Override
    public void updateUserInfo() {
        // Runs only after the server reports success, so preferences change only for values the
        // server accepted.
        PreferencesManager.getInstance().setDistributionLv1(distributionLv1);
        PreferencesManager.getInstance().setDistributionLv2(distributionLv2);
        PreferencesManager.getInstance().setDistributionLv3(distributionLv3);
        ToastUtil.showShortToast("代理分成设置成功");
        finish();
    }
}
