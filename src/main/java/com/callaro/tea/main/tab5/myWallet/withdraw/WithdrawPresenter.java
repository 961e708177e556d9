/*
 * Connects the withdraw view to its model. Each request passes an anonymous listener that calls
 * the matching View method on success. A list error becomes an empty card list. The three write
 * requests treat an error text of "ok" as success and show any other text as a toast.
 */
package com.callaro.tea.main.tab5.myWallet.withdraw;

import android.content.Context;

import com.callaro.tea.entity.BankCardEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawPresenter extends WithdrawContract.Presenter {

    @Override
    void getTBankCardList(Context context) {
        mModel.getTBankCardList(context, new BaseListHandler.OnPushDataListener<List<BankCardEntity>>() {
            @Override
            public void onPushDataEvent(List<BankCardEntity> list, int pageTotal, int code, int total) {
                // The parsed card list goes to the view unchanged, and the paging values are not
                // used.
                mView.getTBankCardList(list);
            }

            @Override
            public void onPushError(String strError) {
                // With an empty list the adapter shows no cards, and the error message is dropped.
                mView.getTBankCardList(new ArrayList<BankCardEntity>());
            }
        });
    }

    @Override
    void addTBankCard(Context context, String id, String bankName, String bankNo, String realName) {
        mModel.addTBankCard(context, id, bankName, bankNo, realName, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                mView.addTBankCard();
            }

            @Override
            public void onPushError(String strError) {
                // An error text of "ok" counts as success, so the form is reset and the list
                // reloaded just as on onPushDataEvent.
                if ("ok".equals(strError)) {
                    mView.addTBankCard();
                } else ToastUtil.showShortToast(strError);
            }
        });
    }

    @Override
    void delTBankCard(Context context, String id) {
        mModel.delTBankCard(context, id, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                mView.delTBankCard();
            }

            @Override
            public void onPushError(String strError) {
                // The same "ok" rule applies here. Any other message is shown and the card list is
                // left as it is.
                if ("ok".equals(strError)) {
                    mView.delTBankCard();
                } else ToastUtil.showShortToast(strError);
            }
        });
    }

    @Override
    void addTWithdraw(Context context, String amount, String bankCardID) {
        mModel.addTWithdraw(context, amount, bankCardID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                mView.addTWithdraw();
            }

            @Override
            public void onPushError(String strError) {
                // The same rule applies. Only success closes the screen, so a failed withdraw
                // leaves the entered amount and selected card in place.
                if ("ok".equals(strError)) {
                    mView.addTWithdraw();
                } else ToastUtil.showShortToast(strError);
            }
        });
    }
}
