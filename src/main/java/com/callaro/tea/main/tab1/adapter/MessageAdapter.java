/*
 * Binds system messages. Type "1" messages show a nested, non-scrolling product list and a more
 * link to the order details screen. Any other type shows plain text content instead.
 */
package com.callaro.tea.main.tab1.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;
import com.callaro.tea.entity.SystemMessageEntity;
import com.callaro.tea.main.tab5.order.orderDetails.OrderDetailsActivity;
import com.callaro.tea.widget.CustomLinearLayoutManager;
import com.callaro.tea.widget.NoScrollRecyclerView;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<SystemMessageEntity, BaseViewHolder> {

    public MessageAdapter(List<SystemMessageEntity> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity item) {
        // setGone shows a view when passed true and hides it when passed false. For type "1", the
        // list and the more link show and the text is hidden; for other types it is the reverse.
        helper.setText(R.id.mTvType, item.getTitle())
                .setText(R.id.mTvTime, item.getAddTime())
                .setText(R.id.mTvContent, item.getContents())
                .setGone(R.id.mNsRv, item.getType().equals("1"))
                .setGone(R.id.mTvContent, !item.getType().equals("1"))
                .setGone(R.id.mTvMore, item.getType().equals("1"));

        NoScrollRecyclerView messageRv = helper.getView(R.id.mNsRv);
        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mContext);
        // Scrolling is turned off so the nested list does not scroll on its own inside the outer
        // list.
        manager.setScrollEnabled(false);

        messageRv.setLayoutManager(manager);
        // Rows that are not type "1" get a null adapter, which clears any product adapter a
        // recycled holder still held.
        MessageProductAdapter adapter = item.getType().equals("1") ? new MessageProductAdapter(item.getProductEntity()) : null;
        messageRv.setAdapter(adapter);
        helper.getView(R.id.mTvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, OrderDetailsActivity.class)
                        .putExtra("id", item.getMid()));
            }
        });
    }
}
