/*
 * Builds and starts the server requests behind the personal-center screen: loading the user's
 * profile, changing the avatar and signing in. Each method sends the stored user ID from
 * PreferencesManager, and for updatePic the avatar value as well. The request goes through a
 * BaseHandler aimed at the matching WsMethod. Results flow back only through the given listener.
 */
package com.callaro.tea.main.tab5;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 个人中心
 */
public class MineModel implements MineContract.Model {

    /**
     * 获取个人信息
     */
    @Override
    public void getTUserByID(Context context, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        // The profile request carries nothing but the user ID, so it always fetches the currently
        // stored user.
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));

        BaseHandler<UserEntity> baseHandler = new BaseHandler<>(context, WsMethod.getTUserByID, pairs, UserEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    /**
     * 修改个人头像
     */
    @Override
    public void updatePic(Context context, String headPortrait, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pairs.add(new BasicNameValuePair("headPortrait", headPortrait));

        // Unlike the other two calls, this handler is typed to String and given no entity class.
        BaseHandler<String> baseHandler = new BaseHandler<>(context, WsMethod.updatePic, pairs);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    /**
     * 签到
     */
    @Override
    public void createDataSign(Context context, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));

        BaseHandler<SignInEntity> baseHandler = new BaseHandler<>(context, WsMethod.createDataSign, pairs, SignInEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
