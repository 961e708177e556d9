/*
 * Declares the empty view, model and presenter roles of the logistics screen; the presenter's
 * onStart does nothing, so the screen makes no model calls.
 */
package com.callaro.tea.main.tab5.order.LogisticsDetails;

import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface LogisticsContract {
    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {

        }
    }
}
