/*
 * Shows the user's balance and a paged list of trade records, with buttons to recharge or
 * withdraw. The balance first comes from the "banlance" intent extra and is replaced by the
 * balance in each trade-details reply. As on the invitation screen, each onResume starts a refresh
 * of page 1, scrolling to the end asks for the next page, and the refreshing flag decides whether
 * a reply replaces or extends the rows. Recharge and withdraw open their own screens and pass the
 * current balance string.
 */
package com.callaro.tea.main.tab5.myWallet.balance;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.TradeDetailEntity;
import com.callaro.tea.main.tab5.adapter.BalanceAdapter;
import com.callaro.tea.main.tab5.myWallet.recharge.RechargeActivity;
import com.callaro.tea.main.tab5.myWallet.withdraw.WithdrawActivitys;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class BalanceActivity extends BaseMVPActivity<BalancePresenter, BalanceModel>
        implements BalanceContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {



    private TextView mTvDecimals;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeLayout;
    private BalanceAdapter mAdapter;
    /**
     * Sent as the type parameter on every trade-details request; nothing in this class changes it.
     */
    private String mType = "0";
    private int pageNo = 1;
    private int pageTotal = 1;
    private TextView mTvBanlance;
    /**
     * Balance as a string, passed as the "banlance" extra to the recharge and withdraw screens.
     */
    private String banlance;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_balance);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("我的余额");
        mTvBanlance = getView(R.id.mTvBanlance);
        mTvDecimals = getView(R.id.mTvDecimals);
        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
    }

    @Override
    public void initListeners() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BalanceAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void initData() {
        banlance = getIntent().getStringExtra("banlance");
        // The intent value is displayed at once, before the first reply arrives with a newer
        // balance.
        StringUtils.formatMoneyS(banlance,mTvBanlance,mTvDecimals);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayRecharge:
                //我的余额 充值
                startActivity(new Intent(mContext, RechargeActivity.class).putExtra("banlance",banlance));
                break;
            case R.id.mLayWithdraw:
                //我的余额 提现
                if (Double.valueOf(banlance)<=0){
                    ToastUtil.showShortToast("余额不足，无法提现");
                    return;
                }
                startActivity(new Intent(mContext, WithdrawActivitys.class).putExtra("banlance",banlance));
                break;
        }

    }



    @Override
    public void getTradeDetailsList(List<TradeDetailEntity> entities, int pageTotal, String balance) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        StringUtils.formatMoneyS(balance,mTvBanlance,mTvDecimals);
        // The stored balance is replaced with the reply's value, so recharge and withdraw receive
        // the latest amount.
        banlance = balance;
        this.pageTotal = pageTotal;
        // A reply that arrives while the spinner shows replaces the rows; otherwise it is appended
        // as the next page.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(entities);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(entities);
            mAdapter.loadMoreComplete();
        }
    }



    @Override
    public void onResume() {

        // The spinner is set before onRefresh so the page-1 reply is treated as a refresh.
        swipeLayout.setRefreshing(true);
        onRefresh();

        super.onResume();

    }

    @Override
    public void onRefresh() {
        if (checkedWifi()) {
            pageNo = 1;
            mPresenter.getTradeDetailsList(mContext,mType, pageNo+"");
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
        // Pull-to-refresh is off only while this method runs and is switched back on right after
        // the request is issued, not when the reply arrives.
        swipeLayout.setEnabled(false);
        // With pageTotal 2, page 2 is requested once, and the next call ends load-more.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            mPresenter.getTradeDetailsList(mContext,mType, pageNo+"" );
        }
        swipeLayout.setEnabled(true);
    }



    @Override
    public void getListFaiture() {
        // Unlike the invitation list, existing rows are kept on failure; a failed later page is
        // asked again when the user retries.
        if (pageNo > 1) pageNo--;
        // A failure on either page 1 or a later page stops the spinner and marks load-more as
        // failed.
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);

    }
}
