/*
 * Shows the categories the user already agencies, grouped with their subcategories, and opens
 * EditPriceAgencyActivity for a chosen subcategory with its id, rate and unit. The list is fetched
 * in onResume rather than initData. It therefore loads on first display and again each time the
 * user returns from editing. Results arrive in getTCategoryRateList, which builds expandable
 * groups and toggles the empty state.
 */
package com.callaro.tea.main.tab5.agency.setPrice;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callaro.tea.R;
import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.main.tab5.adapter.SetPriceAgencyAdapter;
import com.callaro.tea.main.tab5.agency.setPrice.edit.EditPriceAgencyActivity;
import com.callaro.tea.mvp.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理设置价格：已代理分类的加价
 */
public class SetPriceAgencyActivity extends BaseMVPActivity<SetPriceAgencyPresenter, SetPriceAgencyModel>
        implements SetPriceAgencyContract.View, View.OnClickListener {

    private SetPriceAgencyAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_set_price_agency);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("设置价格");
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new SetPriceAgencyAdapter(null));
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new SetPriceAgencyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int chilePosition) {
                // groupPosition indexes the adapter data and chilePosition indexes that group's
                // sub items. Only the sub row's id, rate and unit are passed on.
                CommodityAgencyEntity entity = (CommodityAgencyEntity) mAdapter.getData().get(groupPosition);
                CommodityAgencyEntity.SubListBean sub = entity.getSubItems().get(chilePosition);
                startActivity(new Intent(mContext, EditPriceAgencyActivity.class)
                        .putExtra("id", sub.getId())
                        .putExtra("rate", sub.getRate())
                        .putExtra("unit", sub.getUnit()));
            }
        });
    }

    @Override
    public void initData() {
        // Only the loading state starts here, and the fetch itself runs from onResume.
        startLoading();
    }

    @Override
    public void getTCategoryRateList(List<CommodityAgencyEntity> list) {
        stopLoading();
        List<MultiItemEntity> data = new ArrayList<>();
        for (CommodityAgencyEntity entity : list) {
            // Sub items are attached so that each group can expand to show its subcategories.
            entity.setSubItems(entity.getSubList());
            data.add(entity);
        }
        mAdapter.setNewData(data);
        // An empty or failed result gives zero groups and shows the empty view.
        showNodata(data.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.btnReload:
                // Reload calls the presenter directly, without starting the loading state.
                mPresenter.getTCategoryRateList(mContext);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // EditPriceAgencyActivity 保存后返回时刷新
        mPresenter.getTCategoryRateList(mContext);
    }
}
