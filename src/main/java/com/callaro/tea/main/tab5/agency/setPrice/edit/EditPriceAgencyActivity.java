/*
 * Lets the user edit one category's distribution rate and submit it. initData fills the screen
 * from the launching intent's "id", "rate" and "unit" extras and derives the unit code from the
 * unit label. The user types a number and may pick "%" or "元" from a popup under the unit label.
 * Saving passes the category id, the number and the unit code to the presenter. On success the
 * presenter calls back addTCategoryRate, which shows a toast and closes the screen.
 */
package com.callaro.tea.main.tab5.agency.setPrice.edit;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.dalvavik.common.tool.UtilHelper;

/**
 * 修改商户代理商方分销价格设置
 */

public class EditPriceAgencyActivity extends BaseMVPActivity<EditPriceAgencyPresenter,EditPriceAgencyModel>implements EditPriceAgencyContract.View,View.OnClickListener{

    private TextView mTvEditTitle,mTvType;
    private EditText mEtNum;
    /**
     * Both come from the intent extras in initData: rate only prefills the input, and id is sent
     * as the category ID on every save.
     */
    private String rate,id;
    private PopupWindow mPopupwindow;
    private TextView mTvOne;
    private TextView mTvTwo;
    /**
     * Unit code sent to the server with the rate: "1" for "%" and "2" for "元", set by initData from
     * the passed unit and by the popup.
     */
    private String unit="1";//百分比 单价
    /**
     * Label text as passed in the intent; it is read only once in initData to set the shown unit
     * and to pick the starting unit code.
     */
    private String unitLabel;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_edit_price_agency);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("商品分销价格设置");
        mTvEditTitle = getView(R.id.mTvEditTitle);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvEditTitle.setText("保存");
        mEtNum = getView(R.id.mEtNum);
        mTvType = getView(R.id.mTvType);
    }

    @Override
    public void initListeners() {
        mTvEditTitle.setOnClickListener(this);
        mTvType.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        rate = getIntent().getStringExtra("rate");
        unitLabel = getIntent().getStringExtra("unit");
        mTvType.setText(unitLabel);
        // Only the exact string "%" selects percentage mode; any other value, including null, is
        // the yuan unit "2", the code the popup uses for "元".
        if ("%".equals(unitLabel)) {
            unit ="1";
        } else {
            unit ="2";
        }
        mEtNum.setText(rate);
        // Moves the cursor after the prefilled rate so typing appends to it rather than inserting
        // at the start.
        mEtNum.setSelection(mEtNum.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle:
                //保存
                if(TextUtils.isEmpty(mEtNum.getText().toString())) {
                    // An empty input is not rejected: it is saved as rate "0" with the current
                    // unit code.
                    mPresenter.addTCategoryRate(mContext,id,"0",unit);
                }else{
                    mPresenter.addTCategoryRate(mContext,id,mEtNum.getText().toString(),unit);
                }
                break;
            case R.id.mTvType:
                //编辑单位
                showDialog();
                break;
            case R.id.mTvOne:
                // Each popup choice changes the shown label and the unit code together, so the
                // code sent on save matches what the user sees, then it closes the popup.
                mTvType.setText("%");
                unit ="1";
                mPopupwindow.dismiss();
                break;
            case R.id.mTvTwo:
                mTvType.setText("元");
                unit="2";
                mPopupwindow.dismiss();
                break;
        }
    }

    /**
     * Success callback from the presenter, which reaches it for a data event or for an error
     * message equal to "ok".
     */
    @Override
    public void addTCategoryRate() {
        ToastUtil.showShortToast("商品分销价格设置成功");
        finish();
    }

    /**
     * Builds a fresh 43×86 dp popup from the layout on each call, makes this activity the click
     * listener of both options, and lets a tap on the popup's root close it.
     */
    private void showDialog() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popupwindow_price_set, null, false);
        mTvOne = linearLayout.findViewById(R.id.mTvOne);
        mTvTwo = linearLayout.findViewById(R.id.mTvTwo);
        mTvOne.setOnClickListener(this);
        mTvTwo.setOnClickListener(this);
        mPopupwindow = new PopupWindow(linearLayout, UtilHelper.dip2px(mContext, 43),
                UtilHelper.dip2px(mContext, 86), true);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        mPopupwindow.showAsDropDown(mTvType, 0, 0);
        // The background is set after the popup is already showing, so update() follows to apply
        // it to the open window.
        mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupwindow.update();
    }
}
