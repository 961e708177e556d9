/*
 * Browses categories in two panes and shows a paged product feed. The left list holds top-level
 * categories. Picking one either shows the product feed, for an entry with id "-1", or loads that
 * entry's sub-categories into a three-column grid. parentCategoryID is both the id sent in a
 * category request and the switch deciding whether a response rebuilds the root list (value 1) or
 * the sub grid. Products page through pageNo and pageTotal. The swipe layout's refreshing flag
 * decides whether a response replaces the rows or is appended. A QR scan, gated by the permissions
 * dispatcher, opens product details for the scanned text.
 */
package com.callaro.tea.main.tab2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.main.tab2.adapter.ProductAdapter;
import com.callaro.tea.main.tab2.adapter.RootRecyclerAdapter;
import com.callaro.tea.main.tab2.adapter.SubRecyclerAdapter;
import com.callaro.tea.main.tab2.commodityList.CommodityListActivity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab2.search.SearchProductActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 分类
 */
public class ClassifyActivity extends BaseMVPActivity<ClassifyPresenter, ClassifyModel>
        implements ClassifyContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mBtnSubmit;
    private LinearLayout mLayClassSub;
    private RootRecyclerAdapter mRootAdapter;
    private SubRecyclerAdapter mSubAdapter;
    /*************分页*********/
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ProductAdapter mAdapter;
    /**
     * Starts at 1, the value that routes a category response into the root list.
     */
    private int parentCategoryID = 1;//分类ID
    /**
     * pageNo is the last page requested. pageTotal comes from the last successful response and
     * starts at 1, so load-more before any response just ends.
     */
    private int pageNo = 1;
    private int pageTotal = 1;
    /**
     * Set when initData finds no wifi, so the next onResume retries the load.
     */
    private boolean isNoData;
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private int REQUEST_QR_CODE = 1001;//二维码

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab2_classify);
    }

    @Override
    public void initViews() {
        mBtnSubmit = getView(R.id.mBtnSubmit);
        mLayClassSub = getView(R.id.mLayClassSub);
        //分类
        RecyclerView mRootRecyclerView = getView(R.id.mRootRecyclerView);
        mRootRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRootRecyclerView.setAdapter(mRootAdapter = new RootRecyclerAdapter(mContext, null));
        RecyclerView mSubRecyclerView = getView(R.id.mSubRecyclerView);
        // Sub-categories are laid out three per row.
        mSubRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mSubRecyclerView.setAdapter(mSubAdapter = new SubRecyclerAdapter(mContext, null));

        mSwipeRefreshLayout = getView(R.id.mSwipeRefreshLayout);
        mRecyclerView = getView(R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color);

        // Products are shown in two staggered vertical columns.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter = new ProductAdapter(null));
        // The adapter calls onLoadMoreRequested when mRecyclerView is scrolled to the end of the
        // loaded rows.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        mBtnSubmit.setOnClickListener(this);
        mRootAdapter.setOnItemClick(new RootRecyclerAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                //分类
                if (mRootAdapter.getList().get(position).getId().equals("-1")) {
                    mLayClassSub.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    mRootAdapter.setSelectedPosition(position);
                    mRootAdapter.notifyDataSetChanged();
                } else {
                    mLayClassSub.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    // Setting parentCategoryID away from 1 makes the next response fill the
                    // sub-category grid, not the root list.
                    parentCategoryID = Integer.valueOf(mRootAdapter.getList().get(position).getId());
                    mBtnSubmit.setText("进入" + mRootAdapter.getList().get(position).getCategoryName() + "频道");
                    // The reply comes back to getTCategoryList, where parentCategoryID is no
                    // longer 1, so it fills the sub grid.
                    mPresenter.getTCategoryList(mContext, parentCategoryID + "");
                    mRootAdapter.setSelectedPosition(position);
                    mRootAdapter.notifyDataSetChanged();
                }
            }
        });
        mSubAdapter.setOnItemClick(new SubRecyclerAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                // The sub-category's parent id and its own id are both passed on to the product
                // list screen.
                startActivity(new Intent(mContext, CommodityListActivity.class)
                        .putExtra("categoryID", mSubAdapter.getList().get(position).getParentID())
                        .putExtra("subCategoryID", mSubAdapter.getList().get(position).getId()));
            }
        });
    }

    @Override
    public void initData() {
        if (checkedWifi()) {
            // stopLoading at the end of getTCategoryList closes this loading state whichever
            // branch runs.
            startLoading();
            mPresenter.getTCategoryList(mContext, parentCategoryID + "");
        } else {
            isNoData = true;
            ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
        }
    }

    @Override
    public void onRefresh() {
        // Page numbering restarts at 1; the request sends the page number as text.
        pageNo = 1;
        mPresenter.getTProductList(mContext, pageNo + "");
    }

    @Override
    public void onResume() {
        // App.isTab2 lets other screens force this tab to reload from the top level;
        // parentCategoryID is reset to 1 so the response rebuilds the root list.
        if (isNoData || App.isTab2) {
            isNoData = false;
            App.isTab2 = false;
            parentCategoryID = 1;
            // The reload is started before super.onResume.
            initData();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReload:
                onRefresh();
                break;
            case R.id.mBtnSubmit:
                // Opens the product list for the root entry that is currently selected.
                startActivity(new Intent(mContext, CommodityListActivity.class)
                        .putExtra("categoryID", mRootAdapter.getList().get(mRootAdapter.getSelectedPosition()).getId()));
                break;

            case R.id.mIvQRCode:
                // The dispatcher either opens the scanner at once, shows a rationale, or asks the
                // system for the permissions.
                ClassifyActivityPermissionsDispatcher.openScannerWithPermissionCheck(this);
                break;
            case R.id.mLaySearch:
                startActivity(new Intent(mContext, SearchProductActivity.class));
                break;
        }
    }

    @Override
    public void getTCategoryList(List<CategoryEntity> list) {
        // An empty top-level response changes neither list; an empty sub-category response
        // empties the sub grid. Loading is stopped either way.
        if (list.size() > 0 || parentCategoryID != 1) {
            // A top-level load fills the root list, selects its first entry, then either opens the
            // product list or asks for that entry's sub-categories, which arrive here with
            // parentCategoryID no longer 1.
            if (parentCategoryID == 1) {
                //为一级分类
                List<CategoryEntity> itemList = new ArrayList<>();
                mRootAdapter.clearList();
                mRootAdapter.addList(itemList);
                mRootAdapter.addList(list);
                mRootAdapter.notifyDataSetChanged();
                // get(0) is reached only when parentCategoryID is 1, which the outer test allows
                // only for a non-empty list.
                mRootAdapter.setSelectedPosition(0);
                if (mRootAdapter.getList().get(0).getId().equals("-1")) {
                    mLayClassSub.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                } else {
                    mLayClassSub.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mBtnSubmit.setText("进入" + mRootAdapter.getList().get(0).getCategoryName() + "频道");
                    // For example, a first entry with id "5" sets parentCategoryID to 5 and
                    // requests id 5, and that reply lands in the sub-category branch.
                    parentCategoryID = Integer.valueOf(mRootAdapter.getList().get(0).getId());
                    mPresenter.getTCategoryList(mContext, parentCategoryID + "");
                }
            } else {
                //为二级分类
                mSubAdapter.clearList();
                mSubAdapter.addList(list);
                mSubAdapter.notifyDataSetChanged();
            }
        }
        stopLoading();
    }

    @Override
    public void getTProductList(List<ProductEntity> list, int pageTotal) {
        if (list == null && !mSwipeRefreshLayout.isRefreshing()) {
            // A later page failed: the rows stay and the same page is asked again on retry.
            pageNo--;
            mAdapter.loadMoreFail();
            return;
        }
        // Kept for onLoadMoreRequested, which compares it with pageNo.
        this.pageTotal = pageTotal;
        if (mSwipeRefreshLayout.isRefreshing()) {
            // A refresh replaces every row, stops the spinner and turns load-more back on.
            mAdapter.setNewData(list);
            mSwipeRefreshLayout.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            // An appended page is added after the existing rows, and the adapter is told this load
            // finished.
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is off only while this method runs, because the product request returns
        // later.
        mSwipeRefreshLayout.setEnabled(false);
        // With pageNo 2 and pageTotal 3, page 3 is requested. On the next call, 3 >= 3 ends
        // load-more.
        if (pageNo >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageNo++;
            mPresenter.getTProductList(mContext, pageNo + "");
        }
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The scanner's "result" extra is passed on as the product id "pId".
            if (requestCode == REQUEST_QR_CODE && data != null) {
                String result = data.getStringExtra("result");
                startActivity(new Intent(mContext, ProductDetailsActivity.class)
                        .putExtra("pId", result));
            }
        }
    }

    /**
     * 拍照
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher then opens the scanner or reports denial, depending on the grant results.
        ClassifyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the QR scanner; the dispatcher calls it only once every permission is granted.
     */
    void openScanner() {
        startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_QR_CODE);
    }

    /**
     * Called when the dispatcher sees that a rationale is due; the dialog's buttons resume or
     * cancel the request.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    /**
     * Reached from a cancelled rationale or a denial after which a rationale can still be shown.
     */
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * After a denial with no rationale left to show, the user is sent toward system settings.
     */
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * The dialog cannot be dismissed without a choice, so request always receives either proceed
     * or cancel.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * The positive button opens this app's details page in system settings through a package URI.
     * The negative button only closes the dialog.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ClassifyActivity.this);
        builder.setTitle("当前应用缺少拍照权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
