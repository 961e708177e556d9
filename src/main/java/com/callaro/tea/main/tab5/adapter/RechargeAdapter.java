/*
 * Binds each recharge amount to a tile showing the amount followed by 元, with background and text
 * colour chosen by isSelect(). Tile taps go to the adapter's child-click listener, so changing the
 * selection and redrawing happens in the code that handles those clicks.
 */
package com.callaro.tea.main.tab5.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.RechargeInfoEntity;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeInfoEntity.AmountListBean, BaseViewHolder> {

    public RechargeAdapter(List<RechargeInfoEntity.AmountListBean> data) {
        super(R.layout.layout_number_gv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeInfoEntity.AmountListBean item) {
        helper.setText(R.id.tvNumber, item.getAmount() + "元")
                .setBackgroundRes(R.id.tvNumber, item.isSelect() ? R.drawable.recharge_select_bg : R.drawable.recharge_unselect_bg)
                .addOnClickListener(R.id.tvNumber)
                .setTextColor(R.id.tvNumber, mContext.getResources().getColor(item.isSelect() ? R.color.White : R.color.c999));
    }

}
