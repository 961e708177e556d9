/*
 * Defines the view, model and presenter roles for saving the three distribution levels: the model
 * sends them with a push listener, the presenter turns its outcome into a view call or a toast,
 * and the view hears only of success. The presenter's onStart is empty.
 */
package com.callaro.tea.main.tab5.agency.setagentDivided;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface AgentDividedContract {

    interface View extends BaseView {

        void updateUserInfo();


    }

    interface Model extends BaseModel {

       void updateUserInfo(Context context,String distributionLv1,String distributionLv2,String distributionLv3,BaseHandler.OnPushDataListener onPushDataListener);

    }

   abstract  class Presenter extends BasePresenter<Model, AgentDividedContract.View>{

       abstract  void  updateUserInfo(Context context,String distributionLv1,String distributionLv2,String distributionLv3);

        @Override
        public void onStart() {

        }
    }

}
