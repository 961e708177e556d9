/*
 * Binds a category grid from string maps, where key "1" holds the label and key "2" holds the name
 * of a drawable.
 */
package com.callaro.tea.main.tab1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callaro.tea.R;

import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseQuickAdapter<Map<String,String>,BaseViewHolder> {
    public HomeAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.mTvCategory, item.get("1"));
        // The drawable is looked up by name in this app's package each time the row binds.
        helper.setImageResource(R.id.mIvCategory, helper.getConvertView().getContext().getResources().getIdentifier(item.get("2"),"drawable", helper.getConvertView().getContext().getPackageName()));
    }
}
