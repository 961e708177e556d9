/*
 * Renders each CategoryEntity of a list as one text row showing its category name, as used by the
 * address grids. getView reuses a recycled row when one is given and otherwise inflates
 * item_text_category. It then sets lblText on every call, so a recycled row never keeps an earlier
 * name.
 */
package com.callaro.tea.widget.selectCity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;

import java.util.List;

public class SelectAddrAdapter extends ArrayAdapter<CategoryEntity> {

    List<CategoryEntity> mlist = null;
    Context Context = null;

    private LayoutInflater inflater;

    public SelectAddrAdapter(Context context, List<CategoryEntity> arraylist) {
        // Passing 0 as the layout resource is harmless because getView is overridden and never
        // uses the base inflation.
        super(context, 0, arraylist);
        mlist = arraylist;
        this.inflater = LayoutInflater.from(context);

    }

    public List<CategoryEntity> getList() {
        return mlist;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryEntity category = mlist.get(position);
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_text_category, null);
        }

        ((TextView) view.findViewById(R.id.lblText)).setText(category.getCategoryName());
        return view;
    }
}
