/*
 * Ties together the profile-field editor: the Model sends the update and reports through a
 * BaseHandler listener, the Presenter starts that call from the View's input, and the View's
 * updateUserInfo is called only when the update succeeds.
 */
package com.callaro.tea.main.tab5.setting.personal.editPersonal;

import android.content.Context;

import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

public interface EditPersonalContract {
    interface Model extends BaseModel {
         void updateUserInfo(Context mContext,String datails,String type,BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void updateUserInfo();
    }
    abstract class Presenter extends BasePresenter<Model,View>{
         abstract void updateUserInfo(Context mContext,String datails,String type);
        @Override
        public void onStart() {
        }
    }
}
