/*
 * Issues the three recharge requests to the server through BaseHandler. Each method builds a
 * name-value parameter list and creates a handler for one WsMethod, together with the entity class
 * the reply is parsed into. It then attaches the caller's listener and starts the handler. Results
 * and errors reach the caller only through that listener. For the balance and order requests, the
 * user id is read from PreferencesManager at call time.
 */
package com.callaro.tea.main.tab5.myWallet.recharge;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.RechargeEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RechargeModel implements RechargeContract.Model {
    @Override
    public void getRechargeInfo(Context mContext, BaseHandler.OnPushDataListener onPushDataListener) {
        BaseHandler<RechargeInfoEntity> rechargeInfoEntityBaseHandler
                = new BaseHandler<>(mContext, WsMethod.getRechargeInfo, new ArrayList<>(), RechargeInfoEntity.class);
        rechargeInfoEntityBaseHandler.setOnPushDataListener(onPushDataListener);
        rechargeInfoEntityBaseHandler.Start();
    }

    @Override
    public void doRecharge(Context mContext, String amount, String payType, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        // amount is the text of the total label, such as 12.34 or a preset amount; payType is the
        // string code 1 or 2 chosen on the screen.
        list.add(new BasicNameValuePair("amount", amount));
        list.add(new BasicNameValuePair("payType", payType));
        BaseHandler<RechargeEntity> rechargeEntityBaseHandler
                = new BaseHandler<>(mContext, WsMethod.doRecharge, list, RechargeEntity.class);
        rechargeEntityBaseHandler.setOnPushDataListener(onPushDataListener);
        rechargeEntityBaseHandler.Start();
    }

    @Override
    public void getTUserByID(Context mContext, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        BaseHandler<UserEntity> userEntityBaseHandler
                = new BaseHandler<>(mContext, WsMethod.getTUserByID, list, UserEntity.class);
        userEntityBaseHandler.setOnPushDataListener(onPushDataListener);
        userEntityBaseHandler.Start();
    }
}
