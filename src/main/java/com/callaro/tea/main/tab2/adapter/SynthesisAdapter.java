/*
 * Presents sort options by their names in a RecyclerView with a single highlighted choice, reusing
 * the row layout of the category lists. The selected index is stored by setSelectedPosition and
 * applied during binding. Taps go to the OnItemClick callback by position, and that callback must
 * be registered before a row is tapped.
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
import com.callaro.tea.entity.SortEntity;

import java.util.List;

public class SynthesisAdapter extends RecyclerView.Adapter<SynthesisAdapter.ViewHolder> {
    private List<SortEntity> mList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 marks no option as chosen.
     */
    private int selectedPosition = -1;
    private OnItemClick onItemClick;

    public SynthesisAdapter(Context context, List<SortEntity> mList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    /**
     * The change appears only after the owner notifies the adapter, since this field is read in
     * onBindViewHolder.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public SynthesisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.sub_listview_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(SynthesisAdapter.ViewHolder holder, final int position) {
        // Each branch sets both the colour and the check visibility, because reused holders would
        // otherwise keep the previous row's selected look. For example, with selectedPosition 2,
        // row 2 gets the title colour and a visible check. A holder reused from row 2 for row 5 is
        // reset to the default colour and a hidden check.
        if (selectedPosition == position) {
            holder.item_text.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.sub_iv_dui.setVisibility(View.VISIBLE);
        } else {
            holder.item_text.setTextColor(Color.parseColor("#333333"));
            holder.sub_iv_dui.setVisibility(View.INVISIBLE);
        }
        // Re-created on each bind, so it reports the position this holder was last bound to.
        holder.sub_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(position);
            }
        });
        holder.item_text.setText(mList.get(position).getSortName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than sort options.
        return position;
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
