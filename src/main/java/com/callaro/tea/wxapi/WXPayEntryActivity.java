/*
 * Receives the result of a WeChat payment and turns it into app state and user feedback. onCreate
 * builds the SDK handle and passes the launching Intent to handleIntent, and onNewIntent does the
 * same for later Intents; handleIntent calls back onResp or onReq. For a pay response, errCode is
 * stored in App.WxPayScuccess. App.isOrder then decides whether the outcome goes to a live
 * PayResultActivity or to a toast, and the activity finishes itself.
 */
package com.callaro.tea.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.main.tab4.payResult.PayResultActivity;
import com.callaro.tea.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调activity
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab4_payresult);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when this activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);

            App.WxPayScuccess = resp.errCode;

            // Codes -1 and -2 are treated as failure. Order payments notify PayResultActivity if
            // one exists, and other payments show the failure or cancel text as a toast. Any other
            // non-zero code gets no feedback.
            if (App.WxPayScuccess == -1 || App.WxPayScuccess == -2) {
                if (App.isOrder) {
                    if (PayResultActivity.instance != null)
                        PayResultActivity.instance.change(false);
                } else {
                    String tip = "";
                    if (App.WxPayScuccess == -1) {
                        tip = "付款失败";
                    } else if (App.WxPayScuccess == -2) {
                        tip = "用户取消支付";
                    }
                    ToastUtil.showShortToast(tip);
                }
            } else if (App.WxPayScuccess == 0) {
                if (App.isOrder) {
                    if (PayResultActivity.instance != null)
                        PayResultActivity.instance.change(true);
                } else {
                    ToastUtil.showShortToast("充值成功");
                }

                // App.activity is finished only on success; it is null after a restart or once
                // the paying screen has cleared it.
                if (App.activity != null)
                    App.activity.finish();
                App.activity = null;

            }

            // This is reached only for pay responses; other response types leave this screen open.
            finish();
        }

    }


    @Override
    public void onReq(BaseReq baseReq) {

    }


}
