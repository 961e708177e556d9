/*
 * Declares the withdraw screen's contract. It has four presenter requests, for listing, saving and
 * deleting bank cards and for submitting a withdraw. Each request has a matching model call that
 * takes a listener, and a View callback.
 */
package com.callaro.tea.main.tab5.myWallet.withdraw;

import android.content.Context;

import com.callaro.tea.entity.BankCardEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface WithdrawContract {

    interface View extends BaseView {
        void getTBankCardList(List<BankCardEntity> list);

        void addTBankCard();

        void delTBankCard();

        void addTWithdraw();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getTBankCardList(Context context);

        /**
         * @param id "0" 新增，否则为要修改的银行卡
         */
        abstract void addTBankCard(Context context, String id, String bankName, String bankNo, String realName);

        /**
         * id is the card's own id, the same value that an edit sends to addTBankCard.
         */
        abstract void delTBankCard(Context context, String id);

        /**
         * amount is the text the user typed, and bankCardID is the selected card's id.
         */
        abstract void addTWithdraw(Context context, String amount, String bankCardID);
    }

    interface Model extends BaseModel {
        void getTBankCardList(Context context, BaseListHandler.OnPushDataListener listener);

        void addTBankCard(Context context, String id, String bankName, String bankNo, String realName, BaseHandler.OnPushDataListener listener);

        void delTBankCard(Context context, String id, BaseHandler.OnPushDataListener listener);

        void addTWithdraw(Context context, String amount, String bankCardID, BaseHandler.OnPushDataListener listener);
    }
}
