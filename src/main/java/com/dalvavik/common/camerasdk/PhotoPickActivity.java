/*
 * Lets the user pick images from device storage and returns them to the caller. onCreate reads a
 * CameraSdkParameterInfo from the launching Intent, or uses a default one, fills mPhotos through
 * loadPhotos and binds PhotoAdapter to the grid. Taps reach onItemClick: in single mode the tapped
 * path is returned at once; otherwise it is toggled in mSelected up to getMax_image, and the
 * counter and grid refresh. done writes mSelected into the parameter object and sends it back as
 * the RESULT_OK extra under EXTRA_PARAMETER.
 */
package com.dalvavik.common.camerasdk;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.callaro.tea.R;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选择图片：单选时点击即返回，多选时最多 max_image 张；结果放回 CameraSdkParameterInfo.image_list
 */
public class PhotoPickActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request parameters from the caller; never null after onCreate, because a default instance
     * replaces a missing extra.
     */
    private CameraSdkParameterInfo mParameterInfo;
    /**
     * Image paths in display order; a grid position indexes this list directly.
     */
    private List<String> mPhotos = new ArrayList<>();
    /**
     * Chosen paths in tap order; this same list object becomes the result's image list in done.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private TextView mTvSure;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mParameterInfo = (CameraSdkParameterInfo) b.getSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER);
        }
        if (mParameterInfo == null) {
            mParameterInfo = new CameraSdkParameterInfo();
        }
        ((TextView) findViewById(R.id.mTvTitle)).setText("选择图片");
        mTvSure = (TextView) findViewById(R.id.mTvSure);
        // The confirm button is only needed in multi-select mode, because single mode returns on
        // the first tap.
        mTvSure.setVisibility(mParameterInfo.isSingle_mode() ? View.GONE : View.VISIBLE);
        GridView mGridView = (GridView) findViewById(R.id.mGridView);
        mGridView.setAdapter(mAdapter = new PhotoAdapter());
        mGridView.setOnItemClickListener(this);
        // loadPhotos has to run before the empty-view check on the next line, which reads mPhotos.
        loadPhotos();
        findViewById(R.id.mTvEmpty).setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
        showCount();
    }

    /**
     * Queries the media store for file paths, newest added first, and keeps only those that exist
     * on disk. A query that throws is treated like a missing cursor. Only when that yields nothing
     * are the public Pictures and DCIM folders scanned instead.
     */
    private void loadPhotos() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (Exception e) {
            cursor = null;
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Media store rows can point to deleted files; skipping them means every grid
                // entry has a file behind it.
                if (path != null && new File(path).exists()) {
                    mPhotos.add(path);
                }
            }
            cursor.close();
        }
        if (mPhotos.isEmpty()) {
            addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        }
    }

    /**
     * Recursively adds jpg, jpeg and png files under dir, newest modified first within each
     * folder. Subfolders are walked where they fall in that order, so their images sit between the
     * sibling files. A null dir or a failed listing adds nothing.
     */
    private void addFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped for descending order, e.g. a file modified at 200 comes
                // before one modified at 100.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            // Lower-casing lets the extension check also match names such as IMG.JPG.
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                addFiles(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mPhotos.add(f.getAbsolutePath());
            }
        }
    }

    private void showCount() {
        // E.g. two picks with the default maximum of 9 show 完成(2/9).
        mTvSure.setText("完成(" + mSelected.size() + "/" + mParameterInfo.getMax_image() + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mPhotos.get(position);
        if (mParameterInfo.isSingle_mode()) {
            mSelected.clear();
            mSelected.add(path);
            done();
            return;
        }
        // A second tap on a selected path removes it. A new path is added only below the limit, so
        // with a maximum of 9 a tenth pick shows a toast and mSelected stays at 9.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mParameterInfo.getMax_image()) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + mParameterInfo.getMax_image() + "张图片", Toast.LENGTH_SHORT).show();
        }
        showCount();
        // Redraw so each cell's check mark follows mSelected.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Puts mSelected into the parameter object, returns that object with RESULT_OK, then closes
     * the screen.
     */
    private void done() {
        mParameterInfo.setImage_list(mSelected);
        Intent data = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER, mParameterInfo);
        data.putExtras(b);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Dispatches by view id: back finishes without setting a result, and confirm returns the
     * selection only when at least one image is picked, otherwise it shows a toast.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSure:
                if (mSelected.isEmpty()) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                done();
                break;
        }
    }

    /**
     * Adapter over mPhotos that reuses convertView. Each cell loads its file with Glide and shows
     * a checked or unchecked mark from mSelected; the mark is hidden in single mode.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are; the image, mark visibility and mark icon are
            // all set below, so nothing carries over from the previous position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_pick, parent, false);
            }
            String path = mPhotos.get(position);
            Glide.with(PhotoPickActivity.this).load(new File(path)).into((ImageView) convertView.findViewById(R.id.mIvImage));
            ImageView mIvSelect = (ImageView) convertView.findViewById(R.id.mIvSelect);
            mIvSelect.setVisibility(mParameterInfo.isSingle_mode() ? View.GONE : View.VISIBLE);
            mIvSelect.setImageResource(mSelected.contains(path) ? R.drawable.ic_dui_checked : R.drawable.ic_dui_unchecked);
            return convertView;
        }
    }
}
