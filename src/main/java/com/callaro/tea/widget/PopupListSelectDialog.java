/*
 * Builds a full-width popup with a title and a list, fills the list with each item's name in list
 * order, and shows it at the bottom of parent before the constructor returns.
 */
package com.callaro.tea.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callaro.tea.R;
import com.dalvavik.common.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing the names of the items under a title; height is the list height in dp.
 * It is shown from the constructor.
 */
public class PopupListSelectDialog extends PopupWindow {
    private ListView mListView;

    public PopupListSelectDialog(Activity context, View parent, String title, List<ItemEntity> list, int height) {
        super(context);
        View view = View.inflate(context, R.layout.layout_popup_list_select, null);
        ((TextView) view.findViewById(R.id.mTvTitle)).setText(title);
        List<String> names = new ArrayList<>();
        // Names keep list order, so a clicked position is also the index into list.
        for (ItemEntity item : list) names.add(item.getName());
        mListView = (ListView) view.findViewById(R.id.mListView);
        // Example: height 200 at density 3 gives a 600 px list. The popup itself wraps around it.
        mListView.getLayoutParams().height = (int) (height * context.getResources().getDisplayMetrics().density);
        mListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable lets taps outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the popup takes key events and back dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup is already showing when this runs; taps made before a listener is set do nothing.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }
}
