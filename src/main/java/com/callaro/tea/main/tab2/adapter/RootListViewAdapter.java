/*
 * Backs a ListView of plain text labels in which at most one row is highlighted with app_bg and
 * green text. The list and selection are held here, but no setter calls notifyDataSetChanged. So a
 * caller that changes either must notify the ListView itself before the new state shows.
 */
package com.callaro.tea.main.tab2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaro.tea.R;

import java.util.ArrayList;
import java.util.List;

public class RootListViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> mList;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    public RootListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if(list == null){
            mList = new ArrayList<>();
        }else {
            // The caller's list is kept by reference, so addList also grows that list.
            mList = list;
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void addList(List<String> list){
        // Items are appended to the current list; any list passed to setItems later replaces it
        // entirely.
        mList.addAll(list);
    }

    public List<String> getList(){
        return mList;
    }

    public void setItems(List<String> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row returns null here and id 0, so callers read labels through getList rather than
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflated views are recycled with their holder stored as the view tag, which avoids
        // repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.root_listview_item, parent, false);
            holder.item_text = convertView.findViewById(R.id.item_name_text);
            holder.item_layout = convertView.findViewById(R.id.root_item);
            holder.item_view_xt = convertView.findViewById(R.id.item_view_xt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set all three views, because a recycled view still carries the previous
        // row's colours.
        if (selectedPosition == position) {
            holder.item_layout.setBackgroundResource(R.color.app_bg);
            holder.item_text.setTextColor(Color.parseColor("#009944"));
            holder.item_view_xt.setBackgroundResource(R.color.app_bg);
        } else {
            holder.item_layout.setBackgroundResource(R.color.white);
            holder.item_text.setTextColor(Color.parseColor("#333333"));
            holder.item_view_xt.setBackgroundResource(R.color.white);
        }

        holder.item_text.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView item_text;
        LinearLayout item_layout;
        View item_view_xt;
    }

}
