/*
 * Acts as a pass-through screen. It fetches the order for the intent's id and, on success, opens
 * PaymentActivity in order-payment mode with the order id and total amount. It finishes in both
 * cases, so on failure the user returns to the previous screen after the presenter's toast.
 */
package com.callaro.tea.main.tab4.selectPayType;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.OrderEntity;
import com.callaro.tea.main.tab5.myWallet.payment.PaymentActivity;
import com.callaro.tea.mvp.BaseMVPActivity;

/**
 * 订单付款：查出订单金额后交给 PaymentActivity 的"订单付款"模式选择支付方式
 */
public class SelectPayTypeActivity extends BaseMVPActivity<SelectPayTypePresenter, SelectPayTypeModel>
        implements SelectPayTypeContract.View, View.OnClickListener {

    private String id;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_select_pay_type);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("选择支付方式");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        startLoading();
        mPresenter.getTOrderByID(mContext, id);
    }

    @Override
    public void getTOrderByID(OrderEntity entity) {
        stopLoading();
        if (entity != null) {
            startActivity(new Intent(mContext, PaymentActivity.class)
                    .putExtra("title", "订单付款")
                    .putExtra("orderID", id)
                    .putExtra("totalAmount", entity.getTotalAmount()));
        }
        // finish runs whether or not the lookup succeeded, so this screen never stays open after
        // the reply.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }
}
