/*
 * Menu screen for agency management: it sets its layout and the title, then its click handler
 * closes the screen on the back button or opens the commodity agency, set price or agent divided
 * screen for the three entry rows. It loads no data and registers no listeners itself.
 */
package com.callaro.tea.main.tab5.agency;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.main.tab5.agency.commodity.CommodityAgencyActivity;
import com.callaro.tea.main.tab5.agency.setPrice.SetPriceAgencyActivity;
import com.callaro.tea.main.tab5.agency.setagentDivided.AgentDividedActivity;
import com.callaro.tea.mvp.BaseActivity;

/**
 * Description : 代理管理
 */

public class AgencyActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_agency);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("代理管理");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Any id other than these four is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAgencyOne:
                startActivity(new Intent(mContext,CommodityAgencyActivity.class));
                break;
            case R.id.mLayAgencyTwo:
                startActivity(new Intent(mContext,SetPriceAgencyActivity.class));
                break;
            case R.id.mLayAgencyThree:
                startActivity(new Intent(mContext,AgentDividedActivity.class));
                break;
        }
    }
}
