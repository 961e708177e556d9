/*
 * Declares the home tab's view, model and presenter roles for four requests: a product list, an ad
 * list, the index product block and a sign-in. The presenter takes the Context and query strings
 * and calls the matching model method with a listener. That listener reports each result through
 * the same-named view method, or reports null on failure.
 */
package com.callaro.tea.main.tab1;

import android.content.Context;

import com.callaro.tea.entity.BannerEntity;
import com.callaro.tea.entity.HomeDesenoEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SignInEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface HomePageContract {
    interface View extends BaseView {

        /**
         * isHot arrives as "1" or "2"; pageTotal is only meaningful when isHot is "1", otherwise it
         * is -1.
         */
        void getTProductList(List<ProductEntity> productEntities, String isHot, int pageTotal);

        void getTAdsList(List<BannerEntity> bannerEntities);

        void getIndexTProductList(HomeDesenoEntity homeDesenoEntity);

        void createDataSign(SignInEntity signInEntity);
    }

    interface Model extends BaseModel {
        /**
         * Every argument travels as a string form value, so page number and page size are strings
         * here, not ints.
         */
        void getTProductList(Context context,String isHot, String isRecommend, String indexType, String pageno, String pagesize,
                             BaseListHandler.OnPushDataListener listener);

        void getTAdsList(Context context,String parentID, BaseListHandler.OnPushDataListener listener);

        void getIndexTProductList(Context context, BaseHandler.OnPushDataListener listener);

        void createDataSign(Context context,BaseHandler.OnPushDataListener listener);
    }


    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Nothing runs on start; work begins only when a caller invokes one of the four request
         * methods.
         */
        @Override
        public void onStart() {

        }

        abstract void getTProductList(Context context,String isHot, String isRecommend, String indexType, String pageno, String pagesize);

        abstract void getTAdsList(Context context,String parentID);

        abstract void getIndexTProductList(Context context);

        abstract void createDataSign(Context context);
    }
}
