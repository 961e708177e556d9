/*
 * Shows categories as image tiles with names in a RecyclerView and reports taps by position
 * through OnItemClick, which must be set before the first tap. Cover pictures load through Glide
 * with a default placeholder. The adapter works directly on the list it was given, or on a new
 * empty one when that is null. clearList and addList change that list without notifying, so the
 * owner refreshes the view after editing data.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class SubRecyclerAdapter extends RecyclerView.Adapter<SubRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private List<CategoryEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClick onItemClick;

    public SubRecyclerAdapter(Context context, List<CategoryEntity> list) {
        this.mContext = context;
        // A null list is replaced by an empty one so that getItemCount, clearList and addList work
        // without null checks.
        if (list == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = list;
        }
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void clearList() {
        mList.clear();
    }

    public void addList(List<CategoryEntity> categoryEntityList) {
        mList.addAll(categoryEntityList);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits through it change the displayed tiles.
     */
    public List<CategoryEntity> getList() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_classify_sub_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CategoryEntity item = mList.get(position);

        holder.mTvName.setText(item.getCategoryName());

        // Glide cancels an earlier load into the same ImageView when a holder is reused, so the
        // new category's request replaces the old one. The placeholder shows until the picture
        // arrives.
        GlideApp.with(mContext).load(item.getPicUrl())
                .placeholder(R.drawable.ic_list_default)//占位
                .into(holder.mIvCover);

        // The callback receives the position captured at bind time. onItemClick has to be
        // registered beforehand, since it is called without a check.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvCover;
        TextView mTvName;
        LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.mIvCover);
            mTvName = itemView.findViewById(R.id.mTvName);

            mLayout = itemView.findViewById(R.id.mLayout);
        }
    }

    public interface OnItemClick {
        public void onClick(int position);
    }

}
