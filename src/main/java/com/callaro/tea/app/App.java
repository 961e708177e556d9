package com.callaro.tea.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.callaro.tea.R;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.user.login.LoginActivity;
import com.callaro.tea.utils.PreferencesManager;

public class App extends Application {

    /** Backend base URL: system property tea.host, else the host string resource. */
    public static String HOST = System.getProperty("tea.host", "http://127.0.0.1:8080");

    public static boolean isTab1, isTab2, isAgency, isOrder;
    public static String orderID;
    public static int WxPayScuccess;
    public static Activity activity;

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HOST = System.getProperty("tea.host", getString(R.string.host));
    }

    public static boolean checkLogin(Context context) {
        if (TextUtils.isEmpty(PreferencesManager.getInstance(context).getUserID())) {
            context.startActivity(new Intent(context, LoginActivity.class).putExtra("goMain", false));
            return false;
        }
        return true;
    }

    public static void saveAsPerson(Context context, UserEntity user) {
        PreferencesManager pm = PreferencesManager.getInstance(context);
        pm.setUserID(user.getId());
        pm.setUserName(user.getRealname());
        pm.setUserPhone(user.getPhone());
        pm.setServiceTel(user.getServiceTel());
        pm.setBanlance(user.getAmount());
        pm.setInviteRate(user.getInviteRate());
        pm.setDistributionLv1(user.getDistributionLv1());
        pm.setDistributionLv2(user.getDistributionLv2());
        pm.setDistributionLv3(user.getDistributionLv3());
        pm.setShowInvitePrice("1".equals(user.getShowInvitePrice()));
    }
}
