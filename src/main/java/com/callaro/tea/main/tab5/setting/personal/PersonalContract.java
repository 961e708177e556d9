/*
 * Declares the model, view and presenter for the profile screen. The presenter wraps each model
 * call in a listener and reports to the view's matching method: the user entity, an update done,
 * or an area list.
 */
package com.callaro.tea.main.tab5.setting.personal;

import android.content.Context;

import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.handler.BaseListHandler;
import com.callaro.tea.mvp.BaseModel;
import com.callaro.tea.mvp.BasePresenter;
import com.callaro.tea.mvp.BaseView;

import java.util.List;

public interface PersonalContract {

    interface Model extends BaseModel{

        /**
         * 获取用户信息
         * @param context
         * @param listener
         */
        void getTUserByID(Context context, BaseHandler.OnPushDataListener listener);

        /**
         * 个人信息
         * @param value
         * @param field
         */
        void updateUserInfo(Context context,String value,String field,String provinceID,String cityID,String areaID, BaseHandler.OnPushDataListener listener);

        /**
         * 获取区域
         * @param context
         * @param id
         * @param listener
         */
        void getTCityList(Context context, String id, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView{
        void getTUserByID(UserEntity entity);

        /**
         * Called after an update that counts as successful.
         */
        void updateUserInfo();

        /**
         * Receives one level of areas, from the top level or from the popup's next step.
         */
        void getTCityList(List<CategoryEntity> list);
    }

    abstract class Presenter extends BasePresenter<Model,View>{
        @Override
        public void onStart() {

        }

        abstract void getTUserByID(Context context);

        /**
         * Package-private, like the other two, so only classes in this package can call it.
         */
        abstract void updateUserInfo(Context context,String value,String field,String provinceID,String cityID,String areaID);

        abstract void getTCityList(Context context, String id);
    }
}
