/*
 * Serializable value holding an image file path and whether it is checked; both are set only in
 * the constructor, since only getters are exposed.
 */
package com.callaro.tea.widget.photospicker.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {
    private String originalPath;
    private boolean checked;

    public PhotoModel(String originalPath, boolean checked) {
        this.originalPath = originalPath;
        this.checked = checked;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return checked;
    }
}
