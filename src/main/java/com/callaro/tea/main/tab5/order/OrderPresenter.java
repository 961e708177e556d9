/*
 * Forwards the activity's requests to the model and maps each server reply back onto the view.
 * List requests are numbered in lastRequest, and a reply is dropped unless it belongs to the
 * newest request, so a refresh or filter change discards pages still on their way. The four order
 * actions all report success through the view's cancelTOrder and treat an error string equal to
 * "ok" as success as well; any other error is shown as a toast.
 */
package com.callaro.tea.main.tab5.order;

import android.content.Context;
import android.util.Log;

import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

public class OrderPresenter extends OrderContract.Presenter {
    private int lastRequest;//最近一次列表请求的序号

    @Override
    void getTOrderList(Context context, String Type, String status, String pageNo) {
        // Only the reply to the latest request reaches the view: a page asked before a refresh or a
        // tab switch would otherwise land on the new list.
        final int request = ++lastRequest;
        // Example: a load-more sends request 4, then a pull-to-refresh sends 5; when the reply to
        // 4 arrives, lastRequest is 5 and it is dropped.
        mModel.getTOrderList(context, Type, status, pageNo, new BaseListHandler.OnPushDataListener<List<OrderEntity>>() {
            @Override
            public void onPushDataEvent(List<OrderEntity> entities, int totalPage, int code, int totalRecord) {
                if (request != lastRequest) return;
                // Only totalPage is passed on; code and totalRecord go unused.
                mView.getTOrderList(entities, totalPage);
            }

            @Override
            public void onPushError(String strError) {
                // Stale errors are dropped the same way, so they cannot step pageNo back in the
                // view.
                if (request != lastRequest) return;
                mView.getListFailure();
                Log.e("getTOrderList",strError);
            }
        });
    }

    @Override
    void cancelTOrder(Context context, String orderID) {
        mModel.cancelTOrder(context, orderID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String svcMessage) {
                mView.cancelTOrder();
            }

            @Override
            public void onPushError(String strError) {
                // An error string of exactly "ok" is handled as success; any other is shown to the
                // user and the list is left as it is.
                if ("ok".equals(strError)){
                    mView.cancelTOrder();
                }else ToastUtil.showShortToast(strError);
            }
        });
    }

    @Override
    void confirmTOrder(Context context, String orderID) {
        mModel.confirmTOrder(context, orderID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String svcMessage) {
                // Confirming receipt reports through the same view callback; the view tells the
                // actions apart by selectStatus.
                mView.cancelTOrder();
            }

            @Override
            public void onPushError(String strError) {
                if ("ok".equals(strError)){
                    mView.cancelTOrder();
                }else ToastUtil.showShortToast(strError);
            }
        });
    }

    @Override
    void refundTOrder(Context context, String orderID) {
        mModel.refundTOrder(context, orderID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String svcMessage) {
                mView.cancelTOrder();
            }

            @Override
            public void onPushError(String strError) {
                if ("ok".equals(strError)){
                    mView.cancelTOrder();
                }else ToastUtil.showShortToast(strError);
            }
        });
    }

    @Override
    void delTOrder(Context context, String orderID) {
        mModel.delTOrder(context, orderID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String svcMessage) {
                mView.cancelTOrder();
            }

            @Override
            public void onPushError(String strError) {
                if ("ok".equals(strError)){
                    mView.cancelTOrder();
                }else ToastUtil.showShortToast(strError);
            }
        });
    }


}
