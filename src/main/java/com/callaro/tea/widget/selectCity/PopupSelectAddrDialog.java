/*
 * Shows a bottom popup that leads the user through province, city and district choices, each in
 * its own grid. The constructor fills the first grid, and a tap there stores the name and id and
 * calls the listener's onNext with grade 1. setCity then supplies the second grid, whose taps call
 * onNext with grade 2, and setArea supplies the third. A district tap sends the three names joined
 * by spaces, plus the three ids, through onConfirm. Shared fields hold the chosen names and ids,
 * and the back button clears them one level at a time. The listener has to be set before the first
 * tap, since every handler calls it directly.
 */
package com.callaro.tea.widget.selectCity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callaro.tea.R;
import com.callaro.tea.entity.CategoryEntity;
import com.callaro.tea.widget.LineGridView;

import java.util.List;

public class PopupSelectAddrDialog extends PopupWindow {

    private AppCompatActivity mContext;
    private LineGridView gridData;
    private LineGridView gridData2;
    private LineGridView gridData3;


    private TextView btnBack;
    private TextView btnConfirm;
    private TextView lblTitle;

    private onConfirmClickListener onConfirmClickListener;

    /**
     * An empty string marks a level that has not been chosen. The back button tests city and
     * province with equals(""), so these fields must never be null.
     */
    private String provinceID = "";
    private String cityID = "";
    private String areaID = "";

    private String province = "";
    private String city = "";
    private String area = "";


    /**
     * Shows the popup at once, aligned to the bottom of the activity's decor view. title must be
     * non-null, and an empty title keeps the layout's own header text. list fills the province
     * grid and is read again by index on each tap.
     */
    public PopupSelectAddrDialog(final AppCompatActivity mContext, View parent, String title, final List<CategoryEntity> list, int type) {
        super(mContext);

        this.mContext = mContext;

        View view = View.inflate(this.mContext, R.layout.layout_city, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.popupWindow);
        Animation animation = AnimationUtils.loadAnimation(this.mContext, R.anim.popupwindow_image_camera);
        linearLayout.startAnimation(animation);

        View layBackground = view.findViewById(R.id.layBackground);
        btnBack = (TextView) view.findViewById(R.id.btnBack);
        btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
        lblTitle = (TextView) view.findViewById(R.id.textViewTitle);
        layBackground.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // The confirm button is hidden here, so the flow finishes through the district tap
        // instead. Its handler joins the names with "-" and then dismisses.
        btnConfirm.setVisibility(View.GONE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onConfirmClickListener.onConfirm(PopupSelectAddrDialog.this.province + "-" + PopupSelectAddrDialog.this.city + "-" + PopupSelectAddrDialog.this.area, PopupSelectAddrDialog.this.provinceID, PopupSelectAddrDialog.this.cityID, PopupSelectAddrDialog.this.areaID);

                dismiss();
            }
        });

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM
                , 0, 0);

        this.update();

        gridData = (LineGridView) view.findViewById(R.id.gridData);
        gridData2 = (LineGridView) view.findViewById(R.id.gridData2);
        gridData3 = (LineGridView) view.findViewById(R.id.gridData3);

        SelectAddrAdapter categoryGridAdapter = new SelectAddrAdapter(mContext, list);
        gridData.setAdapter(categoryGridAdapter);
        // Hides the province grid and stores the tapped entry; for example, index 2 takes the name
        // and id from list.get(2). onNext(id, 1) then asks the listener for cities, which appear
        // only when setCity is called.
        gridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                gridData.setVisibility(View.GONE);
                btnBack.setText("返回");
                province = list.get(index).getCategoryName();
                provinceID = list.get(index).getId();
                onConfirmClickListener.onNext(provinceID, 1);
            }
        });
        // Steps back one level from what has been chosen. On the district grid city is set, so
        // this reopens the city grid and clears city. On the city grid only province is set, so it
        // reopens the province grid and clears province. With nothing chosen, it dismisses. area
        // and areaID are not cleared, but a later district tap overwrites them.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!city.equals("")) {
                    lblTitle.setText("城市");
                    btnBack.setText("取消");
                    gridData.setVisibility(View.GONE);
                    gridData2.setVisibility(View.VISIBLE);
                    gridData3.setVisibility(View.GONE);

                    city = "";
                    cityID = "";
                } else if (!province.equals("")) {
                    lblTitle.setText("省份");
                    btnBack.setText("返回");
                    gridData.setVisibility(View.VISIBLE);
                    gridData2.setVisibility(View.GONE);
                    gridData3.setVisibility(View.GONE);

                    province = "";
                    provinceID = "";
                } else {
                    dismiss();
                }
            }
        });

        if (!title.equals("")) {
            lblTitle.setText(title);
        }
        categoryGridAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the second grid with list and shows it under the city title. Each call creates a new
     * adapter and handler, so calling again after going back replaces the old cities. A tap hides
     * the grid, stores the city and calls onNext with grade 2.
     */
    public void setCity(final List<CategoryEntity> list) {
        lblTitle.setText("城市");
        btnBack.setText("取消");

        SelectAddrAdapter categoryGridAdapter = new SelectAddrAdapter(mContext, list);
        gridData2.setAdapter(categoryGridAdapter);
        gridData2.setVisibility(View.VISIBLE);
        gridData2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                gridData2.setVisibility(View.GONE);
                city = list.get(index).getCategoryName();
                cityID = list.get(index).getId();
                onConfirmClickListener.onNext(cityID, 2);
            }
        });
    }


    /**
     * Follows the same pattern for the third grid, but a tap neither hides the grid nor dismisses
     * the popup. It stores the district and reports the result; for example, names P, C and D are
     * sent as "P C D" with their three ids, leaving dismissal to the listener.
     */
    public void setArea(final List<CategoryEntity> list) {
        lblTitle.setText("区县");
        btnBack.setText("取消");

        SelectAddrAdapter categoryGridAdapter = new SelectAddrAdapter(mContext, list);
        gridData3.setAdapter(categoryGridAdapter);
        gridData3.setVisibility(View.VISIBLE);
        gridData3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                area = list.get(index).getCategoryName();
                areaID = list.get(index).getId();
                onConfirmClickListener.onConfirm(PopupSelectAddrDialog.this.province + " " + PopupSelectAddrDialog.this.city + " " + PopupSelectAddrDialog.this.area, PopupSelectAddrDialog.this.provinceID, PopupSelectAddrDialog.this.cityID, PopupSelectAddrDialog.this.areaID);
            }
        });
    }

    public void setConfirmClickListener(onConfirmClickListener onConfirmClick) {
        this.onConfirmClickListener = onConfirmClick;
    }

    // 定义确定按钮点击事件监听
    public interface onConfirmClickListener {
        /**
         * addr is the chosen names joined together, and the ids are the getId values of the chosen
         * entries.
         */
        public void onConfirm(String addr, String provinceID, String cityID, String areaID);

        /**
         * value is the id just chosen; grade is 1 after a province and 2 after a city.
         */
        public void onNext(String value, int grade);
    }
}
