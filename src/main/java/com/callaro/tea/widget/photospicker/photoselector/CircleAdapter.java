/*
 * Draws a row of dot indicators, one per list entry, for a paged view. The item at the stored
 * position gets a solid background and every other item a hollow one. The caller changes the
 * selected index with setPosition and must then call a notify method before bound items redraw.
 */
package com.callaro.tea.widget.photospicker.photoselector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callaro.tea.R;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself when one is given, so clearList and addList also change that
     * caller's list.
     */
    private List<Integer> mList;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first dot is solid until setPosition is called.
     */
    private int layoutPosition;

    public CircleAdapter(Context context, List<Integer> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the index. Dots already on screen keep their old look until the adapter is
     * notified.
     */
    public void setPosition(int position){
        this.layoutPosition = position;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Integer> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    public void addList(List<Integer> list) {
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public CircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.item_photo_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(final CircleAdapter.ViewHolder holder, final int position) {

        // Only the position is compared; the list's Integer values are never read. For example,
        // with three items and layoutPosition 1 the row reads hollow, solid, hollow.
        if (position == layoutPosition){
            holder.mIvCircle.setBackgroundResource(R.drawable.ic_solid);
        } else {
            holder.mIvCircle.setBackgroundResource(R.drawable.ic_hollow);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvCircle;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvCircle = (ImageView) itemView.findViewById(R.id.mIvCircle);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int layoutPosition);
    }
}
