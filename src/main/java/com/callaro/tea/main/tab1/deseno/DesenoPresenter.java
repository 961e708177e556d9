/*
 * Asks the model for a page of promotions and forwards the reply or the error to the view,
 * dropping replies that belong to an older refresh.
 */
package com.callaro.tea.main.tab1.deseno;

import android.content.Context;

import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class DesenoPresenter extends DesenoContract.Presenter{

    /** Counts first-page requests; the reply to a page asked before the latest of them is dropped. */
    private int firstPages;

    @Override
    void getTActivityList(Context context, String pageNo) {
        // A request for "1" starts a new generation, and other pages join the current one. For
        // example, a refresh (generation 1), then loading page 2 (generation 1), then another
        // refresh (generation 2): the page-2 reply carries 1 while firstPages is 2, so it is not
        // shown.
        final int asked = "1".equals(pageNo) ? ++firstPages : firstPages;
        mModel.getTActivityList(context, pageNo, new BaseListHandler.OnPushDataListener<List<DesenoListEntity>>() {
            @Override
            public void onPushDataEvent(List<DesenoListEntity> list, int pageTotal, int code, int total) {
                if (asked == firstPages) {
                    mView.getTActivityList(list, pageTotal);
                }
            }

            @Override
            public void onPushError(String message) {
                if (asked == firstPages) {
                    mView.getListFailure();
                }
            }
        });
    }
}
