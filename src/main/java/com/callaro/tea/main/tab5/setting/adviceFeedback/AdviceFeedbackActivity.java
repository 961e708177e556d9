/*
 * Runs the feedback screen. On submit it reads the text box, rejects empty input with a toast, and
 * otherwise sends the text through AdviceFeedbackPresenter; when the presenter reports success,
 * addTFeedback closes the screen.
 */
package com.callaro.tea.main.tab5.setting.adviceFeedback;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;

public class AdviceFeedbackActivity extends BaseMVPActivity<AdviceFeedbackPresenter,AdviceFeedbackModel>
        implements View.OnClickListener, AdviceFeedbackContract.View {

    private EditText mEtAdvice;
    /**
     * Holds the text most recently submitted; it is overwritten on every submit tap.
     */
    private String feedback;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_advice);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("意见反馈");
        mEtAdvice = getView(R.id.mEtAdvice);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mTvSubmit:
                feedback = mEtAdvice.getText().toString();
                // TextUtils.isEmpty only rejects zero-length text, so input made of spaces alone
                // is still sent.
                if (TextUtils.isEmpty(feedback)) {
                    ToastUtil.showShortToast("请输入反馈内容");
                } else {
                    mPresenter.addTFeedback(mContext,feedback);
                }

                break;
        }
    }

    @Override
    public void addTFeedback() {
        // Only the presenter's success paths call this, so the screen stays open after an error
        // and the text can be sent again.
        finish();
    }
}
