/*
 * Activity shown as a dialog for putting one category under agency with a markup percentage. The
 * category name and id arrive as intent extras; the name is shown, and on confirm a non-empty rate
 * is sent with addTCategoryRate together with the user ID and a fixed unit of "1". Success marks
 * App.isAgency and closes; any other outcome shows the message and also closes, so a retry needs
 * the dialog opened again.
 */
package com.callaro.tea.main.tab5.agency;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.app.WsMethod;
import com.callaro.tea.handler.BaseHandler;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Description : 商品代理弹窗
 */

public class CommodityAgencyDialog extends AppCompatActivity implements View.OnClickListener {

    private TextView mTvName;
    private EditText mEtProportion;
    private String name, rate, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_commodity_agency_dialog);
        // Touching outside the window closes it the same way Cancel does, with nothing sent.
        setFinishOnTouchOutside(true);
        initViews();
        initData();
    }

    private void initViews() {
        mTvName = findViewById(R.id.mTvName);
        mEtProportion = findViewById(R.id.mEtProportion);
        // Puts the cursor after any text the layout already fills in.
        mEtProportion.setSelection(mEtProportion.length());
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        mTvName.setText(name);
        // A missing extra leaves id null, and the request is sent with it all the same.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBtnCancle:
                finish();
                break;
            case R.id.mBtnSure:
                // Only emptiness is checked; the text is sent exactly as typed.
                rate = mEtProportion.getText().toString();
                if (TextUtils.isEmpty(rate)) {
                    ToastUtil.showShortToast("请输入加价百分比");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("appUserID", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("categoryID", id));
        nameValuePairs.add(new BasicNameValuePair("rate", rate));
        nameValuePairs.add(new BasicNameValuePair("unit", "1"));

        // BaseHandler takes the method name and form fields; the request goes out only when
        // Start() is called, after the listener below is attached.
        BaseHandler handler = new BaseHandler<>(CommodityAgencyDialog.this, WsMethod.addTCategoryRate, nameValuePairs);
        handler.setOnPushDataListener(new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object result) {
                ToastUtil.showShortToast("商品代理成功");
                // App.isAgency is a static flag set on success, where other screens can read it.
                App.isAgency = true;
                finish();
            }

            @Override
            public void onPushError(String toastMessage) {
                // A reply of "ok" can arrive on the error path, so it is treated as success and
                // sets the same flag as onPushDataEvent.
                if ("ok".equals(toastMessage)){
                    ToastUtil.showShortToast("商品代理成功");
                    App.isAgency = true;
                }else {
                    ToastUtil.showShortToast(toastMessage);
                }
                finish();
            }
        });
        handler.Start();
    }
}
