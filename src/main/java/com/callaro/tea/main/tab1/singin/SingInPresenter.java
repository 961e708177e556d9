/*
 * Adapts model callbacks to the sign-in view. A month result passes its list straight to the view.
 * The page, code and count values are dropped. A month failure becomes null so the view can still
 * reset the calendar. A failure on the rule query is ignored, leaving the message text unchanged.
 */
package com.callaro.tea.main.tab1.singin;

import android.content.Context;

import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class SingInPresenter extends SingInContract.Presenter {


    @Override
    void getMonthSign(Context context, String date) {
        mModel.getMonthSign(context, date, new BaseListHandler.OnPushDataListener<List<SignInEntity>>() {
            @Override
            public void onPushDataEvent(List<SignInEntity> data, int pageTotal, int code, int recordNums) {
                mView.getMonthSign(data);
            }

            @Override
            public void onPushError(String errorCode) {
                // Sends null instead of skipping the view, which then gives the calendar an empty
                // record set.
                mView.getMonthSign(null);
            }
        });
    }

    @Override
    void getTCategoryByID(Context context) {
        mModel.getTCategoryByID(context, new BaseHandler.OnPushDataListener<SignInEntity>() {
            @Override
            public void onPushDataEvent(SignInEntity signInEntity) {
                mView.getTCategoryByID(signInEntity);
            }

            @Override
            public void onPushError(String s) {

            }
        });
    }
}
