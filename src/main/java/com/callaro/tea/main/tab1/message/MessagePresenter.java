/*
 * Passes the model's reply to the view, dropping the page total, code and total. It turns any
 * error into a null list after logging it, so the view falls back to its empty state.
 */
package com.callaro.tea.main.tab1.message;

import android.content.Context;
import android.util.Log;

import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class MessagePresenter extends MessageContract.Presenter {
    @Override
    void getTMessageList(Context context) {
        mModel.getTMessageList(context, new BaseListHandler.OnPushDataListener<List<SystemMessageEntity>>() {
            @Override public void onPushDataEvent(List<SystemMessageEntity> messageEntities, int pageTotal, int code, int total) {
                mView.getTMessageList(messageEntities);
            }

            @Override public void onPushError(String msg) {
                mView.getTMessageList(null);
                Log.e("getTMessageList", msg);
            }
        });
    }
}
