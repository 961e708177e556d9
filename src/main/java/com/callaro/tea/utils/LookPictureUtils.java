/*
 * Opens the photo preview screen for a list of image paths.
 */
package com.callaro.tea.utils;

import android.content.Context;
import android.content.Intent;

import com.callaro.tea.widget.photospicker.photoselector.model.PhotoModel;
import com.callaro.tea.widget.photospicker.photoselector.ui.PhotoPreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookPictureUtils {

    /** Opens the preview pager on paths, starting at position. */
    public static void priviewPhoto(Context context, List<String> paths, int position) {
        ArrayList<PhotoModel> photos = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // Only the entry at position gets true. An out-of-range position leaves every entry
            // false.
            photos.add(new PhotoModel(paths.get(i), i == position));
        }
        // The list travels as a Serializable extra under the key photos, so PhotoModel has to be
        // serializable for the extra to be written.
        context.startActivity(new Intent(context, PhotoPreviewActivity.class).putExtra("photos", (Serializable) photos));
    }
}
