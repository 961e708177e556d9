/*
 * Requests one page of the current user's membership purchase records through a BaseListHandler
 * tied to PayVipRecordEntity.
 */
package com.callaro.tea.main.tab5.payVip;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.PayVipRecordEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class PayVipRecordModel implements PayVipRecordContract.Model {
    @Override
    public void getTVipRecordList(Context context, String pageNo, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        pair.add(new BasicNameValuePair("pageno", pageNo));
        // Page size is fixed at "10". The user ID is read from PreferencesManager on each call,
        // and pageNo is sent as the string the caller built.
        pair.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<PayVipRecordEntity> handler = new BaseListHandler<PayVipRecordEntity>(context, WsMethod.getTVipRecordList, pair, PayVipRecordEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
