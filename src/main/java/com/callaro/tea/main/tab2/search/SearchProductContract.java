/*
 * Declares the search screen's MVP roles. The model fetches one product page and reports through a
 * listener. The presenter turns that report into View calls. The view receives either the page
 * with its total page count and record count, or a failure signal.
 */
package com.callaro.tea.main.tab2.search;

import android.content.Context;

import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

/**
 * 搜索商品列表
 */

public interface SearchProductContract {

    interface Model extends BaseModel {

    /*
     * 获取商品列表
     * @param keyWord            搜索关键字
     * @param pageno             当前页码
     */
    void getTProductList(Context context, String keyWord, String pageno, BaseListHandler.OnPushDataListener listener);
  }

    interface View extends BaseView {

        /**
         * totalpages bounds load-more paging, and records is the total match count shown in the
         * header.
         */
        void getTProductList(List<ProductEntity> list, int totalpages, int records);

        void getListFaiture();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getTProductList(Context context, String keyWord, String pageno);

        @Override
        public void onStart() {}
    }
}
