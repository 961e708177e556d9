/*
 * Binds each trade-detail record to a balance-history row. StringUtils.formatMoney formats the
 * amount with a ¥ prefix, and the add time is joined directly to the title.
 */
package com.callaro.tea.main.tab5.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.TradeDetailEntity;
import com.callaro.tea.utils.StringUtils;

import java.util.List;

/**
 * 个人中心 账户余额 适配器
 */
public class BalanceAdapter extends BaseQuickAdapter<TradeDetailEntity, BaseViewHolder> {

    public BalanceAdapter(List<TradeDetailEntity> list) {
        super(R.layout.item_balance_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeDetailEntity item) {
        TextView textView = helper.getView(R.id.mTvNum);
        // formatMoney receives the TextView itself and its return value is unused, so the view is
        // fetched first.
        StringUtils.formatMoney("¥", item.getAmount(), textView);
        helper.setText(R.id.mTvTitle, item.getAddTime() + item.getTitle());
    }
}
