/*
 * Declares the roles of the collection list. The presenter's getTProductList asks the model for
 * one page with a listener. The listener's outcome reaches the view as a page of products with the
 * page count, or as a failure call.
 */
package com.callaro.tea.main.tab5.myCollect;

import android.content.Context;

import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface MyCollectContract {

    interface View extends BaseView{
        /**
         * pageTotal lets the view tell when load-more has reached the last page.
         */
        void getTProductList(List<ProductEntity> list, int pageTotal);
        /**
         * Carries no message; the view decides what to undo from its own page counter.
         */
        void getListFaiture();
    }

    interface Model extends BaseModel{
        void getTProductList(Context context,String pageno,BaseListHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model,View>{
        @Override
        public void onStart() {

        }
        abstract void getTProductList(Context context,String pageno);
    }
}
