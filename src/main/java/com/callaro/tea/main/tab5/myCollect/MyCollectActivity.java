/*
 * Shows the user's collected products as a paged list with pull-to-refresh and load-more. Every
 * onResume shows the refresh spinner and reloads from page 1. Each later page is requested from
 * the adapter's load-more footer. Responses come back through getTProductList. Whether the swipe
 * layout is still refreshing decides if the rows are replaced or appended. pageNo tracks the page
 * last requested, and pageTotal holds the page count from the latest reply.
 */
package com.callaro.tea.main.tab5.myCollect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab5.adapter.MyCollectAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

/**
 * Description: <我的收藏><br>
 */
public class MyCollectActivity extends BaseMVPActivity<MyCollectPresenter, MyCollectModel>
                               implements MyCollectContract.View, View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private MyCollectAdapter mAdapter;
    /**
     * pageNo counts from 1. pageTotal starts at 1 until the first reply replaces it.
     */
    private int pageNo=1,pageTotal=1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_mycollect);
    }

    @Override
    public void initViews() {
        TextView mTvTitle=getView(R.id.mTvTitle);
        mTvTitle.setText("我的收藏");
        swipeLayout=getView(R.id.swipeLayout);
        mRecyclerView=getView(R.id.mRecyclerView);
    }

    @Override
    public void initListeners() {
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no rows; the first reply fills it.
        mAdapter = new MyCollectAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack: {
                finish();
                break;
            }
            case R.id.btnReload: {
                swipeLayout.setRefreshing(true);
                onRefresh();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void getTProductList(List<ProductEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal=pageTotal;
        // A refresh replaces the rows and clears the spinner. Otherwise the reply is a later page
        // and is appended.
        if(swipeLayout.isRefreshing()) {
            mAdapter.setNewData(list);
            swipeLayout.setRefreshing(false);
            // Lets the footer ask for page 2 again after a fresh first page.
            mAdapter.setEnableLoadMore(true);
        }else{
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFaiture() {
        // A failed later page keeps the rows shown and is asked again from the retry footer.
        if (pageNo > 1) {
            pageNo--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed first page clears all rows before the empty state is shown.
        mAdapter.setNewData(null);
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        // Shows the base class's empty state.
        showNodata(0);
    }

    private void initList(){
        // The page number goes to the server as a string.
        mPresenter.getTProductList(mContext,""+pageNo);
    }

    @Override
    public void onRefresh() {
        if (checkedWifi()) {
            pageNo=1;
            initList();
        }else{
            // Without a connection the spinner stops. Existing rows stay and a toast explains,
            // while an empty list is hidden instead.
            swipeLayout.setRefreshing(false);
            if(mAdapter.getData().size()>0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }else{
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setEnabled(false);
        // Example: with pageTotal 3 and page 3 already loaded, the footer shows its end state
        // instead of asking for page 4.
        if(pageNo >= pageTotal){
            mAdapter.loadMoreEnd();
        }else{
            pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }

    @Override
    public void onResume() {
        // Sets the spinner before refreshing, so the first reply replaces the rows rather than
        // adding to them.
        swipeLayout.setRefreshing(true);
        onRefresh();
        super.onResume();
    }
}
