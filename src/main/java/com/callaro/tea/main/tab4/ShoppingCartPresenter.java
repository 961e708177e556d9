/*
 * Forwards each cart action to the model and turns the listener callbacks into one view call or a
 * toast. mModel and mView are inherited from ShoppingCartContract.Presenter and are dereferenced
 * directly, so both must be set before any method here runs. The minus, add and add-to-cart calls
 * share one success path, passing the server's new count and distribution price to the view's
 * exchangeNumber. Deletion has its own path, in which success is detected from the error message.
 */
package com.callaro.tea.main.tab4;

import android.content.Context;
import android.util.Log;

import com.callaro.tea.entity.AddCarEntity;
import com.callaro.tea.entity.ShoppingCartEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.utils.ToastUtil;

import java.util.List;

/**
 * Turns model callbacks into view updates; quantity changes and deletes show the errors as toasts,
 * while a list failure is only logged and reported to the view.
 */
public class ShoppingCartPresenter extends ShoppingCartContract.Presenter {
    @Override
    void getTShoppingcartList(Context context, String pageNo) {
        // A new listener is created for each request, so overlapping page loads each report to the
        // view separately.
        mModel.getTShoppingcartList(context, pageNo, new BaseListHandler.OnPushDataListener<List<ShoppingCartEntity>>() {
            @Override
            public void onPushDataEvent(List<ShoppingCartEntity> result, int pageTotal, int code, int total) {
                // The view gets the number of pages and the reply code (-1: empty cart) to decide
                // about paging; the total record count is not needed.
                mView.getTShoppingcartList(result, pageTotal, code);
            }

            @Override
            public void onPushError(String errMessage) {
                // The view is notified without details; the message itself only reaches the log,
                // never the user.
                mView.getListFailure();
                Log.e("getTShoppingcartList", errMessage);
            }
        });
    }

    @Override
    void minusProductNum(Context context, String productID) {
        mModel.minusProductNum(context, productID, new BaseHandler.OnPushDataListener<AddCarEntity>() {
            @Override
            public void onPushDataEvent(AddCarEntity result) {
                // result must be non-null here, since its getters are called directly; the view
                // receives the count and distribution price as the server returns them.
                mView.exchangeNumber(result.getCount(), result.getDistributionPrice());
            }

            @Override
            public void onPushError(String errMessage) {
                // Quantity-change errors are shown only as a short toast; no view method is called
                // in this case.
                ToastUtil.showShortToast(errMessage);
            }
        });
    }

    @Override
    void addProductNum(Context context, String productID) {
        mModel.addProductNum(context, productID, new BaseHandler.OnPushDataListener<AddCarEntity>() {
            @Override
            public void onPushDataEvent(AddCarEntity result) {
                // This is the same view update as in the minus path, so the view learns only the
                // new values, not whether the count went up or down.
                mView.exchangeNumber(result.getCount(), result.getDistributionPrice());
            }

            @Override
            public void onPushError(String errMessage) {
                ToastUtil.showShortToast(errMessage);
            }
        });

    }

    @Override
    void addTShoppingcart(Context context, String productId, String count) {
        mModel.addTShoppingcart(context, productId, count, new BaseHandler.OnPushDataListener<AddCarEntity>() {
            @Override
            public void onPushDataEvent(AddCarEntity result) {
                // Adding with a count ends in the same exchangeNumber call, so the view shows the
                // count the server returns rather than the count that was sent.
                mView.exchangeNumber(result.getCount(), result.getDistributionPrice());
            }

            @Override
            public void onPushError(String errMessage) {
                ToastUtil.showShortToast(errMessage);
            }
        });
    }

    @Override
    void delProductNum(Context context, String productId) {
        mModel.delProductNum(context, productId, new BaseHandler.OnPushDataListener<AddCarEntity>() {
            // Left empty because the delete handler is built without an entity class, and success
            // arrives through onPushError instead.
            @Override
            public void onPushDataEvent(AddCarEntity result) {
            }

            @Override
            public void onPushError(String errMessage) {
                // the server reports a successful delete through the error channel with "ok"
                if (errMessage.equals("ok")) mView.delProductNum();
                else ToastUtil.showShortToast(errMessage);
            }
        });
    }
}
