/*
 * Renders each category as a tab whose title colour and underline follow its select flag; taps on
 * the tab's layout go to the item-child listener set by the screen.
 */
package com.callaro.tea.main.tab3.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;

import java.util.List;

public class InformationClassifyAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public InformationClassifyAdapter(List<CategoryEntity> data) {
        super(R.layout.item_information_classify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.mTvTitle, item.getCategoryName()).addOnClickListener(R.id.mLayout)
                .setTextColor(R.id.mTvTitle, mContext.getResources().getColor(item.isSelect()?R.color.title_color:R.color.c888));
        // INVISIBLE rather than GONE keeps the underline's space, so tabs keep their size when the
        // selection moves.
        helper.getView(R.id.mViewLine).setVisibility(item.isSelect()?View.VISIBLE:View.INVISIBLE);
    }
}
