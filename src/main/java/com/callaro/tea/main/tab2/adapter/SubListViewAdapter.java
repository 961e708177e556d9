/*
 * Supplies rows for a ListView of plain strings and marks at most one row as selected, using a
 * highlight colour and a visible check image. The owner sets the selected index through
 * setSelectedPosition and must then refresh the list, because getView reads that field only when a
 * row is drawn.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaro.tea.R;

import java.util.List;

public class SubListViewAdapter extends BaseAdapter {
    private List<String> mList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 matches no row because list positions start at 0, so nothing is marked until a position
     * is set.
     */
    private int selectedPosition = -1;
    private int root_position;

    public SubListViewAdapter(Context context, List<String> mList, int root_position) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
        this.root_position = root_position;
    }

    /**
     * Only stores the index and triggers no redraw, so the caller has to notify the ListView for
     * the change to appear.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. The layout is then inflated and
        // its two child views are cached in a holder stored as the view's tag, so later calls
        // reuse it and skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sub_listview_item, parent, false);
            viewHolder.item_text = convertView.findViewById(R.id.sub_tv_name);
            viewHolder.sub_iv_dui = convertView.findViewById(R.id.sub_iv_dui);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the colour and the check visibility, because a recycled view still
        // carries whatever state its previous row had. INVISIBLE rather than GONE keeps the
        // check's space, so the text does not shift between rows.
        if (selectedPosition == position) {
            viewHolder.item_text.setTextColor(Color.parseColor("#009944"));
            viewHolder.sub_iv_dui.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_text.setTextColor(Color.parseColor("#333333"));
            viewHolder.sub_iv_dui.setVisibility(View.INVISIBLE);
        }
        viewHolder.item_text.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView item_text;
        ImageView sub_iv_dui;
    }
}
