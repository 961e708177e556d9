/*
 * Builds one pager page: it inflates a layout with a progress bar and a gesture image view, then
 * loads a photo's original path into it with Glide. Click and long-click listeners given to this
 * view are stored rather than attached to the layout. Only presses on the inner image are
 * forwarded to them, with the image view as the argument.
 */
package com.callaro.tea.widget.photospicker.photoselector.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.callaro.tea.R;
import com.callaro.tea.utils.GlideApp;
import com.callaro.tea.widget.photospicker.photoselector.model.PhotoModel;
import com.callaro.tea.widget.photospicker.polites.GestureImageView;

public class PhotoPreview extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private final Context mContext;

    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;

    private ProgressBar pbLoading;
    private GestureImageView ivContent;

    /**
     * Both XML constructors drop the attributes and style and defer to the one-argument
     * constructor.
     */
    public PhotoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context);
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        this(context);
    }

    public PhotoPreview(Context context) {
        super(context);

        // attachToRoot is true, so the inflated children belong to this layout, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_photopreview, this, true);
        this.mContext = context;

        pbLoading = (ProgressBar) findViewById(R.id.pb_loading_vpp);
        ivContent = (GestureImageView) findViewById(R.id.iv_content_vpp);
        ivContent.setOnClickListener(this);
        ivContent.setOnLongClickListener(this);
    }

    public void loadImage(PhotoModel photo) {
        loadImage(photo.getOriginalPath());
    }

    private void loadImage(String path) {
        // The progress bar's drawable serves as the placeholder until the image loads.
        GlideApp.with(mContext)
                .load(path)
                .placeholder(pbLoading.getProgressDrawable())//预览显示一个加载条
                .error(R.drawable.ic_picture_loadfailed)//加载失败显示失败图片
                .into(ivContent);
    }

    /**
     * Stores the listener instead of registering it on this layout, so only presses on the image
     * reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener){
        this.onLongClickListener = listener;

    }

    @Override
    public void onClick(View v) {
        // Only the image's id is handled. A click from any other view is ignored.
        switch (v.getId()) {
            case R.id.iv_content_vpp:
                if (onClickListener != null) {
                    onClickListener.onClick(ivContent);
                }
                break;
        }
    }

    /**
     * Returns the listener's answer, so a consumed long press is not followed by a click.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_content_vpp:
                if (onLongClickListener != null) {
                    return onLongClickListener.onLongClick(ivContent);
                }
                break;
        }
        // Returns false when there is no listener, so the press is not consumed.
        return false;
    }
}
