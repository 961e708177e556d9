/*
 * Shows a two-level product-agency category tree and reports add and remove taps to a listener.
 * Each top-level CommodityAgencyEntity expands to show its SubListBean children, and tapping a
 * top-level row toggles that. Its add button and each child row send a position plus the requested
 * new isSet value. That value is "0" when the item is already set and "1" otherwise. The row type
 * picks both the layout and the cast, so type 0 must hold CommodityAgencyEntity and type 1
 * SubListBean.
 */
package com.callaro.tea.main.tab5.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callaro.tea.R;
import com.callaro.tea.entity.CommodityAgencyEntity;

import java.util.List;

/**
 * 商品代理
 */
public class CommodityAgencyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = CommodityAgencyAdapter.class.getSimpleName();

    /**
     * 一级目录
     */
    public static final int TYPE_LEVEL_0 = 0;

    /**
     * 二级目录
     */
    public static final int TYPE_LEVEL_1 = 1;

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Maps type 0 to the first-level layout and type 1 to the second-level layout; each entity
     * supplies its own type.
     */
    public CommodityAgencyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_commodity_agency_one);
        addItemType(TYPE_LEVEL_1, R.layout.item_commodity_agency_two);
    }

    /**
     * 设置点击监听事件
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final CommodityAgencyEntity lv0 = (CommodityAgencyEntity) item;
                holder.setText(R.id.mTvOneCategory, lv0.getCategoryName())
                        .setImageResource(R.id.mIv, lv0.isExpanded() ? R.drawable.ic_red_up : R.drawable.ic_red_down);
                // Top-level items already set hide the add button, and the rest show it with the
                // red add icon.
                if ("1".equals(lv0.getIsSet())) {
                    holder.setGone(R.id.mIvAdd, false);
                } else {
                    holder.setGone(R.id.mIvAdd, true);
                    holder.setImageResource(R.id.mIvAdd, R.drawable.ic_red_add);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because expanding or collapsing rows
                        // above this one shifts it.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                holder.getView(R.id.mIvAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the opposite of the current flag: "0" to unset when it is "1",
                        // otherwise "1".
                        if ("1".equals(lv0.getIsSet())) {
                            mOnItemClickListener.onItemClick(holder.getAdapterPosition(), "0");
                        } else {
                            mOnItemClickListener.onItemClick(holder.getAdapterPosition(), "1");
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final CommodityAgencyEntity.SubListBean lv1 = (CommodityAgencyEntity.SubListBean) item;
                holder.setText(R.id.mTvTwoCategory, lv1.getCategoryName());
                // Set children use the title_color text with a delete icon, and unset ones use
                // c666 with the add icon.
                if ("1".equals(lv1.getIsSet())) {
                    holder.setTextColor(R.id.mTvTwoCategory, holder.getConvertView().getContext().getResources().getColor(R.color.title_color))
                            .setImageResource(R.id.mIvAdd, R.drawable.ic_gray_del);
                } else {
                    holder.setTextColor(R.id.mTvTwoCategory, holder.getConvertView().getContext().getResources().getColor(R.color.c666))
                            .setImageResource(R.id.mIvAdd, R.drawable.ic_red_add);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parent is found at tap time, and the child's index within it comes
                        // from getSubItemPosition. The listener therefore gets the parent's
                        // adapter position, not the child's own.
                        int parentPos = getParentPosition(item);
                        CommodityAgencyEntity entity = (CommodityAgencyEntity) getData().get(parentPos);
                        if ("1".equals(lv1.getIsSet())) {
                            mOnItemClickListener.onItemClickS(getParentPosition(item), entity.getSubItemPosition(lv1), "0");
                        } else {
                            mOnItemClickListener.onItemClickS(getParentPosition(item), entity.getSubItemPosition(lv1), "1");
                        }
                    }
                });
                break;
        }
    }

    /**
     * position is an adapter position for top-level taps, and for child taps it is the parent's
     * position plus the child's index; isSet is the requested new state.
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * 一级商品代理
         */
        void onItemClick(int position, String isSet);


        /**
         * 二级商品代理
         */
        void onItemClickS(int position, int subPosition, String isSet);
    }
}
