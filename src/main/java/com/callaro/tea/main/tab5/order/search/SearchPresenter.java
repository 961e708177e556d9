/*
 * Forwards order search requests to the model and turns its list reply into a view call with the
 * orders and the page total.
 */
package com.callaro.tea.main.tab5.order.search;

import android.content.Context;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    @Override
    void getTOrderList(Context context, String type, String keyword, String pageNo) {
        mModel.getTOrderList(context, type, keyword, pageNo, new BaseListHandler.OnPushDataListener<List<OrderEntity>>() {
            @Override
            public void onPushDataEvent(List<OrderEntity> entities, int pageTotal, int code, int total) {
                mView.getTOrderList(entities, pageTotal);
            }

            @Override
            public void onPushError(String strError) {
                mView.getListFailure();
            }
        });
    }
}
