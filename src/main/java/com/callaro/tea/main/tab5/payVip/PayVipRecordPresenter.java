/*
 * Forwards purchase record page requests to the model and relays the records and page total to the
 * view. The reply's code and total are ignored, and any error becomes getListFailure without
 * showing its text.
 */
package com.callaro.tea.main.tab5.payVip;

import android.content.Context;

import com.callaro.tea.entity.PayVipRecordEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class PayVipRecordPresenter extends PayVipRecordContract.Presenter {
    @Override
    void getTVipRecordList(Context context, String pageNo) {
        mModel.getTVipRecordList(context, pageNo, new BaseListHandler.OnPushDataListener<List<PayVipRecordEntity>>() {
            @Override
            public void onPushDataEvent(List<PayVipRecordEntity> list, int pageTotal, int code, int total) {
                mView.getTVipRecordList(list, pageTotal);
            }

            @Override
            public void onPushError(String strError) {
                mView.getListFailure();
            }
        });
    }
}
