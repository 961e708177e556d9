/*
 * Runs the recharge screen: it loads preset amounts and two payment channels through the
 * presenter, lets the user pick a preset tile or type an amount, and mirrors the choice into a
 * total label. On checkout it asks the presenter for an order. The reply is either paid with the
 * Alipay SDK on a worker thread, whose result comes back through mHandler, or turned into a WeChat
 * PayReq. Tile clicks, typed text and the isNotify flag all write the same total label, so
 * whichever changed last sets the amount sent. The balance is reloaded on every resume.
 */
package com.callaro.tea.main.tab5.myWallet.recharge;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.app.App;
import com.callaro.tea.entity.RechargeEntity;
import com.callaro.tea.entity.RechargeInfoEntity;
import com.callaro.tea.entity.UserEntity;
import com.callaro.tea.main.tab5.adapter.RechargeAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.alipay.AuthResult;
import com.callaro.tea.tool.alipay.PayResult;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.utils.StringUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.CustomStaggeredGridLayoutManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseMVPActivity<RechargePresenter, RechargeModel> implements RechargeContract.View, View.OnClickListener {

    private RechargeAdapter mAdapter;
    private TextView mTvTotalAmount;
    private EditText EtNumber;

    /**
     * "1" selects Alipay and "2" selects WeChat. The same string is sent to the server as payType;
     * doRecharge branches on the copy kept when the request was sent.
     */
    private String mPayType = "1";
    /**
     * Written only at checkout, from mPayType, and read only by doRecharge.
     */
    private String mOrderPayType = "1";//下单时选择的支付方式
    private ImageView mIvWeChat;
    private ImageView mIvAlipay;
    private TextView mTvTitle2;
    private TextView mTvTitle1;
    private TextView mTvDesc1;
    private TextView mTvDesc2;
    private TextView mTvBanlance;
    private TextView mTvDecimals;
    /**
     * Set when a preset tile is picked. The next edit of EtNumber then clears every tile's
     * selection and resets the flag, so typed text and a highlighted tile are not shown together.
     */
    private boolean isNotify;

    /**
     * 微信支付api类
     */
    private IWXAPI msgApi;

    /**
     * 支付宝标记
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built by the field initializer on the UI thread, so handleMessage runs there and may show
     * toasts. The worker thread in onAliPay posts its result map here under SDK_PAY_FLAG.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                case SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatusStr = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatusStr, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab5_recharge);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("充值到余额");
        RecyclerView recyclerView = getView(R.id.mRecyclerView);
        // Three columns, so preset amounts fill rows of three in the order the server returns
        // them.
        StaggeredGridLayoutManager layoutManager = new CustomStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; getRechargeInfo fills it with setNewData once the server replies.
        recyclerView.setAdapter(mAdapter = new RechargeAdapter(null));
        mTvTotalAmount = getView(R.id.mTvTotalAmount);
        EtNumber = getView(R.id.EtNumber);
        mIvAlipay = getView(R.id.mIvAlipay);
        mIvWeChat = getView(R.id.mIvWeChat);
        mTvTitle2 = getView(R.id.mTvTitle2);
        mTvTitle1 = getView(R.id.mTvTitle1);
        mTvDesc1 = getView(R.id.mTvDesc1);
        mTvDesc2 = getView(R.id.mTvDesc2);
        mTvBanlance = getView(R.id.mTvBanlance);
        mTvDecimals = getView(R.id.mTvDecimals);

    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<RechargeInfoEntity.AmountListBean> data = adapter.getData();
                int id = view.getId();
                if (id == R.id.tvNumber) {
                    // Cleared while isNotify is still false, so this clear does not deselect tiles
                    // in beforeTextChanged. Its onTextChanged writes 0.00 to the total, which the
                    // setText below then overwrites with the tile amount.
                    EtNumber.setText("");
                    // Set only after the clear, so it is the user's next typing that deselects the
                    // tiles.
                    isNotify = true;
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    mTvTotalAmount.setText(data.get(position).getAmount());
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

        EtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs once per tile pick: it deselects every tile before the typed text takes
                // effect, then lowers the flag.
                if (isNotify) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {

                        mAdapter.getData().get(i).setSelect(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    isNotify = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



                // Keeps at most two decimals. For 12.345 the dot is at index 2 and 6 - 1 - 2 = 3 >
                // 2, so the text is cut to its first 2 + 3 = 5 characters, 12.34, and the cursor
                // moves to the end. The setText re-enters this watcher, which then finds the text
                // valid.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        EtNumber.setText(s);
                        EtNumber.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0., with the cursor placed after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    EtNumber.setText(s);
                    EtNumber.setSelection(2);
                }
                // Read back from the field rather than from s, so the total reflects any rewrite
                // above; an empty field shows 0.00.
                String number = EtNumber.getText().toString();
                if (number.isEmpty()) {
                    mTvTotalAmount.setText("0.00");
                } else {
                    mTvTotalAmount.setText(number);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void initData() {
        // Created without an app id; onWxPay registers the id carried by each order before
        // sending.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        mPresenter.getRechargeInfo(mContext);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAlipay:
                mIvAlipay.setBackgroundResource(R.drawable.ic_dui_checked);
                mIvWeChat.setBackgroundResource(R.drawable.ic_dui_unchecked);
                mPayType = "1";
                break;
            case R.id.mLayWeChat:
                mIvAlipay.setBackgroundResource(R.drawable.ic_dui_unchecked);
                mIvWeChat.setBackgroundResource(R.drawable.ic_dui_checked);
                mPayType = "2";
                break;
            case R.id.mTvSettlemen:
                // The total label holds either the picked tile amount or the typed text, so this
                // is the amount sent. A zero value such as 0.00 is refused before any order is
                // made.
                String amount = mTvTotalAmount.getText().toString();
                if (Double.valueOf(amount) == 0) {
                    ToastUtil.showShortToast("充值金额不能为0");
                    return;
                }
                mOrderPayType = mPayType;
                mPresenter.doRecharge(mContext, amount, mPayType);
                break;
        }
    }


    @Override
    public void onResume() {
        // Reloads the balance every time the screen comes to the foreground, the first start
        // included.
        mPresenter.getTUserByID(mContext);
        super.onResume();
    }

    @Override
    public void getTUserByID(UserEntity userEntity) {
        if (userEntity != null) {
            // A null reply is ignored. Otherwise the amount is passed to StringUtils.formatMoneyS
            // with the balance and decimals views, then cached in PreferencesManager.
            StringUtils.formatMoneyS(userEntity.getAmount(), mTvBanlance, mTvDecimals);
            PreferencesManager.getInstance().setBanlance(userEntity.getAmount());
        }
    }

    @Override
    public void getRechargeInfo(RechargeInfoEntity rechargeInfoEntity) {
        if (rechargeInfoEntity != null) {
            // Replaces the preset tiles and resets the total, so a reload drops any earlier pick.
            mAdapter.setNewData(rechargeInfoEntity.getAmountList());
            mTvTotalAmount.setText("0.00");
            // Reads entries 0 and 1 of the pay list for the two channel rows, so the reply must
            // carry at least two.
            mTvTitle1.setText(rechargeInfoEntity.getPayList().get(0).getTitle());
            mTvTitle2.setText(rechargeInfoEntity.getPayList().get(1).getTitle());
            mTvDesc1.setText(rechargeInfoEntity.getPayList().get(0).getDesc());
            mTvDesc2.setText(rechargeInfoEntity.getPayList().get(1).getDesc());

        }
    }

    @Override
    public void doRecharge(RechargeEntity rechargeEntity) {

        // Uses the channel the order was made for, even if the user switched while it was in flight.
        if (mOrderPayType.equals("1")) {
            onAliPay(rechargeEntity.getAli_sign());
        } else {
            onWxPay(rechargeEntity.getApp_id(), rechargeEntity.getPartner(), rechargeEntity.getPrepay_id(), rechargeEntity.getNonce_str(), rechargeEntity.getTimeStamp(), rechargeEntity.getSign());
        }
    }

    /**
     * Copies the server-signed order fields into a PayReq. The package value is the fixed string
     * that the WeChat app-pay request uses.
     */
    private void onWxPay(String app_id, String partner, String prepay_id, String nonce_str, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = app_id;
        req.partnerId = partner;
        req.prepayId = prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce_str;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // Registers the app id from this order, since msgApi was created without one.
        msgApi.registerApp(app_id);
        App.activity = this;
        App.isOrder = false;
        msgApi.sendReq(req);
    }

    /**
     * Pays with the Alipay order string built by the server. payV2 blocks until the user finishes
     * in the Alipay UI, so it runs on a new thread. Its result map is posted to mHandler for the
     * toast.
     */
    private void onAliPay(final String ali_sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(ali_sign, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
