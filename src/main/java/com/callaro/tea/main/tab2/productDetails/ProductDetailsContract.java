/*
 * MVP contract for product details. The model fetches a product, adds it to the cart and saves it
 * as a favorite, and each call reports through a BaseHandler listener. The presenter exposes the
 * same three calls without the listener and passes the unpacked results to the view.
 */
package com.callaro.tea.main.tab2.productDetails;

import android.content.Context;

import com.callaro.tea.entity.AddCarEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface ProductDetailsContract {

    interface Model extends BaseModel {

        /**
         * Both an id and a bar code are taken, so a product can be looked up from either.
         */
        void getTProductByID(Context context, String id, String barCode, BaseHandler.OnPushDataListener<ProductEntity> pushData);

        void addTShoppingcart(Context context, String productID, String count, BaseHandler.OnPushDataListener<AddCarEntity> pushData);

        void addCollection(Context context, String productID, BaseHandler.OnPushDataListener<String> pushData);

    }

    interface View extends BaseView {

        /**
         * @param entity 产品详情信息
         */
        void getTProductByID(ProductEntity entity);

        /**
         * 加入购物车或者立即购买
         */
        void addTShoppingcart(boolean isAddCart, String id);

        void addCollection();

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getTProductByID(Context context, String id, String barCode);

        /**
         * isAddCart is not sent to the model; the presenter only carries it back to the view.
         */
        abstract void addTShoppingcart(Context context, String productID, String count, boolean isAddCart);

        abstract void addCollection(Context context, String productID);

        @Override
        public void onStart() {

        }

    }

}
