/*
 * Shows products in a RecyclerView, one item_mycollect_layout row per entry, with a cover image,
 * title, serial number, price and count. The adapter holds its list by reference. The constructor
 * stores the caller's list, or an empty one when given null. clearList and setList change the list
 * without notifying the RecyclerView, so callers must call a notify method afterwards.
 */
package com.callaro.tea.main.tab4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.ProductEntity;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.widget.RoundedImageStoreView;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.MyViewHolder> {
    private Context context;
    private List<ProductEntity> data;

    public CommodityAdapter(Context context, List<ProductEntity> data) {
        this.context = context;
        // Replacing null with an empty list lets clearList and onBindViewHolder work even when no
        // list was supplied.
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
    }

    public void clearList() {
        // The list is cleared in place, so a list handed in through the constructor or setList is
        // also emptied for whoever else holds it.
        this.data.clear();
    }

    public void setList(List<ProductEntity> data) {
        // Unlike the constructor, this does not check for null; getItemCount then reports 0 items.
        this.data = data;
    }

    public List<ProductEntity> getList() {
        return this.data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mycollect_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position is within range because getItemCount returns the size of this same list.
        ProductEntity entity = data.get(position);
        // Glide shows the default list icon while the image loads and also if the load fails.
        GlideApp.with(context)
                .load(entity.getCover())
                .placeholder(R.drawable.ic_list_default)
                .error(R.drawable.ic_list_default)
                .into(holder.mIvCover);
        holder.mTvName.setText(entity.getTitle());
        holder.mTvNo.setText("编号：" + entity.getSerialNumber());
        holder.mTvPrice.setText("¥" + entity.getPrice());
        // The count is shown with an x prefix, so a count of 3 reads x3.
        holder.mTvNum.setText("x" + entity.getCount());
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only has to set their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageStoreView mIvCover;
        TextView mTvName;
        TextView mTvNo;
        TextView mTvNum;
        TextView mTvPrice;
        LinearLayout mLayout;

        private MyViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.mIvCover);
            mTvName = itemView.findViewById(R.id.mTvName);
            mTvPrice = itemView.findViewById(R.id.mTvPrice);
            mLayout = itemView.findViewById(R.id.mLayout);
            mTvNo = itemView.findViewById(R.id.mTvNo);
            mTvNum = itemView.findViewById(R.id.mTvNum);
        }
    }
}
