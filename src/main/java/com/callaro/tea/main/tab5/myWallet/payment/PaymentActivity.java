/*
 * Screen that takes a payment amount, optional use of the cached account balance with a payment
 * password, and a choice of Alipay or WeChat Pay, then submits it through the presenter. initData
 * reads the intent extras and the stored balance to choose between order mode, where the amount is
 * fixed, and free-amount mode, where the user types it. settlemen copies payType into orderPayType
 * and calls either getOrderRepayData or addTPayment. The matching view callback then finishes on a
 * zero amount, or hands off to PayResultActivity or a payment SDK. Alipay runs on a worker thread
 * and reports back through mHandler on the main thread.
 */
package com.callaro.tea.main.tab5.myWallet.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.main.tab4.payResult.PayResultActivity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.alipay.AuthResult;
import com.callaro.tea.tool.alipay.PayResult;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvavik.common.tool.UtilHelper;

import java.util.Map;

/**
 * 付款;
 */
public class PaymentActivity extends BaseMVPActivity<PaymentPresenter, PaymentModel> implements PaymentContract.View, View.OnClickListener {

    private TextView mTvMoney, mTvBalance, mTvTitle1, mTvTitle2, mTvDesc1, mTvDesc2, mTvTotalMoney;
    private LinearLayout mLayBalance, mLayPay, mLayTv, mLayEt;
    private EditText mEtMoney, mEtRemarks, mEtPayCode;
    private ImageView mIvIsBalance, mIvAlipay, mIvWeChat;

    /**
     * title selects the mode by matching the order-payment title; totalAmount falls back to "0"
     * when the extra is null or empty.
     */
    private String title, orderID, totalAmount;//title:是否是订单还款
    private String payType = "1";//1:支付宝,2:微信支付
    /**
     * Copied from payType only when settlemen submits, so tapping the other method while a request
     * is pending cannot change which SDK handles the response.
     */
    private String orderPayType = "1";//付款请求发出时的支付方式
    /**
     * Holds the raw text of mEtMoney; afterTextChanged sets it to "0" when the field is empty, so
     * the later Double.valueOf calls always get a number.
     */
    private String editMoney = "";//输入的付款金额
    private String payPassword = "";//付款密码
    /**
     * Flipped only by the balance icon in onClick; it is read by the text watcher, by settlemen
     * for the password check and by the "1"/"0" flag sent to the server.
     */
    private boolean isBalance = false;//是否是输入余额去付款;
    /**
     * banlance is the balance string from PreferencesManager, replaced by "0" in initData when it
     * is null or empty.
     */
    private String banlance, remark;//eidtText的备注信息;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_payment);
    }

    @Override
    public void initViews() {
        // Created once with a null app id; onWxPay registers the id that comes back from the
        // server before each request.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        mTvMoney = getView(R.id.mTvMoney);
        mTvBalance = getView(R.id.mTvBalance);
        mTvTitle1 = getView(R.id.mTvTitle1);
        mTvTitle2 = getView(R.id.mTvTitle2);
        mTvDesc1 = getView(R.id.mTvDesc1);
        mTvDesc2 = getView(R.id.mTvDesc2);
        mTvTotalMoney = getView(R.id.mTvTotalMoney);
        mEtMoney = getView(R.id.mEtMoney);
        mEtRemarks = getView(R.id.mEtRemarks);
        mEtPayCode = getView(R.id.mEtPayCode);
        mIvIsBalance = getView(R.id.mIvIsBalance);
        mIvAlipay = getView(R.id.mIvAlipay);
        mIvWeChat = getView(R.id.mIvWeChat);
        mLayBalance = getView(R.id.mLayBalance);
        mLayPay = getView(R.id.mLayPay);
        mLayTv = getView(R.id.mLayTv);
        mLayEt = getView(R.id.mLayEt);

        mEtRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});//最大输入长度;
    }

    @Override
    public void initListeners() {
        mIvIsBalance.setOnClickListener(this);
        // initData runs before the watcher below is attached, so the amount it writes into
        // mEtMoney in order mode does not trigger afterTextChanged.
        initData();
        mEtMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point and cuts to two. Example: "12.345" has
                    // length 6 and the point at index 2, so 6-1-2=3 > 2 and the text becomes
                    // subSequence(0,5) = "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText re-enters the watcher; on that pass only two decimals remain, so
                        // the cut does not repeat.
                        mEtMoney.setText(s);
                        mEtMoney.setSelection(s.length());
                    }
                }
                //第一位输入小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtMoney.setText(s);
                    mEtMoney.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, so it sees the text after any correction made in
                // onTextChanged.
                editMoney = mEtMoney.getText().toString();
                if (TextUtils.isEmpty(editMoney)) {
                    editMoney = "0";
                    mTvTotalMoney.setText("¥0.00");
                } else {
                    mTvTotalMoney.setText("¥" + editMoney);
                }
                // With balance on, the payment-method section is hidden only when the balance
                // strictly exceeds the amount. Example: balance 50 and amount 30 gives GONE, while
                // 50 and 50 gives VISIBLE.
                if (isBalance) {
                    //变化实时的更新支付的状态;
                    mLayPay.setVisibility(Double.valueOf(banlance) > Double.valueOf(editMoney) ? View.GONE : View.VISIBLE);
                } else {
                    mLayPay.setVisibility(View.VISIBLE);
                }
            }
        });
        mPresenter.getRechargeInfo(mContext);
    }

    @Override
    public void initData() {
        // The balance comes from local preferences, not from the server, each time initData runs.
        banlance = PreferencesManager.getInstance().getBanlance();
        //是否是订单付款;
        title = getIntent().getStringExtra("title");
        ((TextView) getView(R.id.mTvTitle)).setText(title);
        totalAmount = getIntent().getStringExtra("totalAmount");
        orderID = getIntent().getStringExtra("orderID");
        if (totalAmount == null || "".equals(totalAmount)) {
            totalAmount = "0";
        }
        // Order mode shows the amount read-only but also loads it into mEtMoney, because settlemen
        // reads the amount from that field and rejects it when empty.
        if ("订单付款".equals(title)) {
            isBalance = false;
            mLayEt.setVisibility(View.GONE);
            mLayTv.setVisibility(View.VISIBLE);
            mTvMoney.setText(totalAmount);
            mEtMoney.setText(totalAmount);
            if (banlance == null || banlance.isEmpty()) {
                banlance = "0";
            }
            // The balance row appears only when the parsed balance is nonzero.
            mLayBalance.setVisibility(Double.valueOf(banlance) != 0 ? View.VISIBLE : View.GONE);
            StringUtils.formatMoney("账户余额：¥", banlance, mTvBalance);
            mLayPay.setVisibility(View.VISIBLE);//如果是订单付款;则不需要输入金额;
        } else {
            // Free-amount mode starts with an empty entry field and the total at the default "¥0".
            mLayEt.setVisibility(View.VISIBLE);
            mLayTv.setVisibility(View.GONE);
            mEtMoney.setText("");
            mEtMoney.setSelection(0);
            if (banlance == null || banlance.isEmpty()) {
                banlance = "0";
            }
            mLayBalance.setVisibility(Double.valueOf(banlance) != 0 ? View.VISIBLE : View.GONE);
            mLayPay.setVisibility(View.VISIBLE);
            StringUtils.formatMoney("账户余额：¥", banlance, mTvBalance);//账户余额;
        }
        mTvTotalMoney.setText("¥" + totalAmount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the balance icon gets its listener in initListeners; the other ids are handled
            // here when their views dispatch to this listener.
            case R.id.mIvTitleBack://返回
                finish();
                break;
            case R.id.mLayAlipay:  //支付宝
                mIvAlipay.setImageResource(R.drawable.ic_dui_checked);
                mIvWeChat.setImageResource(R.drawable.ic_dui_unchecked);
                // Stores the choice only; it takes effect when settlemen copies it into
                // orderPayType.
                payType = "1";
                break;
            case R.id.mLayWeChat://微信
                mIvAlipay.setImageResource(R.drawable.ic_dui_unchecked);
                mIvWeChat.setImageResource(R.drawable.ic_dui_checked);
                payType = "2";
                break;
            case R.id.mIvIsBalance://余额支付
                // In free-amount mode the typed amount becomes totalAmount for the balance
                // comparison; an empty entry shows a toast and returns without toggling.
                if (!"订单付款".equals(title)) {
                    totalAmount = editMoney = mEtMoney.getText().toString();
                    if (TextUtils.isEmpty(totalAmount)) {//如果没有输入，则是0；
                        totalAmount = "0";
                        ToastUtil.showShortToast("请输入付款金额");
                        return;
                    }
                }
                // Uses the value of isBalance from before the flip on the last line of this case.
                // Example: false means it is being turned on, so it shows ic_yes and the password
                // field.
                mIvIsBalance.setImageResource(isBalance ? R.drawable.ic_deny : R.drawable.ic_yes);
                mEtPayCode.setVisibility(isBalance ? View.GONE : View.VISIBLE);
                // When the balance covers the amount, turning balance on hides the payment methods
                // and turning it off shows them. Example: balance 100 and amount 80 with isBalance
                // false gives GONE.
                if (Double.valueOf(banlance) > Double.valueOf(totalAmount)) {
                    //当用户余额大于付款金额的时候
                    mLayPay.setVisibility(isBalance ? View.VISIBLE : View.GONE);
                } else {
                    mLayPay.setVisibility(View.VISIBLE);
                }
                isBalance = !isBalance;
                break;
            case R.id.mTvSettlemen://结算
                settlemen();
                break;
        }
    }

    @Override
    public void getRechargeInfo(RechargeInfoEntity entity) {
        // Fills the two method descriptions from the first two entries of the pay list; a null
        // entity leaves the layout defaults.
        if (entity != null) {
            mTvTitle1.setText(entity.getPayList().get(0).getTitle());
            mTvTitle2.setText(entity.getPayList().get(1).getTitle());
            mTvDesc1.setText(entity.getPayList().get(0).getDesc());
            mTvDesc2.setText(entity.getPayList().get(1).getDesc());
        }
    }

    @Override
    public void getOrderRepayData(PayOrderEntity entity) {
        // An amount of "0" means the server settled the order without a payment SDK, so the screen
        // jumps to the order details; otherwise PayResultActivity receives the order id, the
        // submitted method and the whole entity. Both branches finish this screen.
        if ("0".equals(entity.getAmount())) {
            //余额付款成功
            ToastUtil.showShortToast("支付成功");
            startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("id", orderID));
        } else {
            ToastUtil.showShortToast("前去支付");
            Intent intent = new Intent();
            intent.setClass(mContext, PayResultActivity.class);
            //订单ID
            intent.putExtra("orderID", orderID);
            //支付方式
            intent.putExtra("payType", orderPayType);
            //支付信息
            Bundle bundle = new Bundle();
            bundle.putSerializable("PayOrderEntity", entity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void addTPayment(PayOrderEntity entity) {
        // A nonzero amount is routed by orderPayType, not by payType: "1" goes to Alipay with the
        // server's signed string, and anything else goes to WeChat with the server's fields.
        if ("0".equals(entity.getAmount())) {//余额付款
            ToastUtil.showShortToast("付款成功");
            finish();
        } else {
            if ("1".equals(orderPayType)) {
                onAliPay(entity.getAli_sign());
            } else {
                //微信支付
                onWxPay(entity.getApp_id(),
                        entity.getPartner(),
                        entity.getPrepay_id(),
                        entity.getNonce_str(),
                        entity.getTimestamp(),
                        entity.getSign());
            }
        }
    }

    //确认付款
    private void settlemen() {
        payPassword = mEtPayCode.getText().toString();//付款密码
        editMoney = mEtMoney.getText().toString();//付款金额
        remark = mEtRemarks.getText().toString();//其他信息
        if (TextUtils.isEmpty(editMoney)) {
            ToastUtil.showShortToast("请输入金额");
            return;
        }
        // The password is required only when balance is used; otherwise an empty string is hashed
        // and sent.
        if (isBalance) {
            if (TextUtils.isEmpty(payPassword)) {
                ToastUtil.showShortToast("您还未输入支付密码");
                return;
            }
        }

        orderPayType = payType;
        if ("订单付款".equals(title)) {
            //订单付款--订单还款;
            App.isOrder = true;
            App.orderID = orderID;
            // The password is sent as its MD5 hash from UtilHelper.getMD5Str, and the balance flag
            // as "1" or "0".
            mPresenter.getOrderRepayData(mContext, orderID, payType, isBalance ? "1" : "0", UtilHelper.getMD5Str(payPassword));
        } else {
            App.isOrder = false;
            //余额付款/第三方支付
            if (Double.valueOf(editMoney) > 0) {//判断付款金额是否大于0；
                mPresenter.addTPayment(mContext, isBalance ? "1" : "0", editMoney, remark, UtilHelper.getMD5Str(payPassword), payType);
            } else {
                ToastUtil.showShortToast("您输入的金额不能等于0");
            }
        }
    }

    private IWXAPI msgApi;

    /**
     * Builds a WeChat PayReq from the server's signed fields, with a fixed packageValue, and
     * records this activity in App.activity before sending it.
     */
    private void onWxPay(String appId, String partnerId, String prepayId,
            String nonce_str, String timestamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce_str;
        req.timeStamp = timestamp;
        req.sign = sign;
        msgApi.registerApp(appId);
        App.activity = this;
        msgApi.sendReq(req);
    }

    /**
     * Within this class only onAliPay posts SDK_PAY_FLAG; SDK_AUTH_FLAG is handled but never sent
     * here.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created during activity construction on the main thread, so handleMessage runs on that
     * thread and may touch views and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                        // Only a success closes the screen; on failure the user stays and can
                        // submit again.
                        finish();
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread and posts its result
     * map to mHandler.
     */
    private void onAliPay(final String aliSign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
                Map result = alipay.payV2(aliSign, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
