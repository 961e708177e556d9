/*
 * Lays out a grid of selectable images. Each cell is sized from the screen width, its picture is
 * loaded with Glide, and it shows a checked or unchecked mark from the item's select flag. Clicks
 * on the image and on the mark are registered as child clicks, so the owner handles them through
 * the base adapter's child-click listener, and this adapter only draws the current flag.
 */
package com.callaro.tea.main.tab2.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.TransmitEntity;
import com.callaro.tea.utils.GlideApp;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.dalvavik.common.tool.DPIUtil;

import java.util.List;

public class TransmitAdapter extends BaseQuickAdapter<TransmitEntity, BaseViewHolder> {

    public TransmitAdapter(List<TransmitEntity> data) {
        super(R.layout.item_transmit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransmitEntity item) {
        RelativeLayout mRvlayout = helper.getView(R.id.mRvlayout);
        ViewGroup.LayoutParams params = mRvlayout.getLayoutParams();//获取mRvlayout的布局参数
        // Width is a third of the screen minus a 4dp margin. For example, a 1080px screen at
        // density 3 gives 360 - 12 = 348.
        params.width = ScreenUtils.getScreenWidth(mContext) / 3 - DPIUtil.dip2px(mContext, 4);
        // 3:4 portrait aspect. For example, width 348 gives height 348*4/3 = 464.
        params.height = params.width * 4 / 3;
        // Setting the params back applies the new size. The height multiplies before dividing so
        // the remainder is kept, for example a width of 100 gives 133 rather than 132.
        mRvlayout.setLayoutParams(params);

        // The same default drawable shows during loading and when the path fails to load.
        GlideApp.with(mContext).load(item.getPath())
                .placeholder(R.drawable.ic_list_default)//占位
                .error(R.drawable.ic_list_default)
                .into((ImageView) helper.getView(R.id.mIvImgItem));

        // The mark is redrawn from isSelect on each bind, so after the flag changes the row must
        // be refreshed for the new mark to appear.
        helper.setImageResource(R.id.mIvSelect, item.isSelect() ? R.drawable.ic_dui_checked : R.drawable.ic_dui_unchecked)
                .addOnClickListener(R.id.mIvImgItem)
                .addOnClickListener(R.id.mIvSelect);


    }

}
