package com.callaro.tea;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callaro.tea.app.App;
import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.main.PermissionDialog;
import com.callaro.tea.main.PermissionTwoDialog;
import com.callaro.tea.main.tab1.HomePageActivity;
import com.callaro.tea.main.tab2.ClassifyActivity;
import com.callaro.tea.main.tab3.InformationActivity;
import com.callaro.tea.main.tab4.ShoppingCartActivity;
import com.callaro.tea.main.tab5.MineActivity;
import com.callaro.tea.service.ApkUpdateService;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部五个标签，每个标签是一个内嵌的 Activity
 */
public class MainActivity extends ActivityGroup {

    public static MainActivity instance;

    private static final Class<?>[] TABS = {HomePageActivity.class, ClassifyActivity.class,
            InformationActivity.class, ShoppingCartActivity.class, MineActivity.class};
    private static final int[] TAB_IDS = {R.id.mTvTab1, R.id.mTvTab2, R.id.mTvTab3, R.id.mTvTab4, R.id.mTvTab5};

    private FrameLayout mLayContent;
    private TextView mTvCarNum;
    private ApkUpdateService apkUpdateService;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMsgNum();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        mLayContent = (FrameLayout) findViewById(R.id.mLayContent);
        mTvCarNum = (TextView) findViewById(R.id.mTvCarNum);
        showTab(0);

        IntentFilter filter = new IntentFilter("com.callaro.tea");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        apkUpdateService = new ApkUpdateService(this);
        if ("1".equals(PreferencesManager.getInstance().getIs_Permission())) {
            apkUpdateService.checkUpdateInfo();
        } else {
            showPermissionDialog();
        }
        getMsgNum();
    }

    private void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(this, App.HOST + "/api/api/showcategory.html?id=11137");
        dialog.setCancelable(false);
        dialog.setClickListener(new PermissionDialog.ClickListener() {
            @Override
            public void onClick(String type) {
                if ("1".equals(type)) {
                    agree();
                } else {
                    PermissionTwoDialog twoDialog = new PermissionTwoDialog(MainActivity.this);
                    twoDialog.setCancelable(false);
                    twoDialog.setClickListener(new PermissionTwoDialog.ClickListener() {
                        @Override
                        public void onClick(String type) {
                            if ("1".equals(type)) {
                                agree();
                            } else {
                                finish();
                            }
                        }
                    });
                    twoDialog.show();
                }
            }
        });
        dialog.show();
    }

    private void agree() {
        PreferencesManager.getInstance().setIs_Permission("1");
        apkUpdateService.checkUpdateInfo();
    }

    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                // 购物车、我的 需要登录
                if (i < 3 || App.checkLogin(this)) {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int index) {
        mLayContent.removeAllViews();
        View view = getLocalActivityManager().startActivity("tab" + index, new Intent(this, TABS[index])).getDecorView();
        mLayContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = (TextView) findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index ? R.color.title_color : R.color.c666));
        }
    }

    public void changeMsgNum(String num) {
        if (HomePageActivity.instance != null) {
            HomePageActivity.instance.changeMsgNum(num);
        }
    }

    public void changeCarNum(String num) {
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            mTvCarNum.setVisibility(View.GONE);
        } else {
            mTvCarNum.setText(num);
            mTvCarNum.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectHomePage() {
        showTab(0);
    }

    /**
     * 未读消息数
     */
    private void getMsgNum() {
        if (TextUtils.isEmpty(PreferencesManager.getInstance().getUserID())) {
            return;
        }
        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("pagesize", "1"));
        BaseListHandler handler = new BaseListHandler<>(this, WsMethod.getTMessageList, pair, SystemMessageEntity.class);
        handler.hintInfo = "";
        handler.setOnPushDataListener(new BaseListHandler.OnPushDataListener<List<SystemMessageEntity>>() {
            @Override
            public void onPushDataEvent(List<SystemMessageEntity> list, int a, int b, int c) {
                changeMsgNum(list.size() > 0 ? list.get(0).getUnreadCount() : "0");
            }

            @Override
            public void onPushError(String msg) {
            }
        });
        handler.Start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // 从"安装未知应用"设置返回后重新检查更新
            apkUpdateService.checkUpdateInfo();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
