/*
 * Opens the preview screen from intent extras. It reads a serialized list of PhotoModel stored
 * under "photos", gives it to the base class and shows it. A click on the view with the back-title
 * id finishes the screen.
 */
package com.callaro.tea.widget.photospicker.photoselector.ui;

import android.os.Bundle;
import android.view.View;

import com.callaro.tea.R;
import com.callaro.tea.widget.photospicker.photoselector.model.PhotoModel;

import java.util.List;

public class PhotoPreviewActivity extends BasePhotoPreviewActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(getIntent().getExtras());
    }

    @SuppressWarnings("unchecked")
    protected void init(Bundle bundle) {
        // With no extras or no "photos" key, showPhotos never runs, the pager stays empty and
        // mAdapter stays null.
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("photos")) {
            // The cast is unchecked, so list elements are only checked when they are later used as
            // PhotoModel.
            photos = (List<PhotoModel>) bundle.getSerializable("photos");
            showPhotos();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }
}
