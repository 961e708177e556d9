/*
 * Defines the view, model and presenter roles for saving a category rate: the model sends the
 * request and reports through a push listener, the presenter routes that result, and the view is
 * told only about success. The presenter's onStart does nothing here.
 */
package com.callaro.tea.main.tab5.agency.setPrice.edit;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface EditPriceAgencyContract {

    interface View extends BaseView {

        void addTCategoryRate();


    }

    interface Model extends BaseModel {

       void addTCategoryRate(Context context,String categoryID,String rate,String unit,BaseHandler.OnPushDataListener onPushDataListener);

    }

   abstract  class Presenter extends BasePresenter<Model, EditPriceAgencyContract.View>{

       abstract  void  addTCategoryRate(Context context,String categoryID,String rate,String unit);

        @Override
        public void onStart() {

        }
    }

}
