/*
 * Forwards the view's three requests to the model and passes the replies back to the view. It
 * keeps a counter of first-page product requests, so a reply that belongs to a request made before
 * the latest refresh is dropped before it can reach the view. Errors for the activity details and
 * the sort list are ignored.
 */
package com.callaro.tea.main.tab1.deseno.details;

import android.content.Context;

import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;

import java.util.List;

public class DesenoDetailsPresenter extends DesenoDetailsContract.Presenter {

    /** Counts first-page requests; the reply to a page asked before the latest of them is dropped. */
    private int firstPages;

    @Override
    void getTProductList(Context context, String sortID, String id, String pageno) {
        // A pageno of "1" raises the counter and later pages reuse its current value. For example,
        // refresh (asked 1), page 2 (asked 1), then refresh again (counter 2): a late page 2 reply
        // still holds 1 and is dropped.
        final int asked = "1".equals(pageno) ? ++firstPages : firstPages;
        mModel.getTProductList(context, sortID, id, pageno, new BaseListHandler.OnPushDataListener<List<HomeDesenoEntity.DatalistBean>>() {
            @Override
            public void onPushDataEvent(List<HomeDesenoEntity.DatalistBean> list, int totalPage, int code, int totalCount) {
                // Only totalPage is passed on; the view tracks its own page number.
                if (asked == firstPages) {
                    mView.getTProductList(list, totalPage);
                }
            }

            @Override
            public void onPushError(String info) {
                // Stale failures are dropped as well, so an old page error cannot step back pageNo
                // after a new refresh.
                if (asked == firstPages) {
                    mView.getListFailure();
                }
            }
        });
    }

    @Override
    void getTActivityByID(Context context, String id) {
        mModel.getTActivityByID(context, id, new BaseHandler.OnPushDataListener<DesenoListEntity>() {
            @Override
            public void onPushDataEvent(DesenoListEntity entity) {
                // The entity is passed through as is, including null, which the view ignores.
                mView.getTActivityByID(entity);
            }

            @Override
            public void onPushError(String info) {
            }
        });
    }


    @Override
    void getTSortList(Context context) {
        mModel.getTSortList(context, new BaseListHandler.OnPushDataListener<List<SortEntity>>() {
            @Override
            public void onPushDataEvent(List<SortEntity> list, int totalPage, int code, int totalCount) {
                mView.getTSortList(list);
            }

            @Override
            public void onPushError(String info) {

            }
        });
    }

}
