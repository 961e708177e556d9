/*
 * Shows a grid of chosen photo paths followed by one "add" tile, inflating the same item layout
 * for both and using the view type to choose what each cell shows. The list passed to the
 * constructor is held by reference, so remove() changes the caller's list and redraws the grid.
 * Taps on a photo's delete icon only report the position to the optional listener; nothing is
 * removed until remove() is called.
 */
package com.callaro.tea.main.tab5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callaro.tea.R;

import java.util.ArrayList;

public class PhotoSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private ArrayList<String> photos = new ArrayList<>();
    private int maxPhoto;

    public PhotoSelectAdapter(Context context, ArrayList<String> photos, int maxPhoto) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.photos = photos;
        this.maxPhoto = maxPhoto;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A positive maxPhoto hides the add tile once the cap is reached: with maxPhoto 3, two
        // photos give 3 cells (two photos plus add) and three photos give 3 cells with no add
        // tile; zero or negative means no cap.
        if (maxPhoto > 0) {
            return photos.size() >= maxPhoto ? photos.size() : photos.size() + 1;
        } else {
            return photos.size() + 1;
        }
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void remove(int position) {
        photos.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the path; callers wanting paths use getPhotos().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below photos.size() are photos (type 0) and the one after them is the add tile
        // (type 1); with two photos, position 2 is the add tile.
        if ((position + 1) <= photos.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder mHolder;
        // Recycled cells keep their ViewHolder in the view tag, so findViewById runs only when a
        // cell is first inflated.
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_select_image, parent, false);
            mHolder.img = view.findViewById(R.id.mIvImgItem);
            mHolder.delete = view.findViewById(R.id.mIvDelete);
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        switch (getItemViewType(position)) {
            case 0:
                Glide.with(context)
                        .load(photos.get(position))
                        .into(mHolder.img);

                // The listener is set again on every bind, so a recycled cell reports the position
                // it currently shows.
                mHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 1:
                Glide.with(context).load(R.mipmap.ic_add_pic).into(mHolder.img);
                // The add tile gets no delete icon.
                mHolder.delete.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder {
        ImageView img, delete;
    }
}
