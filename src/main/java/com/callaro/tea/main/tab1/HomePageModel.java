/*
 * Builds and starts the four home-tab web requests. Each method collects form pairs headed by the
 * stored user ID and wraps them in a handler bound to a WsMethod constant and an entity class. It
 * then attaches the caller's listener and calls Start(). List replies go through BaseListHandler
 * and single-object replies through BaseHandler. The model keeps no state between calls.
 */
package com.callaro.tea.main.tab1;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.BannerEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomePageModel implements HomePageContract.Model {

    //获取商品数组
    @Override
    public void getTProductList(Context context,String isHot, String isRecommend, String indexType, String pageno, String pagesize,
                                BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        // The user ID is read from preferences on every call, so a login or logout between calls
        // changes the next request.
        pairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pairList.add(new BasicNameValuePair("isRecommend", isRecommend));
        pairList.add(new BasicNameValuePair("indexType", indexType));
        pairList.add(new BasicNameValuePair("isHot", isHot));
        pairList.add(new BasicNameValuePair("pageno", pageno));
        pairList.add(new BasicNameValuePair("pagesize", pagesize));
        // ProductEntity.class tells the handler which type to build the reply list from; the
        // request name comes from WsMethod.
        BaseListHandler<ProductEntity> handler =
                new BaseListHandler<>(context, WsMethod.getTProductList, pairList, ProductEntity.class);
        // The listener is attached before Start(), so the handler already holds it when the
        // request begins.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    //获取广告
    @Override
    public void getTAdsList(Context context,String parentID, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // parentID is sent exactly as given, with no check for null or empty.
        pairList.add(new BasicNameValuePair("parentID", parentID));
        BaseListHandler<BannerEntity> handler =
                new BaseListHandler<>(context, WsMethod.getTAdsList, pairList, BannerEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    //获取首页商品
    @Override
    public void getIndexTProductList(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // A BaseHandler is used here rather than a list handler, because this reply is read as one
        // HomeDesenoEntity object.
        BaseHandler<HomeDesenoEntity> handler =
                new BaseHandler<>(context, WsMethod.getIndexTProductList, pairList, HomeDesenoEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void createDataSign(Context context, BaseHandler.OnPushDataListener listener) {
        // Only the user ID is sent, and the sign-in reply is read as one SignInEntity.
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        BaseHandler<SignInEntity> handler =
                new BaseHandler<>(context, WsMethod.createDataSign, pairList, SignInEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }


}
