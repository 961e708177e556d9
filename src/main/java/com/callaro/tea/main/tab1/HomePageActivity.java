/*
 * Runs the home tab screen: a swipe-to-refresh, two-column product list whose header view holds an
 * ad banner, a four-entry menu and a horizontal promotion strip with a countdown. The order of
 * setup calls matters: initListeners needs the views found by initViews, and initData and
 * onRefresh need the adapter and banner built by initListeners. onRefresh resets the list and asks
 * mPresenter for products, banner ads and promotions, and the answers arrive through
 * getTProductList, getTAdsList and getIndexTProductList. The countdown is shared state:
 * getIndexTProductList writes counttime, a MyThread worker decrements it every second and posts to
 * handler, and handler updates the text on the UI thread. The scan button goes through
 * HomePageActivityPermissionsDispatcher before openScanner starts the camera screen, whose answer
 * comes back in onActivityResult.
 */
package com.callaro.tea.main.tab1;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.BannerEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.MySection;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.main.tab1.adapter.HomeAdapter;
import com.callaro.tea.main.tab1.adapter.HomeDesenoAdapter;
import com.callaro.tea.main.tab1.adapter.SectionAdapter;
import com.callaro.tea.main.tab1.contactus.ContactUsActivity;
import com.callaro.tea.main.tab1.deseno.DesenoActivity;
import com.callaro.tea.main.tab1.message.MessageActivity;
import com.callaro.tea.main.tab1.singin.SingInActivity;
import com.callaro.tea.main.tab2.commodityList.CommodityListActivity;
import com.callaro.tea.main.tab2.productDetails.ProductDetailsActivity;
import com.callaro.tea.main.tab2.search.SearchProductActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.GlideImageLoader;
import com.callaro.tea.utils.SingleClick;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.MyWebViewActivity;
import com.callaro.tea.widget.CustomStaggeredGridLayoutManager;
import com.callaro.tea.widget.InfoDialog;
import com.callaro.tea.widget.NoScrollRecyclerView;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.dalvavik.common.tool.ScreenSizeUtil;
import com.dalvavik.common.tool.UtilHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class HomePageActivity extends BaseMVPActivity<HomePagePresenter, HomePageModel> implements HomePageContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnBannerListener {
    /**
     * Set in setContentView to the most recently created instance of this screen.
     */
    public static HomePageActivity instance;
    private TextView mTvMsgNum;
    private RecyclerView mRecyclerView;
    private SectionAdapter mAdapter;
    private HomeDesenoAdapter mDesenoAdapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Shared by openScanner and onActivityResult; a scan result is only handled when the returned
     * code matches.
     */
    private int REQUEST_QR_CODE = 1001;
    /**
     * Page number sent with the second product request; onRefresh resets it to 1.
     */
    private int pageNo = 1;
    private int pageTotal = 1;

    @Override
    public void setContentView() {
        instance = this;
        setContentView(R.layout.activity_tab1_homepage);
    }

    /**
     * Shows the unread badge only for a positive count, and null is treated as "0". Example: "3"
     * shows the badge with 3, while "0" or "-1" hides it. Text that is not a whole number makes
     * Integer.valueOf throw NumberFormatException.
     */
    public void changeMsgNum(String num) {
        if (num == null) {
            num = "0";
        }
        if (Integer.valueOf(num) > 0) {
            mTvMsgNum.setText(num);
            mTvMsgNum.setVisibility(View.VISIBLE);
        } else {
            mTvMsgNum.setVisibility(View.GONE);
        }
    }

    public void initViews() {
        mTvMsgNum = getView(R.id.mTvMsgNum);
        mRecyclerView = getView(R.id.mRecyclerView);
        swipeLayout = getView(R.id.swipeLayout);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.title_color);
    }

    public void initListeners() {
        List<MySection> list = getSampleData();
        // Each card is given half the screen width less 30 dp in total, e.g. a 1080 px screen at
        // density 3 gives (1080 − 90) / 2 = 495 px. The list starts with only the two section
        // headers from getSampleData.
        mAdapter = new SectionAdapter(R.layout.item_product,R.layout.head_home_choiceness, list,(ScreenSizeUtil.getScreenWidth(mContext) - UtilHelper.dip2px(mContext, 30))/2,UtilHelper.dip2px(mContext, 10));
        // Inflated without a parent and added to mAdapter as its header below, so the banner, menu
        // and promotion strip scroll with the product list.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.homepage_head_layout, null);
        mTvTime = headView.findViewById(R.id.mTvTime);
        mLayDeseno = headView.findViewById(R.id.mLayDeseno);
        headView.findViewById(R.id.mTvMore).setOnClickListener(this);
        NoScrollRecyclerView mMenu = headView.findViewById(R.id.mMenu);
        mMenu.setLayoutManager(new CustomStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        banner = headView.findViewById(R.id.banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The banner is half the screen width tall, giving a 2:1 box.
        params.height = ScreenUtils.getScreenWidth(mContext) / 2;
        banner.setLayoutParams(params);
        RecyclerView mDesenoRecyclerView = headView.findViewById(R.id.mDesenoRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDesenoRecyclerView.setLayoutManager(manager);
        // Starts with no data; getIndexTProductList fills it through setNewData.
        mDesenoAdapter = new HomeDesenoAdapter(null);
        mDesenoRecyclerView.setAdapter(mDesenoAdapter);
        mAdapter.addHeaderView(headView);
        // Each map holds the label under key "1" and an icon-style name under key "2" for
        // HomeAdapter. The order of the four maps fixes the positions that the click switch below
        // handles.
        List<Map<String, String>> menuItems = new ArrayList<>();

        Map<String, String> myMap1 = new HashMap<String, String>();
        myMap1.put("1", "折价商品");
        myMap1.put("2", "ic_navigation1");
        menuItems.add(myMap1);

        Map<String, String> myMap2 = new HashMap<String, String>();
        myMap2.put("1", "限时推广");
        myMap2.put("2", "ic_navigation2");
        menuItems.add(myMap2);

        Map<String, String> myMap3 = new HashMap<String, String>();
        myMap3.put("1", "精选商品");
        myMap3.put("2", "ic_navigation3");
        menuItems.add(myMap3);

        Map<String, String> myMap4 = new HashMap<String, String>();
        myMap4.put("1", "联系我们");
        myMap4.put("2", "icon_service");
        menuItems.add(myMap4);

        BaseQuickAdapter<Map<String, String>, BaseViewHolder> menuAdapter = new HomeAdapter(R.layout.item_home_category, menuItems);
        //点击事件
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CommodityListActivity.class);
                // Positions 0 and 2 open CommodityListActivity with indexType "3" and "1".
                // Position 1 opens DesenoActivity and position 3 opens ContactUsActivity, so the
                // shared intent is used in only two cases.
                switch (position) {
                    case 0:
                        intent.putExtra("indexType", "3");
                        startActivity(intent);
                        break;
                    case 1:
                        startActivity(new Intent(mContext, DesenoActivity.class));
                        break;
                    case 2:
                        intent.putExtra("indexType", "1");
                        startActivity(intent);
                        break;
                    case 3:
                        startActivity(new Intent(mContext, ContactUsActivity.class));
                        break;

                }
            }
        });
        mMenu.setAdapter(menuAdapter);

        // Two columns, matching the half-screen card width passed to SectionAdapter.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySection mySection = (MySection) adapter.getItem(position);
                // Section header rows carry no product, so only product rows open details, using
                // that product's id.
                if (!mySection.isHeader) {
                    startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", mySection.t.getId()));
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CommodityListActivity.class);
                if (position == 7) {
                    intent.putExtra("indexType", "2");
                } else {
                    intent.putExtra("indexType", "1");
                }
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    public void initData() {
        // The spinner is shown before onRefresh so that the first product answer finds
        // isRefreshing() true and takes the refresh branch of getTProductList.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Builds a new list each call, holding only the two section headers. onRefresh restores it
     * before every reload, and getTProductList places product rows relative to these headers.
     */
    public static List<MySection> getSampleData() {
        List<MySection> list = new ArrayList<>();
        list.add(new MySection(true, "精选", true));
        list.add(new MySection(true, "热门", true));
        return list;
    }

    private LinearLayout mLayDeseno;
    /**
     * onRefresh sends two requests, so during a refresh the first answer takes the refreshing
     * branch and stops the spinner. The second answer then finds the spinner off and takes the
     * load-more branch. A null list adds no rows but still updates pageTotal and the spinner or
     * load-more state.
     */
    @Override
    public void getTProductList(List<ProductEntity> entityList, String isHot, int pageTotal) {
        stopLoading();
        this.pageTotal = pageTotal;
        if (swipeLayout.isRefreshing()) {
            if (entityList != null) {
                List<MySection> lists = new ArrayList<>();
                for (int i = 0; i < entityList.size(); i++) {
                    lists.add(new MySection(entityList.get(i)));
                }
                // A null isHot throws a NullPointerException here.
                if (isHot.equals("1")) {
                    // Hot items are appended at the end, below the second header.
                    mAdapter.addData(lists);
                } else {
                    // Data index 1 is just after the first header, so these rows land between the
                    // two headers, and each later page of this kind is inserted above the earlier
                    // ones.
                    mAdapter.addData(1,lists);
                }
            }
            swipeLayout.setRefreshing(false);
            // Load-more is re-enabled only here, once a refresh has finished.
            mAdapter.setEnableLoadMore(true);
        } else {
            if (entityList != null) {
                List<MySection> lists = new ArrayList<>();
                for (int i = 0; i < entityList.size(); i++) {
                    lists.add(new MySection(entityList.get(i)));
                }
                if (isHot.equals("1")) {
                    mAdapter.addData(lists);
                } else {
                    mAdapter.addData(1,lists);
                }
            }
            // Ends a load-more cycle. This branch is also reached by the second answer of a
            // refresh, because the first answer already cleared the spinner.
            mAdapter.loadMoreComplete();
        }
    }

    private TextView mTvTime;
    private Banner banner;
    private List<BannerEntity> mList;
    /**
     * A null list hides the banner. Otherwise the picture URLs are collected in the same order as
     * mList, so the position passed to OnBannerClick picks the matching entity. The banner turns
     * every 3000 ms.
     */
    @Override
    public void getTAdsList(List<BannerEntity> list) {
        if (list != null) {
            mList = list;
            banner.setVisibility(View.VISIBLE);
            final List<String> backgrounds = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                backgrounds.add(list.get(i).getPicUrl());
            }
            banner.setImages(backgrounds)
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .setDelayTime(3000)
                    .setOnBannerListener(this)
                    .start();
            // Restarts the autoplay that onRefresh stopped before it requested the ads.
            banner.startAutoPlay();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Remaining promotion time in seconds. getIndexTProductList writes it and MyThread decrements
     * it, both under the activity's lock.
     */
    private Long counttime;
    /**
     * Created by the first promotion answer and then kept, so later refreshes only replace
     * counttime and never start a second ticker.
     */
    public MyThread mMyThread;
    /**
     * A null entity or a null list hides the promotion strip and leaves the countdown unchanged.
     * Otherwise the strip shows the list and the countdown restarts from the new value.
     */
    @Override
    public void getIndexTProductList(HomeDesenoEntity entity) {
        if (entity != null) {
            if (entity.getDatalist() != null) {
                mLayDeseno.setVisibility(View.VISIBLE);
                mDesenoAdapter.setNewData(entity.getDatalist());
                // Negative countdowns are clamped to 0. A null countdown throws a
                // NullPointerException when it is unboxed. The lock keeps the ticking thread from
                // writing its older value over the new one.
                synchronized (this) {
                    counttime = entity.getCountdown();
                    if (counttime <= 0){
                        counttime = 0L;
                    }
                }
                if (mMyThread == null) {
                    mMyThread = new MyThread();
                    new Thread(mMyThread).start();
                }
            }else {
                mLayDeseno.setVisibility(View.GONE);
            }
        }else {
            mLayDeseno.setVisibility(View.GONE);
        }
    }
    /**
     * A null sign-in result goes straight to SingInActivity. Otherwise a dialog shows the entity's
     * integral and degree values; both buttons only dismiss it, and the dismiss listener then
     * opens SingInActivity, so both paths end on that screen.
     */
    @Override
    public void createDataSign(SignInEntity entity) {
        if (entity == null) {
            startActivity(new Intent(mContext, SingInActivity.class));
        }else {
            InfoDialog dialog = new InfoDialog(mContext, "签到成功", "");
            dialog.setCancelButtonText("取消");
            dialog.setConfirmButtonText("确认");
            dialog.setContent(
                    "获得积分：" + entity.getIntegral() + "分\n获得成长度：" + entity.getDegree() + "分");
            dialog.setTitleGone(true);
            dialog.setCancelGone(true);
            dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    startActivity(new Intent(mContext, SingInActivity.class));
                }
            });
            dialog.show();
        }
    }
    /**
     * Dispatches clicks by view id. The message screen and the sign-in request go ahead only when
     * App.checkLogin passes.
     */
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLaySearch:
                startActivity(new Intent(mContext, SearchProductActivity.class));
                break;
            case R.id.mFlyMenu1:
                if (App.checkLogin(this)) {
                    startActivity(new Intent(mContext, MessageActivity.class));
                }
                break;
            case R.id.mIvQRCode:
                // The scanner is opened only after the permission check succeeds. The dispatcher
                // calls openScanner.
                HomePageActivityPermissionsDispatcher.openScannerWithPermissionCheck(this);
                break;
            case R.id.mIvSingIn:
                if (App.checkLogin(this)) {
                    mPresenter.createDataSign(mContext);
                }
                break;
            case R.id.mTvMore:
                startActivity(new Intent(mContext, DesenoActivity.class));
                break;
        }
    }

    /**
     * The position indexes mList because getTAdsList built the image list in the same order. Type
     * "1" opens product details, type "2" opens the link in MyWebViewActivity, and any other type
     * does nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        BannerEntity entity = mList.get(position);
        if ("1".equals(entity.getType())) {
            startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("pId", entity.getProductID()));
        }else if ("2".equals(entity.getType())) {
            startActivity(new Intent(mContext, MyWebViewActivity.class)
                    .putExtra("url", entity.getLinkUrl()).putExtra("title", "详情"));
        }
    }

    /**
     * The last formatted countdown text, written by MyThread and read by handler.
     */
    private String surplusTime;
    /**
     * Created with the default constructor while the activity is built, so it is bound to the UI
     * thread's looper. handleMessage therefore runs there, where the views may be changed.
     */
    Handler handler = new Handler() {
        //接收到消息后处理方法
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    mTvTime.setText(surplusTime);
                    // When the countdown shows its ended text, the screen refreshes to fetch new
                    // promotions. needRefresh is never set back to true in this class, so this
                    // happens at most once per activity instance.
                    if (surplusTime.equals("活动已结束") && needRefresh) {
                        needRefresh = false;
                        swipeLayout.setRefreshing(true);
                        onRefresh();
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean needRefresh = true;
    /**
     * 倒计时线程
     */
    private class MyThread implements Runnable {

        public volatile boolean endThread; // 当 endThread=true 时停止线程

        @Override
        public void run() {
            // Each tick sleeps one second, formats counttime, decrements it under the lock and
            // posts message 1. Example: 90061 s gives 1 day, 1 hour, 1 minute and 1 second, with
            // minutes and seconds padded to "01". At 0 the ended text is posted instead.
            while (!endThread) {
                // Any exception in a tick, including an interrupted sleep, is caught and ignored,
                // and the loop continues until endThread is set.
                try {
                    Thread.sleep(1000);// 线程休眠1000ms，也就是1秒
                    if (counttime.longValue() == 0L) {
                        surplusTime = "活动已结束";
                    } else {
                        long jDay = counttime/ (24*3600);
                        long jHour = (counttime - jDay * 24 * 3600) / 3600;
                        long jMin = (counttime - jDay * 24 * 3600 - jHour * 3600) / 60;
                        long jSecond = counttime - jDay * 24 * 3600 - jHour * 3600
                                - jMin * 60;
                        surplusTime = jDay + "天" + jHour + "时"+ (jMin < 10 ? "0" + jMin : jMin) + "分"+ (jSecond < 10 ? "0" + jSecond : jSecond) + "秒";
                    }

                    synchronized (HomePageActivity.this) {
                        // Holding counttime at 0 means the ended text keeps being posted every
                        // second.
                        if (counttime >= 1) {
                            counttime = counttime - 1; // 剩余时长-1秒
                        }
                    }
                    Message msg = new Message();
                    msg.what = 1;// 消息(一个整型值)
                    handler.sendMessage(msg);// 每隔1秒发送一个msg给handler
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only a successful result carrying REQUEST_QR_CODE is handled. Scanned text that starts with
     * "http" is ignored, and anything else goes to ProductDetailsActivity as a barcode. A missing
     * "result" extra gives null, and startsWith then throws NullPointerException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_QR_CODE) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (!result.startsWith("http")){
                        startActivity(new Intent(mContext, ProductDetailsActivity.class).putExtra("barCode", result));
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the result so the dispatcher can route it to openScanner or to the denied
        // and never-ask-again handlers.
        HomePageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached through the dispatcher once all of its permissions are granted; the camera screen's
     * answer returns to onActivityResult under REQUEST_QR_CODE.
     */
    void openScanner() {
        startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_QR_CODE);
    }

    /**
     * The given request is neither proceeded nor cancelled; the settings dialog is shown instead.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        AskForPermission();
    }

    /**
     * Reached after a denial, either from the results callback or from the request's cancel. It
     * shows a short toast and then the settings dialog.
     */
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
        AskForPermission();
    }

    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * The positive button opens this app's details page in system settings through a "package:"
     * URI. The negative button only closes the dialog.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Restores the two headers and sets pageNo to 1 before requesting products, so the answers are
     * placed around fresh headers. It then stops the banner autoplay and asks for the ads and the
     * promotion list.
     */
    @Override
    public void onRefresh() {
        mAdapter.setNewData(getSampleData());
        pageNo = 1;
        mPresenter.getTProductList(mContext, "0","1","1","1","6");
        mPresenter.getTProductList(mContext, "1","0","2",pageNo+"","10");
        banner.stopAutoPlay();
        mPresenter.getTAdsList(mContext, "3657");
        mPresenter.getIndexTProductList(mContext);
    }

    /**
     * When App.isTab1 is set, returning to the screen forces a full reload. Clearing the flag
     * afterwards keeps later resumes from reloading again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (App.isTab1){
            swipeLayout.setRefreshing(true);
            onRefresh();
            App.isTab1 = false;
        }

    }

    @Override
    protected void onDestroy() {
        // The countdown thread ends with the screen.
        if (mMyThread != null) {
            mMyThread.endThread = true;
        }
        super.onDestroy();
    }

}
