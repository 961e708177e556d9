/*
 * Drives a two-level expandable list. Level 0 rows are TAttributeEntity groups that open or close
 * their children when tapped. Level 1 rows are TAttributeEntity.AttributeBean values whose
 * selected flag flips on each tap. Expand and collapse state lives in the group entities, and
 * selection lives in the sub items. So every redraw reads its look from those objects, and a tap
 * first changes them and then asks the adapter to rebind.
 */
package com.callaro.tea.main.tab2.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callaro.tea.R;
import com.callaro.tea.entity.TAttributeEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryOneAdater extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type codes that items must report; 0 maps to the item_category_one layout and 1 to
     * item_category_three in the constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = CategoryOneAdater.class.getSimpleName();

    public CategoryOneAdater(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_category_one);
        addItemType(TYPE_LEVEL_1, R.layout.item_category_three);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // The cast in each branch needs the item to match its type: level 0 items must be
        // TAttributeEntity and level 1 items AttributeBean, or a ClassCastException is thrown.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final TAttributeEntity lv0 = (TAttributeEntity) item;
                // Arrow icon and label both follow isExpanded, so they change only when the row is
                // rebound after expand or collapse.
                holder.setText(R.id.mTvOneCategory, lv0.getCategoryName())
                        .setImageResource(R.id.mIv, lv0.isExpanded() ? R.drawable.ic_up : R.drawable.ic_down)
                        .setText(R.id.mTvSetTwoCategory,lv0.isExpanded() ? "收起" : "全部");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, because
                        // expanding groups above this row shifts its index.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                // A selected sub item gets the red bar background and title colour; otherwise it
                // is grey with c666 text.
                final TAttributeEntity.AttributeBean lv1 = (TAttributeEntity.AttributeBean) item;
                holder.setText(R.id.mTvTwoCategory, lv1.getCategoryName());
                if(lv1.isSelected()){
                    holder.setBackgroundRes(R.id.layCategory,R.drawable.b_red_bar_bg);
                    holder.setTextColor(R.id.mTvTwoCategory,holder.getConvertView().getContext().getResources().getColor(R.color.title_color));
                }else{
                    holder.setBackgroundRes(R.id.layCategory,R.drawable.b_gray_bg);
                    holder.setTextColor(R.id.mTvTwoCategory,holder.getConvertView().getContext().getResources().getColor(R.color.c666));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MultiItemEntity> list = getData();
                        // The parent group is found in the flat data list, and then the tapped
                        // child's index within that group's own sub list.
                        int parentPosition = getParentPosition(item);
                        TAttributeEntity tAttributeEntity = (TAttributeEntity) list.get(parentPosition);
                        List<TAttributeEntity.AttributeBean> subItems = tAttributeEntity.getSubItems();
                        int subItemPosition = tAttributeEntity.getSubItemPosition(lv1);
                        // Only the entry at the tapped index is flipped and its siblings keep
                        // their state, so several children of one group can be selected at once.
                        for(int i=0;i<subItems.size();i++){
                            if(subItemPosition==i) {
                                if (subItems.get(i).isSelected())
                                    subItems.get(i).setSelected(false);
                                else
                                    subItems.get(i).setSelected(true);
                            }
                        }
                        tAttributeEntity.setSubItems(subItems);
                        list.set(parentPosition,tAttributeEntity);
                        // A new list holding the same items is handed to setNewData, which rebinds
                        // every row so the changed colours appear.
                        List<MultiItemEntity> temp = new ArrayList<>();
                        temp.addAll(list);
                        setNewData(temp);
                    }
                });
                break;
        }
    }
}
