/*
 * Sells a monthly or yearly membership. initData asks the presenter for membership details, and
 * getVipDetail fills in prices, balance and the introduction link, and decides whether the monthly
 * option is offered. onClick keeps the plan, month count, balance use and payment method in fields
 * and recomputes the displayed total. The settle button sends these to the presenter, first
 * through a confirmation dialog when isVerify is "1". The order reply in buyUserVip either closes
 * the screen or hands off to the Alipay or WeChat SDK, and the Alipay result is posted back to
 * mHandler.
 */
package com.callaro.tea.main.tab5.payVip;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.PayOrderEntity;
import com.callaro.tea.entity.VipDetailEntity;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.alipay.AuthResult;
import com.callaro.tea.tool.alipay.PayResult;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.web.MyWebViewActivity;
import com.callaro.tea.widget.InfoDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvavik.common.tool.UtilHelper;

import java.util.Map;

/**
 * 会员支付
 */
public class PayVipActivity extends BaseMVPActivity<PayVipPresenter, PayVipModel> implements PayVipContract.View, View.OnClickListener {

    private TextView mTvTitle, mTvEditTitle, mTvTime,
            mTvMonthTitle, mTvYearTitle, mTvMonthPrice, mTvYearPrice, mTvMonthNumber, mTvYearContent,
            mTvBalance, mTvTotalMoney;
    private ImageView mIvSubtract, mIvAdd, mIvIsBalance, mIvAlipay, mIvWeChat;
    private EditText mEtPayCode;
    /**
     * isMonth chooses the monthly or the yearly plan. isBalance records whether the account
     * balance is used, which also makes a pay password required.
     */
    private boolean isMonth = true, isBalance = false;
    /**
     * The subtract button never takes monthNumber below 1. payType 1 leads to Alipay in
     * buyUserVip, and any other value leads to WeChat.
     */
    private int monthNumber = 1, payType = 1;
    /**
     * The prices are 30 and 360 until getVipDetail replaces them. price is only the displayed
     * total, because the order is sent as plan and month count, not as this amount. doubleBanlance
     * holds the parsed account balance.
     */
    private double monthPrice = 30, yearPrice = 360, price = 0, doubleBanlance = 0;
    private CardView mMonthCardView, mYearCardView;
    /**
     * When isVerify is "1", the settle button shows a confirmation dialog before sending.
     */
    private String vipIntroduceUrl, isVerify = "0";
    private View mView;
    private IWXAPI msgApi;

    /**
     * These are the what codes that tell mHandler which kind of SDK result a Message carries.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_pay_vip);
    }

    @Override
    public void initViews() {
        // The WeChat API is created without an app id. onWxPay registers the id that comes with
        // each order.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("会员购买");
        mTvEditTitle = getView(R.id.mTvEditTitle);
        mTvEditTitle.setVisibility(View.VISIBLE);
        mTvEditTitle.setOnClickListener(this);
        mTvEditTitle.setText("购买记录");

        mTvTime = getView(R.id.mTvTime);
        mView = getView(R.id.mView);
        mMonthCardView = getView(R.id.mMonthCardView);
        mYearCardView = getView(R.id.mYearCardView);
        mTvMonthTitle = getView(R.id.mTvMonthTitle);
        mTvYearTitle = getView(R.id.mTvYearTitle);
        mTvMonthPrice = getView(R.id.mTvMonthPrice);
        mTvYearPrice = getView(R.id.mTvYearPrice);
        mTvMonthNumber = getView(R.id.mTvMonthNumber);
        mTvYearContent = getView(R.id.mTvYearContent);

        mTvBalance = getView(R.id.mTvBalance);
        mIvSubtract = getView(R.id.mIvSubtract);
        mIvAdd = getView(R.id.mIvAdd);
        mIvIsBalance = getView(R.id.mIvIsBalance);
        mEtPayCode = getView(R.id.mEtPayCode);

        mIvAlipay = getView(R.id.mIvAlipay);
        mIvWeChat = getView(R.id.mIvWeChat);
        mTvTotalMoney = getView(R.id.mTvTotalMoney);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // getVipDetail below applies the detail reply to the screen.
        mPresenter.getVipDetail(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle:
                startActivity(new Intent(mContext, PayVipRecordActivity.class));
                break;
            case R.id.mMonthCardView:
                isMonth = true;
                mTvMonthNumber.setText(monthNumber + "个月");
                // For example, three months at the default 30 give 90.0, shown as "¥90.0".
                // Switching to monthly keeps the current count, which is 1 after any yearly
                // selection.
                price = monthNumber * monthPrice;
                mTvTotalMoney.setText("¥" + price);
                setVipType();
                break;
            case R.id.mYearCardView:
                isMonth = false;
                // The yearly plan has one fixed price, so the count resets to 1 and is sent as
                // "1".
                monthNumber = 1;
                mTvMonthNumber.setText(monthNumber + "个月");
                price = yearPrice;
                mTvTotalMoney.setText("¥" + price);
                setVipType();
                break;
            case R.id.mIvSubtract:
                // The count buttons only act while the monthly plan is chosen.
                if (!isMonth) return;
                if (monthNumber <= 1) {
                    ToastUtil.showShortToast("不能再减了");
                    return;
                }
                monthNumber = monthNumber - 1;
                mTvMonthNumber.setText(monthNumber + "个月");
                price = monthNumber * monthPrice;
                mTvTotalMoney.setText("¥" + price);
                break;
            case R.id.mIvAdd:
                if (!isMonth) return;
                monthNumber = monthNumber + 1;
                mTvMonthNumber.setText(monthNumber + "个月");
                price = monthNumber * monthPrice;
                mTvTotalMoney.setText("¥" + price);
                break;
            case R.id.mIvIsBalance:
                // With no positive balance, balance payment is forced off and the password field
                // is hidden.
                if (doubleBanlance <= 0) {
                    ToastUtil.showShortToast("您的余额不足，请选择其他支付方式");
                    isBalance = false;
                    mIvIsBalance.setImageResource(R.drawable.ic_deny);
                    mEtPayCode.setVisibility(View.GONE);
                    return;
                }
                // Both lines read isBalance before the next line flips it, so turning balance on
                // shows the tick and the password field.
                mIvIsBalance.setImageResource(!isBalance ? R.drawable.ic_yes : R.drawable.ic_deny);
                mEtPayCode.setVisibility(isBalance ? View.GONE : View.VISIBLE);
                isBalance = !isBalance;
                // Choosing balance clears both payment-method ticks. payType itself is not changed
                // here.
                mIvAlipay.setImageResource(R.drawable.ic_dui_unchecked);
                mIvWeChat.setImageResource(R.drawable.ic_dui_unchecked);
                break;
            case R.id.mLayAlipay:
                mIvAlipay.setImageResource(R.drawable.ic_dui_checked);
                mIvWeChat.setImageResource(R.drawable.ic_dui_unchecked);
                payType = 1;
                break;
            case R.id.mLayWeChat:
                mIvAlipay.setImageResource(R.drawable.ic_dui_unchecked);
                mIvWeChat.setImageResource(R.drawable.ic_dui_checked);
                payType = 2;
                break;
            case R.id.mTvSettlemen:
                final String password = mEtPayCode.getText().toString();
                // A password is needed only when the balance is used. It is hashed with getMD5Str
                // before it is sent, and an empty string is sent otherwise.
                if (isBalance && TextUtils.isEmpty(password)) {
                    ToastUtil.showShortToast("请输入支付密码");
                    return;
                }
                if (TextUtils.equals(isVerify, "1")) {
                    showVerify(password);
                } else {
                    // vipType is "1" for monthly and "2" for yearly. useUserAmount is "1" when the
                    // balance is used.
                    mPresenter.buyUserVip(mContext, payType + "", isBalance ? "1" : "0"
                            , isMonth ? "1" : "2", monthNumber + "", isBalance ? UtilHelper.getMD5Str(password) : "");
                }
                break;
            case R.id.mTvVipIntroduce:
                // While the link has not loaded, the detail request is sent again so that a later
                // tap can open the page.
                if (TextUtils.isEmpty(vipIntroduceUrl)) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    mPresenter.getVipDetail(mContext);
                    return;
                }
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("url", vipIntroduceUrl)
                        .putExtra("title", "会员介绍"));
                break;
        }
    }

    /**
     * The confirm listener builds the same request as the direct path in onClick, reading the
     * fields at the moment confirm is tapped. Cancel only dismisses the dialog.
     */
    private void showVerify(final String password) {
        InfoDialog mTipsDialog = new InfoDialog(mContext, "购买提示", "请准备好代理资料，注意接听审核电话，审核通过后，方可享受代理价");
        mTipsDialog.setCancelButtonText("取消");
        mTipsDialog.setConfirmButtonText("确认");
        mTipsDialog.setTitleGone(true);
        mTipsDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        mTipsDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mPresenter.buyUserVip(mContext, payType + "", isBalance ? "1" : "0"
                        , isMonth ? "1" : "2", monthNumber + "", isBalance ? UtilHelper.getMD5Str(password) : "");
            }
        });
        mTipsDialog.show();
    }

    /**
     * Only restyles the two plan cards and the count controls from isMonth. The callers set price
     * and count.
     */
    private void setVipType() {
        mMonthCardView.setSelected(isMonth);
        mYearCardView.setSelected(!isMonth);
        mIvSubtract.setImageResource(isMonth ? R.drawable.icon_number_subtract_select : R.drawable.icon_number_subtract);
        mIvAdd.setImageResource(isMonth ? R.drawable.icon_number_add_select : R.drawable.icon_number_add);
        mTvMonthNumber.setTextColor(getResources().getColor(isMonth ? R.color.title_color : R.color.c333));
        mTvYearContent.setTextColor(getResources().getColor(isMonth ? R.color.c333 : R.color.title_color));
        mTvMonthTitle.setBackgroundColor(getResources().getColor(isMonth ? R.color.title_color : R.color.white));
        mTvMonthTitle.setTextColor(getResources().getColor(isMonth ? R.color.white : R.color.title_color));
        mTvYearTitle.setBackgroundColor(getResources().getColor(isMonth ? R.color.white : R.color.title_color));
        mTvYearTitle.setTextColor(getResources().getColor(isMonth ? R.color.title_color : R.color.white));
    }

    @Override
    public void getVipDetail(VipDetailEntity result) {
        // A null reply leaves the defaults and the current display unchanged.
        if (result != null) {
            mTvTime.setText(result.getVipTime());
            vipIntroduceUrl = result.getVipIntroduceUrl();
            isVerify = result.getIsVerify();
            monthPrice = result.getVipMonthPrice();
            yearPrice = result.getVipYearPrice();
            mTvYearContent.setText("返" + result.getVipCoupon() + "元抵用券");
            // The balance is parsed for the check in onClick, while the raw string is formatted
            // into the balance label.
            doubleBanlance = Double.valueOf(result.getAmount());
            StringUtils.formatMoney("账户余额：¥", result.getAmount(), mTvBalance);
            mTvMonthPrice.setText(monthPrice + "");
            mTvYearPrice.setText(yearPrice + "");
            // When isInvite is "1", the monthly card and mView are hidden and the yearly plan is
            // forced. Otherwise the monthly plan is chosen, at one month's price.
            if (result.getIsInvite().equals("1")) {
                mMonthCardView.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                isMonth = false;
                price = yearPrice;
            } else {
                mMonthCardView.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                isMonth = true;
                price = monthPrice;
            }
            mTvTotalMoney.setText("¥" + price);
            setVipType();
        }
    }

    @Override
    public void buyUserVip(PayOrderEntity result) {
        // When the returned amount is exactly "0", no third-party payment is started, and the
        // screen shows a toast and closes.
        if (("0").equals(result.getAmount())) {
            ToastUtil.showShortToast("付款成功");
            finish();
        } else if (payType == 1) {
            onAliPay(result.getAli_sign());
        } else {
            onWxPay(result.getApp_id(), result.getPartner(), result.getPrepay_id()
                    , result.getNonce_str(), result.getTimestamp(), result.getSign());
        }
    }

    private void onWxPay(String appId, String partnerId, String prepay_id, String nonce_str, String timestamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepay_id;
        // This is the fixed package value the WeChat SDK uses for app payment requests.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce_str;
        req.timeStamp = timestamp;
        req.sign = sign;
        // The order's app id is registered before sending. App.activity and App.isOrder are
        // app-wide static fields, and they are set before sendReq.
        msgApi.registerApp(appId);
        App.activity = this;
        App.isOrder = false;
        msgApi.sendReq(req);
    }

    private void onAliPay(final String ali_sign) {
        // payV2 blocks until the user finishes paying, so it runs on a new thread. The true
        // argument asks the SDK to show its loading UI, and the result map is posted back tagged
        // SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayVipActivity.this);
                Map<String, String> result = alipay.payV2(ali_sign, true);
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

    /**
     * The handler is bound to the thread that builds the activity, so results posted from the pay
     * thread are handled there and can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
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
                        PayVipActivity.this.finish();
                    } else {
                        // Any other status leaves the screen open, so the user can settle again.
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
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
}
