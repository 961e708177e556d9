/*
 * Screen that edits a markup percentage for one target user: it reads the target's id and current
 * rate from the launching Intent and prefills the input. The save button sends the entered text
 * through the presenter. On success the presenter calls updateTInviteRate, which shows a
 * confirmation toast and closes the screen. An empty input is rejected locally with a toast and no
 * request is made.
 */
package com.callaro.tea.main.tab5.distributor.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

public class EditDistributorActivity extends BaseMVPActivity<EditDistributorPresenter, EditDistributorModel> implements EditDistributorContract.View,
        View.OnClickListener {


    /**
     * Target user's id from the Intent; sent unchanged as targetUserID when saving.
     */
    private String id;
    private TextView mTvEditTitle;
    private EditText mEtRate;

    private String rate;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_edit_distributor);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("加价设置");

        mTvEditTitle = getView(R.id.mTvEditTitle);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvEditTitle.setText("保存");

        mEtRate = getView(R.id.mEtRate);

    }

    @Override
    public void initListeners() {
        mTvEditTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        rate = getIntent().getStringExtra("rate");

        mEtRate.setText(rate);
        // Puts the cursor after the prefilled rate so typing continues from the end of the current
        // value.
        mEtRate.setSelection(mEtRate.length());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle:
                // Only emptiness is checked here; any non-empty text, numeric or not, is passed on
                // as the rate.
                rate = mEtRate.getText().toString();
                if(TextUtils.isEmpty(rate)){
                    ToastUtil.showShortToast("请输入加价百分比");
                }else{
                    mPresenter.updateTInviteRate(mContext,id,rate);
                }
                break;
        }
    }

    /**
     * Reached only through the presenter's success paths, so the screen closes only after the
     * server reply counts as success.
     */
    @Override
    public void updateTInviteRate() {
        ToastUtil.showShortToast("加价设置成功！");
        finish();
    }
}
