/*
 * Wraps one private SharedPreferences file named tea behind a singleton tied to the application
 * context. Each user field is one string key, plus one boolean flag. Getters read directly.
 * Setters write with apply, so later reads see the new value at once while the disk write happens
 * in the background. Missing string keys read as the empty string, except inviteRate, which reads
 * as "0".
 */
package com.callaro.tea.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.callaro.tea.app.App;

/** The signed-in user's details and app flags, kept in SharedPreferences. */
public class PreferencesManager {

    /**
     * Shared instance, replaced whenever a different application context is passed to getInstance.
     */
    private static PreferencesManager instance;

    private final Context context;
    private final SharedPreferences sp;

    private PreferencesManager(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("tea", Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance() {
        return getInstance(App.getInstance());
    }

    /**
     * Synchronized so two threads cannot each build an instance. A new instance is made only when
     * none exists or the application context differs from the stored one.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        // Always keyed on the application context, so passing an Activity never ties the singleton
        // to that Activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PreferencesManager(app);
        }
        return instance;
    }

    private String get(String key) {
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Removes every key, so afterwards inviteRate reads "0", showInvitePrice reads false and every
     * other getter reads "".
     */
    public void clear() {
        sp.edit().clear().apply();
    }

    public String getUserID() {
        return get("userID");
    }

    public void setUserID(String userID) {
        put("userID", userID);
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getUserPhone() {
        return get("userPhone");
    }

    public void setUserPhone(String userPhone) {
        put("userPhone", userPhone);
    }

    public String getServiceTel() {
        return get("serviceTel");
    }

    public void setServiceTel(String serviceTel) {
        put("serviceTel", serviceTel);
    }

    public String getBanlance() {
        return get("banlance");
    }

    public void setBanlance(String banlance) {
        put("banlance", banlance);
    }

    /**
     * Reads the file directly instead of through get, which is what gives the "0" default.
     */
    public String getInviteRate() {
        return sp.getString("inviteRate", "0");
    }

    public void setInviteRate(String inviteRate) {
        put("inviteRate", inviteRate);
    }

    public String getDistributionLv1() {
        return get("distributionLv1");
    }

    public void setDistributionLv1(String distributionLv1) {
        put("distributionLv1", distributionLv1);
    }

    public String getDistributionLv2() {
        return get("distributionLv2");
    }

    public void setDistributionLv2(String distributionLv2) {
        put("distributionLv2", distributionLv2);
    }

    public String getDistributionLv3() {
        return get("distributionLv3");
    }

    public void setDistributionLv3(String distributionLv3) {
        put("distributionLv3", distributionLv3);
    }

    public String getIs_Permission() {
        return get("is_Permission");
    }

    public void setIs_Permission(String is_Permission) {
        put("is_Permission", is_Permission);
    }

    /**
     * The only field stored as a boolean; every other field here is a string.
     */
    public boolean getShowInvitePrice() {
        return sp.getBoolean("showInvitePrice", false);
    }

    public void setShowInvitePrice(boolean showInvitePrice) {
        sp.edit().putBoolean("showInvitePrice", showInvitePrice).apply();
    }
}
