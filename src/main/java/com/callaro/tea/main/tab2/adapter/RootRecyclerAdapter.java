/*
 * RecyclerView adapter for a category column that highlights one selected row. The selected row
 * gets the title colour and a visible marker view. isCommodityListActivity swaps the white and
 * app_bg backgrounds between selected and unselected rows, so one adapter serves two screen
 * styles. Row taps are forwarded as positions to OnItemClick. The owner decides selection and must
 * notify the adapter after changing it or the list.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class RootRecyclerAdapter extends RecyclerView.Adapter<RootRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private List<CategoryEntity> mList;
    /**
     * -1 selects no row until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private LayoutInflater mInflater;
    private OnItemClick onItemClick;
    /**
     * false gives selected rows white on app_bg; true reverses this to app_bg selected on white.
     */
    private boolean isCommodityListActivity = false;

    public void setCommodityListActivity(boolean commodityListActivity) {
        isCommodityListActivity = commodityListActivity;
    }

    public RootRecyclerAdapter(Context context, List<CategoryEntity> list) {
        this.mContext = context;
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so clearList and addList change that list
            // too.
            mList = list;
        }
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Neither clearList nor addList notifies the RecyclerView; the caller must do so after
     * changing the list.
     */
    public void clearList() {
        mList.clear();
    }

    public void addList(List<CategoryEntity> list) {
        mList.addAll(list);
    }

    public List<CategoryEntity> getList() {
        return mList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_classify_foot_layout, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvName.setText(mList.get(position).getCategoryName());
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time. The owner gets that index and usually
                // updates selection itself.
                onItemClick.onClick(position);
            }
        });
        if (selectedPosition == position) {
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.title_color));
            if (!isCommodityListActivity){
                holder.mLayout.setBackgroundResource(R.color.white);
            }else {
                holder.mLayout.setBackgroundResource(R.color.app_bg);
            }
            // The marker view is VISIBLE only on the selected row and INVISIBLE elsewhere, so row
            // height stays the same.
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.c333));
            if (isCommodityListActivity){
                holder.mLayout.setBackgroundResource(R.color.white);
            }else {
                holder.mLayout.setBackgroundResource(R.color.app_bg);
            }
            holder.mView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        LinearLayout mLayout;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.mTvName);
            mLayout = itemView.findViewById(R.id.mLayout);
            mView = itemView.findViewById(R.id.mView);
        }
    }

    public interface OnItemClick {
        void onClick(int position);
    }

}
