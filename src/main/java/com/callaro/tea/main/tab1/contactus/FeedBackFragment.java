/*
 * Lets the user type feedback and send it through AdviceFeedbackPresenter. A tap on the submit
 * view reads the text box and shows a toast asking for content when it is empty; otherwise it
 * passes the text to the presenter. When the presenter reports success through addTFeedback, the
 * box is cleared for the next entry.
 */
package com.callaro.tea.main.tab1.contactus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.main.tab5.setting.adviceFeedback.AdviceFeedbackContract;
import com.callaro.tea.main.tab5.setting.adviceFeedback.AdviceFeedbackModel;
import com.callaro.tea.main.tab5.setting.adviceFeedback.AdviceFeedbackPresenter;
import com.callaro.tea.mvp.BaseMVPFragment;
import com.sobot.chat.utils.ToastUtil;

public class FeedBackFragment extends BaseMVPFragment<AdviceFeedbackPresenter, AdviceFeedbackModel> implements
        View.OnClickListener, AdviceFeedbackContract.View {

    private EditText mEtAdvice;

    private String feedback;

    private TextView mTvSubmit;
    private View mView;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_feedback, null);
        return mView;

    }

    @Override
    protected void initView(View view) {
        // Views are looked up in mView, the root kept by loadXml, so loadXml must have run before
        // initView.
        mEtAdvice = getViewById(mView, R.id.mEtAdvice);
        mTvSubmit = getViewById(mView, R.id.mTvSubmit);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mTvSubmit) {
            feedback = mEtAdvice.getText().toString();
            // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
            // is still sent.
            if (TextUtils.isEmpty(feedback)) {
                ToastUtil.showToast(mActivity, "请输入反馈内容");
            } else {
                mPresenter.addTFeedback(mActivity, feedback);
            }
        }
    }

    @Override
    public void addTFeedback() {
        mEtAdvice.setText("");
    }


}
