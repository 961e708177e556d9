/*
 * Submits feedback through AdviceFeedbackModel. On success it shows a confirmation toast and tells
 * the view to close; on error it shows the message.
 */
package com.callaro.tea.main.tab5.setting.adviceFeedback;

import android.content.Context;

import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.ToastUtil;

public class AdviceFeedbackPresenter extends AdviceFeedbackContract.Presenter {

    @Override
    public void addTFeedback(Context context, String feedback) {
        mModel.addTFeedback(context, feedback, new BaseHandler.OnPushDataListener<UserEntity>(){
            @Override
            public void onPushDataEvent(UserEntity o) {
                ToastUtil.showShortToast("反馈已提交完成");
                mView.addTFeedback();
            }

            @Override
            public void onPushError(String s) {
                // The same success handling runs when "ok" comes back through the error callback,
                // so both paths show the toast and close the screen.
                if ("ok".equals(s)) {
                    ToastUtil.showShortToast("反馈已提交完成");
                    mView.addTFeedback();
                } else {
                    // Any other error string is shown as it is, and the view stays open.
                    ToastUtil.showShortToast(s);
                }
            }
        });
    }




}
