/*
 * Lets the user edit one profile field, chosen by the "type" intent extra ("name", "email" or
 * "company"), with the current value passed in "data". initViews reads both extras and sets the
 * title, hint and length limit to match. Tapping the confirm text checks the input for that type
 * and hands it to the presenter. The presenter calls updateUserInfo back on success, which shows a
 * toast and closes the screen.
 */
package com.callaro.tea.main.tab5.setting.personal.editPersonal;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.utils.ToastUtil;
import com.dalvavik.common.tool.StringUtil;

/**
 * 个人资料编辑Activity
 */
public class EditPersonalActivity extends BaseMVPActivity<EditPersonalPresenter,EditPersonalModel> implements View.OnClickListener,EditPersonalContract.View {
    private TextView mTvTitle;//编辑标题
    private TextView mTvEditTitle;//保存text
    /**
     * Field key from the "type" extra; it picks the UI setup in initUI, the check in submit and
     * the server parameter the model sends.
     */
    private String type;//类型
    private EditText mEditDetails;//编辑内容
    /**
     * Text taken from the edit box when confirm is tapped; submit reads this field, so it must be
     * set before submit runs.
     */
    private String datails;//编辑内容详情
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_edit_personal);
    }
    @Override
    public void initViews() {
        mTvTitle = getView(R.id.mTvTitle);
        mTvEditTitle = getView(R.id.mTvEditTitle);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvEditTitle.setText("确定");
        mEditDetails = getView(R.id.mEditDetails);
        // type must be present: initUI switches on it, and a switch on a null String throws
        // NullPointerException.
        type = getIntent().getStringExtra("type");
        String data = getIntent().getStringExtra("data");
        initUI(data);
        // Runs after initUI so the cursor lands after any prefilled value instead of at index 0.
        mEditDetails.setSelection(mEditDetails.length());//焦点强制放到最后
    }

    /**
     * 修改初始化
     * @param data
     */
    private void initUI(String data){
        // A type other than these three cases leaves the title and hint unset, and submit then
        // sends nothing for it.
        switch (type){
            case "name":
                mTvTitle.setText("姓名"); //标题名称
                mEditDetails.setHint("请输入姓名");
                // Names are capped at 8 characters; email and company allow 25.
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                // Skips prefilling when the value is empty or the literal text "null", so the hint
                // stays visible.
                if(!"".equals(data)&&!"null".equals(data)) {
                    mEditDetails.setText(data);
                }
                break;
            case "email":
                mTvTitle.setText("邮箱"); //标题名称
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                mEditDetails.setHint("请输入邮箱");
                // Sets plain text input, which replaces any input type the layout gave this box.
                mEditDetails.setInputType( EditorInfo.TYPE_CLASS_TEXT);
                if(!"".equals(data) &&!"null".equals(data)) {
                    mEditDetails.setText(data);
                }
                break;
            case "company":
                mTvTitle.setText("公司名称"); //标题名称
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                mEditDetails.setHint("请输入公司名称");
                if(!"".equals(data)&&!"null".equals(data)) {
                    mEditDetails.setText(data);
                }
                break;
        }
    }

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvTitleBack: //返回上一页
                finish();
                break;
            case R.id.mTvEditTitle: //保存修改提交
                // Capture the text first, because submit reads the field and not the view.
                datails = mEditDetails.getText().toString();
                submit();
                break;
        }
    }
    @Override
    public void initListeners() {
        // The confirm text is the one click source registered in this class.
        mTvEditTitle.setOnClickListener(this);
    }
    /**
     * 提交检测
     */
    private void submit(){
        // Name and company only need non-empty text, while email must pass StringUtil.isEmail.
        // Input that fails shows a toast, and nothing is sent.
        if("name".equals(type)){
                if(TextUtils.isEmpty(datails)){
                    ToastUtil.showShortToast("请输入姓名");
                }else {
                    mPresenter.updateUserInfo(mContext,datails,type);
                }
        }else if("company".equals(type)){
                if(TextUtils.isEmpty(datails)){
                    ToastUtil.showShortToast("请输入公司名称");
                }else {
                    mPresenter.updateUserInfo(mContext,datails,type);
                }
        }else if("email".equals(type)){
                if(!StringUtil.isEmail(datails)){
                    ToastUtil.showShortToast("请输入正确的邮箱地址");
                }else {
                    mPresenter.updateUserInfo(mContext,datails,type);
                }

        }
    }

    /**
     * Called by the presenter after a successful update; it closes the editor.
     */
    @Override
    public void updateUserInfo() {
        ToastUtil.showShortToast("个人资料编辑成功");
        finish();
    }
}
