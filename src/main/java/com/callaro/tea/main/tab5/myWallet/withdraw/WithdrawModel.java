/*
 * Turns each withdraw-screen request into a form-parameter list and starts a network handler with
 * it. A helper builds a new list seeded with the current user id. Each method then appends its own
 * fields before creating the handler for its WsMethod. Only the card list uses BaseListHandler to
 * parse BankCardEntity items, while the other three calls use BaseHandler.
 */
package com.callaro.tea.main.tab5.myWallet.withdraw;

import android.content.Context;

import com.callaro.tea.app.WsMethod;
import com.callaro.tea.entity.BankCardEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.PreferencesManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class WithdrawModel implements WithdrawContract.Model {

    /**
     * Returns a new list on every call, so fields added by one request never reach another. The
     * user id is read at call time, from whatever PreferencesManager holds then.
     */
    private List<NameValuePair> pair() {
        List<NameValuePair> pair = new ArrayList<NameValuePair>();
        pair.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        return pair;
    }

    @Override
    public void getTBankCardList(Context context, BaseListHandler.OnPushDataListener listener) {
        BaseListHandler<BankCardEntity> handler = new BaseListHandler<BankCardEntity>(context, WsMethod.getTBankCardList, pair(), BankCardEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addTBankCard(Context context, String id, String bankName, String bankNo, String realName, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pair = pair();
        // The id "0" adds a new card, and any other value targets that existing card.
        pair.add(new BasicNameValuePair("id", id));
        pair.add(new BasicNameValuePair("bankName", bankName));
        pair.add(new BasicNameValuePair("bankNo", bankNo));
        pair.add(new BasicNameValuePair("realName", realName));
        BaseHandler handler = new BaseHandler(context, WsMethod.addTBankCard, pair);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void delTBankCard(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pair = pair();
        // The card is identified only by its id, sent alongside the user id.
        pair.add(new BasicNameValuePair("id", id));
        BaseHandler handler = new BaseHandler(context, WsMethod.delTBankCard, pair);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addTWithdraw(Context context, String amount, String bankCardID, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pair = pair();
        // The amount is sent as a string, exactly as the view passed it.
        pair.add(new BasicNameValuePair("amount", amount));
        pair.add(new BasicNameValuePair("bankCardID", bankCardID));
        BaseHandler handler = new BaseHandler(context, WsMethod.addTWithdraw, pair);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
