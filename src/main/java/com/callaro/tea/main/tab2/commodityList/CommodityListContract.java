/*
 * MVP contract for the commodity list screen. The Model issues four list requests and reports each
 * through a BaseListHandler listener. The Presenter exposes the same four loads without the
 * listener, and BasePresenter ties it to one Model and one View. The View receives the unpacked
 * lists. Only the product list carries paging figures and has a failure callback.
 */
package com.callaro.tea.main.tab2.commodityList;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.entity.SortEntity;
import com.callaro.tea.entity.TAttributeEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface CommodityListContract {

    interface Model extends BaseModel {

        /**
         * 属性列表
         */
        void getTAttributeList(Context context, String categoryID, BaseListHandler.OnPushDataListener<List<TAttributeEntity>> pushData);

        /**
         * 产品排序
         */
        void getTSortList(Context context, BaseListHandler.OnPushDataListener<List<SortEntity>> pushData);

        /**
         * 产品列表
         */
        void getTProductList(Context context, String indexType, String categoryID, String subCategoryID, String sortID, String minPrice, String maxPrice,
                             String filter, String pageNo, BaseListHandler.OnPushDataListener<List<ProductEntity>> pushData);

        /**
         * 产品分类列表
         */
        void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener<List<CategoryEntity>> pushData);

    }

    interface View extends BaseView {

        /**
         * @param data 属性列表
         */
        void getTAttributeList(List<TAttributeEntity> data);

        /**
         * @param data 排序列表
         */
        void getTSortList(List<SortEntity> data);

        /**
         * @param data 产品列表
         */
        void getTProductList(List<ProductEntity> data, int pageTotal, int records);

        /**
         * Only the product list reports failure; the other three loads have no failure path in the
         * view.
         */
        void getListFaiture();

        /**
         * @param data 产品分类列表
         */
        void getTCategoryList(List<CategoryEntity> data);

    }

    /**
     * The abstract loads are package-private, so only code in this package can trigger them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * 属性列表
         */
        abstract void getTAttributeList(Context context, String categoryID);

        /**
         * 产品排序
         */
        abstract void getTSortList(Context context);

        /**
         * 产品列表
         */
        abstract void getTProductList(Context context, String indexType, String categoryID, String subCategoryID, String sortID, String minPrice,
                                      String maxPrice, String filter, String pageNo);

        /**
         * 产品分类列表
         */
        abstract void getTCategoryList(Context context, String id);

        /**
         * Empty, so nothing loads on start; data arrives only when a caller invokes one of the
         * loads.
         */
        @Override
        public void onStart() {

        }

    }

}
