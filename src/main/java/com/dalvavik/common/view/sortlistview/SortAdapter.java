/*
 * List adapter over SortModel items that shows each item's name and, on the first item with a
 * given initial, a header with its sort letters. Headers mark only the first occurrence of each
 * initial, so a list sorted with PinyinComparator shows one header per group. updateListView swaps
 * the list and redraws.
 */
package com.dalvavik.common.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callaro.tea.R;

import java.util.List;

/**
 * Names grouped under their initial letter.
 */
public class SortAdapter extends BaseAdapter {
    private List<SortModel> list;
    private Context mContext;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_city, parent, false);
        }
        TextView tvLetter = view.findViewById(R.id.catalog);
        SortModel model = list.get(position);
        // An item shows a header only when it is the first with its initial; for initials a, a, b
        // the headers show at positions 0 and 2.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(model.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.title)).setText(model.getName());
        return view;
    }

    public int getSectionForPosition(int position) {
        // The section is the character code of the first sort letter, e.g. 'a' gives 97, which
        // getPositionForSection compares against.
        return list.get(position).getSortLetters().charAt(0);
    }

    /** First position whose initial is the given letter, or -1. */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each call can take up to one pass over the list, and
        // getView makes one such call per row.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
