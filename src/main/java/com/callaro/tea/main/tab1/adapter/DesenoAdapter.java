/*
 * Binds promotion items into cards that show a banner picture, the discount with the title, and a
 * time label. Tapping a card opens a details screen with the item id. The adapter remembers every
 * view holder it binds, so notifyData() can rewrite just the time labels from the current data
 * without a full rebind.
 */
package com.callaro.tea.main.tab1.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.DesenoListEntity;
import com.callaro.tea.main.tab1.deseno.details.DesenoDetailsActivity;
import com.callaro.tea.utils.GlideApp;
import com.muzhi.camerasdk.library.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DesenoAdapter extends BaseQuickAdapter<DesenoListEntity, DesenoAdapter.MyViewHolder> {
    /**
     * Holds every distinct holder passed to convert. Holders are added and never removed, so the
     * list is bounded by the number of holders the RecyclerView creates.
     */
    private List<MyViewHolder> mHolderList = new ArrayList<>();

    public DesenoAdapter(List<DesenoListEntity> deSenoListBeans) {
        super(R.layout.item_deseno, deSenoListBeans);
    }

    @Override
    protected void convert(MyViewHolder helper, DesenoListEntity item) {
        // The adapter position is stored so notifyData() can later find this holder's item.
        helper.setDataPosition(helper.getAdapterPosition());
        if (!mHolderList.contains(helper)) {
            mHolderList.add(helper);
        }
        RelativeLayout mRlyout  = helper.getView(R.id.mRlyout);
        ImageView mIvPic = helper.getView(R.id.mIvPic);
        ViewGroup.LayoutParams params = mRlyout.getLayoutParams();
        // Height is the screen width times 165/320, with the multiplication done first so integer
        // division keeps precision: a 1080 px wide screen gives 178200 / 320 = 556 px.
        params.height = ScreenUtils.getScreenWidth(mContext) * 165 / 320;
        mRlyout.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = mIvPic.getLayoutParams();
        params1.height = ScreenUtils.getScreenWidth(mContext) * 165 / 320;
        mIvPic.setLayoutParams(params1);
        GlideApp.with(mContext).load(item.getPicUrl()).placeholder(R.drawable.ic_banner_default).error(R.drawable.ic_banner_default).into(mIvPic);
        helper.setText(R.id.mTvTitle, item.getDiscount() + " " + item.getTitle())
                .setText(R.id.mTvTime, item.getTime());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, DesenoDetailsActivity.class).putExtra("id",item.getId()));
            }
        });


    }

    public void notifyData() {
        for (int i = 0; i < mHolderList.size(); i++) {
            // Uses the last bound position per holder; a holder left from a longer list is skipped.
            if (mHolderList.get(i).position < mData.size()) {
                mHolderList.get(i).mTvTime.setText(mData.get(mHolderList.get(i).position).getTime());
            }
        }
    }

    @Override
    protected MyViewHolder createBaseViewHolder(View view) {
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends BaseViewHolder {
        TextView mTvTime;
        private int position;

        /**
         * Called from convert on each bind, because a recycled holder shows a different item.
         */
        private void setDataPosition(int position) {
            this.position = position;
        }

        MyViewHolder(View view) {
            super(view);
            // The time view is cached here so notifyData() can set its text directly.
            mTvTime = view.findViewById(R.id.mTvTime);
        }
    }

}
