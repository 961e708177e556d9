/*
 * Loads banner images through GlideApp, passing path to Glide as given. The default banner
 * drawable shows while loading and on failure.
 */
package com.callaro.tea.utils;

import android.content.Context;
import android.widget.ImageView;

import com.callaro.tea.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).placeholder(R.drawable.ic_banner_default).error(R.drawable.ic_banner_default).into(imageView);
    }
}
