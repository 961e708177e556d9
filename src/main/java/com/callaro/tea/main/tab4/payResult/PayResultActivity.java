/*
 * Starts payment as soon as the screen opens and shows the outcome. initData reads the order id,
 * the pay type and a serialized PayOrderEntity, records the order in App, then calls pay. pay
 * sends a WeChat request when payType is "2", and an Alipay request on a worker thread for any
 * other value. The Alipay result is posted back through mHandler to the main thread and mapped to
 * change. The WeChat path sets App.activity, and the static instance lets other code call change.
 * Repay runs pay again with the same entity.
 */
package com.callaro.tea.main.tab4.payResult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.mvp.BaseActivity;
import com.callaro.tea.tool.alipay.PayResult;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 订单支付：进入即调起支付宝/微信，结果由 change 显示
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in setContentView and cleared in onDestroy only while it still points to this activity,
     * so an older instance being destroyed does not wipe a newer one.
     */
    public static PayResultActivity instance;

    private static final int SDK_PAY_FLAG = 1;

    private ImageView mIvState;
    private TextView mTvState;
    private String orderID, payType;
    private PayOrderEntity entity;
    private IWXAPI msgApi;

    @Override
    public void setContentView() {
        instance = this;
        setContentView(R.layout.activity_tab4_payresult);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("订单支付");
        mIvState = getView(R.id.mIvState);
        mTvState = getView(R.id.mTvState);
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        orderID = getIntent().getStringExtra("orderID");
        payType = getIntent().getStringExtra("payType");
        entity = (PayOrderEntity) getIntent().getSerializableExtra("PayOrderEntity");
        StringUtils.formatMoney("¥", entity.getAmount(), getView(R.id.mTvMoney));
        // The order flag and id are stored in App before paying, so code outside this activity can
        // read which order is being paid.
        App.isOrder = true;
        App.orderID = orderID;
        pay();
    }

    private void pay() {
        mTvState.setText("正在支付...");
        if ("2".equals(payType)) {
            PayReq req = new PayReq();
            req.appId = entity.getApp_id();
            req.partnerId = entity.getPartner();
            req.prepayId = entity.getPrepay_id();
            // The WeChat SDK expects this fixed package value for app payments, while the ids,
            // nonce, timestamp and sign all come from the entity.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = entity.getNonce_str();
            req.timeStamp = entity.getTimestamp();
            req.sign = entity.getSign();
            // The app id is registered with the WeChat API before sendReq is called.
            msgApi.registerApp(entity.getApp_id());
            App.activity = this;
            msgApi.sendReq(req);
        } else {
            // Alipay's payV2 blocks until its flow ends, so it runs off the main thread and
            // reports back through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayResultActivity.this);
                    Map<String, String> result = alipay.payV2(entity.getAli_sign(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为 9000 代表支付成功
                change(TextUtils.equals(payResult.getResultStatus(), "9000"));
            }
        }
    };

    /**
     * 支付结果（微信支付由 WXPayEntryActivity 回调）
     */
    public void change(boolean success) {
        // Success opens the order details and finishes this screen. Failure stays here with the
        // deny icon, so the user can repay or look at the order.
        if (success) {
            ToastUtil.showShortToast("支付成功");
            startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("id", orderID));
            finish();
        } else {
            mIvState.setImageResource(R.drawable.ic_deny);
            mTvState.setText("支付失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvRepay:
                pay();
                break;
            case R.id.mTvLookOrder:
                startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("id", orderID));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
