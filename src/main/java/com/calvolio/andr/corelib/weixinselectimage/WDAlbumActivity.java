/*
 * Shows the device's images newest first in a three-column grid and lets the user pick up to a
 * maximum. onCreate builds the grid over mImagePaths and loads it. Each cell's tap goes to toggle,
 * which updates mSelectedPaths. refreshDone keeps the Done button's text and state in step with
 * the selection count.
 */
package com.calvolio.andr.corelib.weixinselectimage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出设备上的图片，多选后返回所选文件路径
 * <p>
 * Started for a result with "extra_max_image_num" (at most that many can be chosen, default 9).
 * "Done" returns RESULT_OK with the chosen paths, in the order they were picked, as the string
 * list "extra_choose_phone"; back returns RESULT_CANCELED.
 */
public class WDAlbumActivity extends WDBaseActivity {

    public static final String EXTRA_MAX_IMAGE_NUM = "extra_max_image_num";

    /**
     * Paths shown in the grid, filled in place by loadImages before the adapter is notified.
     */
    private final List<String> mImagePaths = new ArrayList<>();
    /**
     * Kept in picking order and returned as is; an ArrayList because putStringArrayListExtra takes
     * one.
     */
    private final ArrayList<String> mSelectedPaths = new ArrayList<>();
    private int mMaxNum;
    private TextView mTvDone;
    private ListSimpleAdapter<String, String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_activity_album);
        // Without the extra, up to 9 images can be chosen.
        mMaxNum = getIntent().getIntExtra(EXTRA_MAX_IMAGE_NUM, 9);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        mTvDone = findViewById(R.id.tv_done);
        mTvDone.setOnClickListener(v -> finishWithResult());

        RecyclerView recyclerView = findViewById(R.id.rv_album);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ListSimpleAdapter<String, String>(this, mImagePaths, false, R.layout.wd_item_album_image) {
            @Override
            public void convertItem(SuperRecyclerHolder holder, String path, int viewType, int position) {
                bindImage(holder, path);
            }
        };
        mAdapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_EMPTY);
        mAdapter.setmEmptyTips(getString(R.string.wd_not_found_photo));
        recyclerView.setAdapter(mAdapter);

        // The adapter and mTvDone must exist by now, since loadImages notifies the adapter and
        // refreshDone writes to the button.
        loadImages();
        refreshDone();
    }

    /**
     * Newest first, from the device's image store; entries whose file is gone are skipped.
     */
    private void loadImages() {
        mImagePaths.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor; rows are sorted by date added, newest first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (null != cursor) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Store entries whose file no longer exists on disk are left out of the grid.
                    if (null != path && new File(path).exists()) {
                        mImagePaths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void bindImage(SuperRecyclerHolder holder, String path) {
        ImageView imgShow = holder.getViewById(R.id.img_show);
        ImageView imgSelect = holder.getViewById(R.id.img_select);
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultNativeOptions(imgShow, "file://" + path));
        // Selection markers come from mSelectedPaths on each bind, so a full refresh redraws them.
        imgSelect.setSelected(mSelectedPaths.contains(path));
        holder.setOnItemClickListenner(v -> toggle(path));
    }

    /**
     * A chosen image is unchosen; a new one is added unless the maximum is reached.
     */
    private void toggle(String path) {
        if (mSelectedPaths.contains(path)) {
            // path is a String, so remove(Object) drops the matching entry and the others keep
            // their order.
            mSelectedPaths.remove(path);
        } else if (mSelectedPaths.size() >= mMaxNum) {
            showToastByStr(getString(R.string.wd_toast_max_pic, String.valueOf(mMaxNum)));
            return;
        } else {
            mSelectedPaths.add(path);
        }
        // The whole grid is refreshed because the changed cell's position is not tracked here.
        mAdapter.notifyDataSetChanged();
        refreshDone();
    }

    private void refreshDone() {
        // The label is formatted with the count and the maximum, for example 3 and 9.
        mTvDone.setText(getString(R.string.wd_album_done, mSelectedPaths.size(), mMaxNum));
        // Done stays disabled and half transparent until at least one image is chosen.
        mTvDone.setEnabled(!mSelectedPaths.isEmpty());
        mTvDone.setAlpha(mSelectedPaths.isEmpty() ? 0.5f : 1f);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_CHOOSE_PHONE, mSelectedPaths);
        setResult(RESULT_OK, data);
        finish();
    }
}
