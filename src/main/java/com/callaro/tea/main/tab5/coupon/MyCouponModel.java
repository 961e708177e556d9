/*
 * Builds the coupon-list request and starts it through a BaseListHandler. The rows are parsed as
 * CouPonEntity, and the handler hands the result to the listener it was given.
 */
package com.callaro.tea.main.tab5.coupon;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.CouPonEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyCouponModel implements MyCouponContract.Model {
    @Override
    public void getTCouponList(Context mContext, String type, String amountLimit, String pageNo, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The user id comes from the stored preferences, so the list is always the signed-in
        // user's.
        param.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        param.add(new BasicNameValuePair("type", type));
        param.add(new BasicNameValuePair("amountLimit", amountLimit));
        // The page is sent as "pageno" with a fixed "pagesize" of 10. The view's page number must
        // therefore count in pages of 10 rows.
        param.add(new BasicNameValuePair("pageno", pageNo));
        param.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler bH = new BaseListHandler<List<CouPonEntity>>(mContext, WsMethod.getTCouponList, param, CouPonEntity.class);
        bH.setOnPushDataListener(listener);
        // The listener is attached before Start so that no reply can arrive unhandled.
        bH.Start();
    }
}
