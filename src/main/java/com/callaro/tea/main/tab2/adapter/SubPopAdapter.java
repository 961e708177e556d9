/*
 * Feeds a RecyclerView of category names with single selection. The selected row gets the title
 * colour and a visible check image, and every other row gets the default colour with the check
 * hidden. Taps are reported by position through the OnItemClick callback, which must be set with
 * setOnItemClick before any row is tapped. The list passed in is held by reference, so clearList,
 * addList and edits through getList all change the rows shown, and the owner must notify the
 * adapter after such changes.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;

import java.util.List;

public class SubPopAdapter extends RecyclerView.Adapter<SubPopAdapter.ViewHolder> {
    private List<CategoryEntity> mList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 selects nothing because adapter positions start at 0.
     */
    private int selectedPosition = -1;
    private OnItemClick onItemClick;

    public SubPopAdapter(Context context, List<CategoryEntity> mList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    public List<CategoryEntity> getList() {
        return mList;
    }

    /**
     * Stores the index without notifying. Call notifyDataSetChanged afterwards so onBindViewHolder
     * repaints both the old and the new selected rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public SubPopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.sub_listview_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(SubPopAdapter.ViewHolder holder, final int position) {
        if (selectedPosition == position) {
            holder.item_text.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.sub_iv_dui.setVisibility(View.VISIBLE);
        } else {
            holder.item_text.setTextColor(Color.parseColor("#333333"));
            holder.sub_iv_dui.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on each bind, so a reused holder reports the position it was
        // most recently bound to.
        holder.sub_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(position);
            }
        });
        // The background is reset on every bind, so a background set on a row elsewhere does not
        // survive a rebind.
        holder.sub_item.setBackgroundResource(R.color.app_bg);
        holder.item_text.setText(mList.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a slot in the list rather than a category.
        return position;
    }

    /**
     * Empties the same list object the caller passed in, so the caller's reference becomes empty
     * too.
     */
    public void clearList() {
        mList.clear();
    }

    public void addList(List<CategoryEntity> sortEntityList) {
        mList.addAll(sortEntityList);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text;
        ImageView sub_iv_dui;
        RelativeLayout sub_item;

        public ViewHolder(View itemView) {
            super(itemView);
            item_text = itemView.findViewById(R.id.sub_tv_name);
            sub_iv_dui = itemView.findViewById(R.id.sub_iv_dui);
            sub_item = itemView.findViewById(R.id.sub_item);
        }
    }

    public interface OnItemClick {
        public void onClick(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

}
