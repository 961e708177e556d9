/*
 * Shows the signed-in user's coupons as a paged list that can be pulled to refresh and that loads
 * more rows as the user scrolls. A radio group picks the coupon filter. Each refresh or page
 * request goes to the presenter and model. The reply comes back through getTCouponList or
 * getListFailure. Whether a reply replaces the rows or is appended depends on whether the swipe
 * spinner is showing, so every refresh path turns the spinner on before calling onRefresh. When
 * launched with the "type" extra set to 1, tapping a coupon returns it to the caller as a result.
 */
package com.callaro.tea.main.tab5.coupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.CouPonEntity;
import com.callaro.tea.main.tab5.adapter.MyCouponAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class MyCouponActivity extends BaseMVPActivity<MyCouponPresenter, MyCouponModel> implements MyCouponContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeLayout;
    private RadioGroup radioGroup;

    /**
     * pageNo is the last page requested, counted from 1. pageTotal is the page count from the
     * latest reply. Load-more compares the two.
     */
    private int pageNo = 1;
    private int pageTotal = 1;

    private MyCouponAdapter mAdapter;
    /**
     * The filter value sent to the server. It is changed only by the radio group and starts as
     * "1", the value radioButton1 selects.
     */
    private String type = "1";
    /**
     * The launch mode, read from the intent's "type" extra and defaulting to 0. Only 1 makes item
     * taps return a result.
     */
    private int form;
    private String amountLimit = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_mycoupon);
    }

    @Override
    public void initViews() {

        radioGroup = getView(R.id.radioGroup);

        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("我的优惠券");

        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
    }

    @Override
    public void initListeners() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty. The first successful reply fills it through setNewData.
        mAdapter = new MyCouponAdapter(null);
        mAdapter.setOldCoupon(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The spinner is shown before the first load so that its reply counts as a refresh and
        // replaces the rows instead of being appended.
        swipeLayout.setRefreshing(true);
        form = getIntent().getIntExtra("type", 0);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each tab sets the adapter's old-coupon flag, stores the filter and reloads from
                // page 1. Turning the spinner on first makes the reply replace the previous tab's
                // rows.
                switch (checkedId) {
                    case R.id.radioButton1:
                        mAdapter.setOldCoupon(false);
                        type = "1";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                    case R.id.radioButton2:
                        mAdapter.setOldCoupon(true);
                        type = "2";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                    case R.id.radioButton3:
                        mAdapter.setOldCoupon(true);
                        type = "3";
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                }

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.mLayout) {
                    // In selection mode the tapped coupon's id, title and price are sent back with
                    // RESULT_OK and the screen closes. In any other mode the tap does nothing.
                    if (form == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("id", mAdapter.getData().get(position).getId());
                        intent.putExtra("name", mAdapter.getData().get(position).getCouponTitle());
                        intent.putExtra("money", mAdapter.getData().get(position).getPrice());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra becomes "", so the request always carries an amountLimit string.
        amountLimit = getIntent().getStringExtra("amountLimit");
        if (amountLimit == null) {
            amountLimit = "";
        }
        onRefresh();
    }

    private void initList() {
        mPresenter.getTCouponList(mContext, type, amountLimit, pageNo + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReload:
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mIvTitleBack:
                finish();
                break;


        }
    }

    @Override
    public void getTCouponList(List<CouPonEntity> mDatas, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;
        // The spinner state tells a refresh apart from a page load. With the spinner on, the rows
        // are replaced and load-more is switched back on. Otherwise the page is appended and the
        // load-more footer is finished.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(mDatas);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(mDatas);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // Every failure, whether from a refresh or a page load, clears the rows and shows the
        // no-data view.
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        // With no network the spinner is stopped. Rows already shown stay and a toast is shown. An
        // empty list is hidden instead.
        if (checkedWifi()) {
            pageNo = 1;
            initList();
        } else {
            swipeLayout.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setEnabled(false);
        // For example, with pageNo 3 and pageTotal 3 the footer shows the end. With pageNo 1 and
        // pageTotal 3, page "2" is requested.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo += 1;
            initList();
        }
        swipeLayout.setEnabled(true);
    }
}
