/*
 * Shows a two-level expandable list for setting agent markup: group rows are CommodityAgencyEntity
 * categories that expand or collapse on tap, and child rows are their SubListBean subcategories
 * showing the markup rate and unit. The data list mixes both kinds, and each row is cast by its
 * view type, so an entity's item type has to match its class. A tap on a child is turned into a
 * group position and the child's index within that group, then passed to the listener.
 */
package com.callaro.tea.main.tab5.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callaro.tea.R;
import com.callaro.tea.entity.CommodityAgencyEntity;

import java.util.List;

/**
 * Description : 代理设置价格
 */

public class SetPriceAgencyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = SetPriceAgencyAdapter.class.getSimpleName();
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * These values select the layouts in the constructor and the casts in convert(); an item
     * reporting any other type falls through the switch and is left unbound.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    public SetPriceAgencyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_set_price_agency_one);
        addItemType(TYPE_LEVEL_1, R.layout.item_set_price_agency_two);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        int ivMoreResId;
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final CommodityAgencyEntity lv0 = (CommodityAgencyEntity) item;

                // The arrow points up while the group is open and down while closed.
                ivMoreResId = lv0.isExpanded() ? R.drawable.ic_red_up : R.drawable.ic_red_down;

                holder.setText(R.id.mTvOneCategory, lv0.getCategoryName())
                        .setImageResource(R.id.mIv, ivMoreResId);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time because expanding or collapsing
                        // earlier groups shifts it after this row was bound.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final CommodityAgencyEntity.SubListBean lv1 = (CommodityAgencyEntity.SubListBean) item;
                holder.setText(R.id.mTvTwoCategory, lv1.getCategoryName())
                        .setText(R.id.mTvRate, "加价: " + lv1.getRate() + lv1.getUnit());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getParentPosition gives the group's index in the flattened data, which
                        // counts the children of expanded groups: with group A open on two
                        // children and group B after it, a child of B reports group position 3,
                        // not 1. The listener must be set before any child is tapped.
                        CommodityAgencyEntity commodityAgencyEntity = (CommodityAgencyEntity) getData().get(getParentPosition(item));
                        mOnItemClickListener.onItemClick(getParentPosition(item), commodityAgencyEntity.getSubItemPosition(lv1));

                    }
                });
                break;
        }

    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int groupPosition, int chilePosition);
    }
}
