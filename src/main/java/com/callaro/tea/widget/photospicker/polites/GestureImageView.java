/*
 * An ImageView subclass adding no behavior, built only through the XML-inflation constructor that
 * takes attributes.
 */
package com.callaro.tea.widget.photospicker.polites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
