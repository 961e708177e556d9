/*
 * Lists the user's bank cards with the bank name, holder name and card number, and reports taps to
 * one listener. A tap on the whole row is a plain click, and the modify and delete buttons send
 * clicks tagged 1 and 2. Positions come from getAdapterPosition at tap time, so they track the
 * row's current place. They can be NO_POSITION (-1) while the row is being removed.
 */
package com.callaro.tea.main.tab5.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.BankCardEntity;

import java.util.List;

public class BankCardListAdapter extends BaseQuickAdapter<BankCardEntity, BaseViewHolder> {

    /**
     * Every click handler calls this without a null check, so it must be set before any row is
     * tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BankCardListAdapter(List<BankCardEntity> list) {
        super(R.layout.item_bankcard_layout, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BankCardEntity item) {
        helper.setText(R.id.mTvBankName, item.getBankName())
                .setText(R.id.mTvName, item.getRealName())
                .setText(R.id.mTvCardNum, item.getBankNo());

        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.mTvModification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks modify; the delete handler below sends type 2.
                mOnItemClickListener.onItemClick(helper.getAdapterPosition(), 1);
            }
        });

        helper.getView(R.id.mTvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(helper.getAdapterPosition(), 2);
            }
        });
    }

    /**
     * 设置点击监听事件
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {

        /**
         * 点击
         */
        void onItemClick(int position);

        /**
         * 修改 or 删除
         */
        void onItemClick(int position, int type);
    }
}
