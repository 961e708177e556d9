/*
 * Lists product categories with their subcategories and lets the user start or cancel an agency
 * for any of them. initData asks the presenter for the full category list, and
 * getTCategoryRateList turns each returned entity into an expandable group for the adapter.
 * Choosing to agency opens CommodityAgencyDialog. Choosing to cancel asks for confirmation and
 * then calls delTCategoryRate, whose success reloads the list. The shared App.isAgency flag,
 * checked in onResume, triggers a reload after returning from the dialog.
 */
package com.callaro.tea.main.tab5.agency.commodity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.CommodityAgencyEntity;
import com.callaro.tea.main.tab5.adapter.CommodityAgencyAdapter;
import com.callaro.tea.main.tab5.agency.CommodityAgencyDialog;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.InfoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品代理：选择要代理的商品分类
 */
public class CommodityAgencyActivity extends BaseMVPActivity<CommodityAgencyPresenter, CommodityAgencyModel>
        implements CommodityAgencyContract.View, View.OnClickListener {

    /**
     * Created empty in initViews, and initListeners uses it, so initViews has to have run first.
     */
    private CommodityAgencyAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_commodity_agency);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("商品代理");
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new CommodityAgencyAdapter(null));
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new CommodityAgencyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, String isSet) {
                // The cast assumes the position points at a group row, and the group's own id and
                // name are used.
                CommodityAgencyEntity entity = (CommodityAgencyEntity) mAdapter.getData().get(position);
                agency(entity.getId(), entity.getCategoryName(), isSet);
            }

            @Override
            public void onItemClickS(int position, int subPosition, String isSet) {
                CommodityAgencyEntity entity = (CommodityAgencyEntity) mAdapter.getData().get(position);
                // A subcategory click gives the group position plus the index inside that group's
                // sub items, and the sub's id and name are used instead of the group's.
                CommodityAgencyEntity.SubListBean sub = entity.getSubItems().get(subPosition);
                agency(sub.getId(), sub.getCategoryName(), isSet);
            }
        });
    }

    @Override
    public void initData() {
        startLoading();
        mPresenter.getTCategoryRateList(mContext);
    }

    /**
     * @param isSet "1" 代理，"0" 取消代理
     */
    private void agency(final String id, String name, String isSet) {
        // Only "1" opens the agency dialog with the category name and id. Any other value, null
        // included, is treated as a cancel and goes through the confirmation dialog.
        if ("1".equals(isSet)) {
            startActivity(new Intent(mContext, CommodityAgencyDialog.class).putExtra("name", name).putExtra("id", id));
            return;
        }
        final InfoDialog infoDialog = new InfoDialog(mContext, "提示", "是否取消代理" + name + "？");
        infoDialog.setCancelButtonText("取消");
        infoDialog.setConfirmButtonText("确认");
        infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent only after confirm, and the cancel button just
                // dismisses the dialog.
                dialog.dismiss();
                mPresenter.delTCategoryRate(mContext, id);
            }
        });
        infoDialog.show();
    }

    @Override
    public void getTCategoryRateList(List<CommodityAgencyEntity> list) {
        stopLoading();
        List<MultiItemEntity> data = new ArrayList<>();
        for (CommodityAgencyEntity entity : list) {
            // Hands the server's sub list to the expandable item as its children, so the adapter
            // can show them under the group.
            entity.setSubItems(entity.getSubList());
            data.add(entity);
        }
        mAdapter.setNewData(data);
        // showNodata gets the group count. An empty response, or an error that the presenter turns
        // into an empty list, shows the empty state.
        showNodata(data.size());
    }

    @Override
    public void delTCategoryRate() {
        ToastUtil.showShortToast("已取消代理");
        // After a successful cancel the list is fetched again, so the category's agency state
        // matches the server.
        mPresenter.getTCategoryRateList(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.btnReload:
                // Reload repeats initData, showing the loading state again before fetching.
                initData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // CommodityAgencyDialog 设置成功后刷新
        if (App.isAgency) {
            // The flag is reset before fetching, so one successful setting in the dialog causes
            // one refresh here.
            App.isAgency = false;
            mPresenter.getTCategoryRateList(mContext);
        }
    }
}
