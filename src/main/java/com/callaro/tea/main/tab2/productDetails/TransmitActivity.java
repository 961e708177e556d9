/*
 * Lets the user choose up to nine images from a path list passed in the intent and share them.
 * initData builds one entry per path, selects the first nine and creates the ShareManager, whose
 * completion callback closes the screen. Tapping an item's select icon toggles it and updates the
 * "n/9" counter. Tapping an image previews every path, starting at the tapped one. The confirm
 * button collects the selected paths and hands them to ShareManager, so initData must run before
 * that click.
 */
package com.callaro.tea.main.tab2.productDetails;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callaro.tea.R;
import com.callaro.tea.entity.TransmitEntity;
import com.callaro.tea.main.tab2.adapter.TransmitAdapter;
import com.callaro.tea.mvp.BaseMVPActivity;
import com.callaro.tea.tool.ShareManager;
import com.callaro.tea.utils.LookPictureUtils;
import com.callaro.tea.utils.ToastUtil;
import com.callaro.tea.widget.RecycleViewDivider;
import com.dalvavik.common.tool.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发图片
 */

public class TransmitActivity extends BaseMVPActivity implements View.OnClickListener {

    /**适配器*/
    private TransmitAdapter mAdapter;
    /**标题*/
    private TextView mTvEditTitle;
    /**
     * Count of selected entries, recounted from the adapter data before each use rather than kept
     * as a running total.
     */
    private int size = 0;
    private ShareManager shareManager;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab2_transmit);
    }

    @Override
    public void initViews() {
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, DPIUtil.dip2px(mContext, 2),
                mContext.getResources().getColor(R.color.white)));
        // Images are laid out in a three-column staggered grid.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Adapter starts empty; initData supplies the entries.
        mRecyclerView.setAdapter(mAdapter = new TransmitAdapter(null));

        ((TextView) getView(R.id.mTvTitle)).setText("转发");
        mTvEditTitle = getView(R.id.mTvEditTitle);
        // The edit-title view is reused as the selection counter.
        mTvEditTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<TransmitEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.mIvImgItem:
                        // Preview receives every path in display order, so the tapped position
                        // indexes the same image.
                        List<String> prieviewlist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++){
                            prieviewlist.add(list.get(i).getPath());
                        }
                        LookPictureUtils.priviewPhoto(mContext, prieviewlist, position);
                        break;
                    case R.id.mIvSelect:
                        // Recount from the data so the limit check below sees the current
                        // selection.
                        size = 0;
                        for (int i = 0; i < list.size(); i++){
                            if (list.get(i).isSelect()) {
                                size++;
                            }
                        }
                        // Deselecting is always allowed, but selecting only while fewer than nine
                        // are chosen; with nine selected, tapping an unselected item leaves it
                        // unselected and shows a toast.
                        if (list.get(position).isSelect()) {
                            list.get(position).setSelect(false);
                            size--;
                        }else {
                            if (size < 9) {
                                list.get(position).setSelect(true);
                                size++;
                            }else {
                                ToastUtil.showShortToast("最多只能转发九张图片");
                            }
                        }
                        mTvEditTitle.setText(size + "/9");
                        // Full refresh redraws every select icon.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        List<TransmitEntity> listData = new ArrayList<>();
        List<String> list = getIntent().getStringArrayListExtra("list");
        size = 0;
        for (int i = 0; i < list.size(); i++){
            // Indices 0 to 8 start selected, so a list of 12 paths gives 9 selected and 3
            // unselected, and the counter reads 9/9.
            if (i <= 8) {
                size++;
                listData.add(new TransmitEntity(list.get(i),true));
            }else {
                listData.add(new TransmitEntity(list.get(i),false));
            }
        }
        mTvEditTitle.setText(size + "/9");
        mAdapter.setNewData(listData);

        // The share manager closes this screen when it reports completion.
        shareManager = new ShareManager();
        shareManager.setCompleteListener(new ShareManager.OnCompleteListener() {
            @Override
            public void onCopmlete() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSure:
                // Selected paths are gathered in display order and counted again.
                size = 0;
                List<String> list = new ArrayList<>();
                List<TransmitEntity> listData = mAdapter.getData();
                for (int i = 0; i < listData.size(); i++){
                    if (listData.get(i).isSelect()) {
                        list.add(listData.get(i).getPath());
                        size++;
                    }
                }
                // Sharing is refused with a toast when nothing is selected.
                if (size == 0) {
                    ToastUtil.showShortToast("至少要选择一张图片");
                    return;
                }
                // The "isCircle" flag defaults to false when the extra is absent; "msg" is passed
                // along with the paths.
                shareManager.setShareImage(mContext, getIntent().getBooleanExtra("isCircle", false),
                        list, getIntent().getStringExtra("msg"));
                break;
        }
    }
}
