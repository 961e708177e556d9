/*
 * Declares the model, view and presenter roles of the category screen. The same getTCategoryList
 * call serves both the top level and sub-levels, chosen by the id passed. Products are fetched one
 * page at a time by a page number string. The activity triggers all loads, so onStart is empty.
 */
package com.callaro.tea.main.tab2;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface ClassifyContract {
    interface Model extends BaseModel {
        //获取分类列表
        void getTCategoryList(Context context, String categoryID, BaseListHandler.OnPushDataListener listener);

        //获取商品列表
        void getTProductList(Context context, String pageNo, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {

        void getTCategoryList(List<CategoryEntity> list);

        /**
         * The activity stores pageTotal to stop load-more once the last page has been requested.
         */
        void getTProductList(List<ProductEntity> list, int pageTotal);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {

        }

        abstract void getTCategoryList(Context context, String categoryID);

        abstract void getTProductList(Context context, String pageNo);
    }
}
