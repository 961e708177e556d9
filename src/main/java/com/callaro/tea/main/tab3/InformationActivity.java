/*
 * Shows news items for one category at a time, ten to a page. On start it fetches the categories,
 * selects the first and triggers a refresh; tapping another category reselects and refreshes the
 * same way. A refresh resets pageNo to 1 and requests page 1; reaching the list end requests the
 * next page until pageTotal is reached. Replies arrive through getTNewsList or getListFailure,
 * which replace the list while the swipe spinner shows and append otherwise, so the spinner must
 * be set before any page-1 request.
 */
package com.callaro.tea.main.tab3;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.InformationEntity;
import com.callaro.tea.main.tab3.adapter.InformationAdapter;
import com.callaro.tea.main.tab3.adapter.InformationClassifyAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

/**
 * Screen for a paged news list filtered by a horizontal category strip; page state is pageNo (last
 * requested, stepped back when it fails) and pageTotal (from the last response).
 */
public class InformationActivity extends BaseMVPActivity<InformationPresenter, InformationModel>
        implements InformationContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecyclerView;
    private InformationAdapter mAdapter;
    private InformationClassifyAdapter mClassifyAdapter;
    /**
     * Both start at 1, so a load-more before any reply sees pageNo >= pageTotal and ends instead
     * of requesting page 2.
     */
    private int pageNo = 1, pageTotal = 1;
    /**
     * Sent with every news request; stays empty until a category list with at least one entry
     * arrives.
     */
    private String categoryID = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab3_information);
    }

    @Override
    public void initViews() {
        swipeLayout = getView(R.id.swipeLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
        RecyclerView mClassifyView = getView(R.id.mClassifyView);
        LinearLayoutManager classifyLayoutManager = new LinearLayoutManager(mContext);
        classifyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mClassifyView.setLayoutManager(classifyLayoutManager);
        // Starts empty; getTCategoryList fills it when the presenter replies.
        mClassifyAdapter = new InformationClassifyAdapter(null);
        mClassifyView.setAdapter(mClassifyAdapter);

    }

    @Override
    public void initListeners() {
        //修复adpater刷新时间时闪烁问题
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //swipeLayout刷新处理
        swipeLayout.setOnRefreshListener(this);
        //swipeLayout颜色刷新处理
        swipeLayout.setColorSchemeResources(R.color.title_color);
        //mRecyclerView设置setLayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //mRecyclerView设置mAdapter
        mRecyclerView.setAdapter(mAdapter = new InformationAdapter(null));
        //mAdapter设置加載更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //分类点击切换选中项并刷新列表
        mClassifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Clears every flag and sets only the tapped one, so exactly one category
                        // is selected; e.g. tapping position 2 of 4 leaves only item 2 selected
                        // and takes its id.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelect(false);
                            if (i == position) {
                                list.get(i).setSelect(true);
                                categoryID = list.get(i).getId();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The spinner must show before onRefresh, because getTNewsList replaces
                        // the list only while isRefreshing() is true; otherwise page 1 of the new
                        // category would be appended to the old items.
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only categories are fetched here; the first news page follows from getTCategoryList.
        mPresenter.getTCategoryList(mContext);
    }

    @Override
    public void getTCategoryList(List<CategoryEntity> list) {
        mClassifyAdapter.setNewData(list);
        // An empty category list leaves categoryID empty and requests no news.
        if (list.size() > 0) {
            list.get(0).setSelect(true);
            mClassifyAdapter.notifyDataSetChanged();
            categoryID = list.get(0).getId();
            swipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void getTNewsList(List<InformationEntity> entityList, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;
        // A showing spinner marks a page-1 reply, which replaces the list and re-enables
        // load-more; any other reply is appended and its load-more footer completed.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(entityList);
            swipeLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(entityList);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed first page clears the list; a failed further page keeps the pages shown and
        // steps pageNo back, so the retry asks for that page again.
        if (swipeLayout.isRefreshing()) {
            mAdapter.setNewData(null);
        } else {
            pageNo--;
        }
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(mAdapter.getData().size());
    }

    @Override
    public void onRefresh() {
        // When checkedWifi() is false nothing is requested: the spinner stops, and a toast appears
        // if items are shown, or the list is hidden if not.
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
    public void onLoadMoreRequested() {// 上拉加载更多
        // A pull or a category tap while this page is on its way is safe: the presenter drops the
        // page.
        swipeLayout.setEnabled(false);
        // Example: with pageTotal 3, pageNo 2 becomes 3 and page 3 is requested; the next call
        // sees 3 >= 3 and shows the end footer.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            initList();
        }
        swipeLayout.setEnabled(true);
    }

    private void initList() {
        // The page goes out as a string, e.g. "2"; the presenter compares it with "1" to spot a
        // first-page request.
        mPresenter.getTNewsList(mContext, pageNo + "", categoryID);
    }
}
