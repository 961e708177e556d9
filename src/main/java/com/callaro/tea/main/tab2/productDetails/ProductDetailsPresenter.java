/*
 * Bridges the product-detail view and model. Each call gives the model a listener that sends
 * successes to the view and shows error messages as toasts. The cart and favorite calls treat an
 * error message of exactly "ok" as success. A successful cart add also updates the cart count on
 * MainActivity when that instance exists.
 */
package com.callaro.tea.main.tab2.productDetails;

import android.content.Context;

import com.callaro.tea.MainActivity;
import com.callaro.tea.entity.AddCarEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class ProductDetailsPresenter extends ProductDetailsContract.Presenter {

    @Override
    void getTProductByID(Context context, String id, String barCode) {
        mModel.getTProductByID(context, id, barCode, new BaseHandler.OnPushDataListener<ProductEntity>() {
            @Override
            public void onPushDataEvent(ProductEntity productEntity) {
                mView.getTProductByID(productEntity);
            }

            @Override
            public void onPushError(String message) {
                ToastUtil.showShortToast(message);
                // The view is still called on failure, with null, so it must handle a missing
                // entity.
                mView.getTProductByID(null);
            }

        });
    }

    @Override
    void addTShoppingcart(Context context, String productID, String count, boolean isAddCart) {
        mModel.addTShoppingcart(context, productID, count, new BaseHandler.OnPushDataListener<AddCarEntity>() {
            @Override
            public void onPushDataEvent(AddCarEntity entity) {
                // The cart count update is skipped when MainActivity.instance is null.
                if (MainActivity.instance != null) MainActivity.instance.changeCarNum(entity.getCount());
                // isAddCart comes straight from the method parameter, so it reaches the view
                // unchanged.
                mView.addTShoppingcart(isAddCart, entity.getId());
            }

            @Override
            public void onPushError(String message) {
                // An "ok" reply arrives with no entity, so the view is told of success with an
                // empty id.
                if (message.equals("ok")) {
                    mView.addTShoppingcart(isAddCart,"");
                } else {
                    ToastUtil.showShortToast(message);
                }
            }

        });
    }

    @Override
    void addCollection(Context context, String productID) {
        mModel.addCollection(context, productID, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s) {
                // The returned string is not used; the view only learns the favorite was saved.
                mView.addCollection();
            }

            @Override
            public void onPushError(String message) {
                // As with the cart, an "ok" message counts as a successful save.
                if (message.equals("ok")) {
                    mView.addCollection();
                } else {
                    ToastUtil.showShortToast(message);
                }
            }

        });
    }

}
