package com.calvolio.andr.corelib.weixinselectimage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calvolio.andr.corelib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片预览：可删除其中的图片，返回时把剩下的图片交回调用方
 * <p>
 * Opened for a result with "extra_type" "preview_publish", the lists "extra_image_urls" (all
 * images) and "extra_image_selected_urls" (the chosen ones) and "extra_index". In that mode a
 * delete button removes the current picture. Leaving the screen returns RESULT_OK with the
 * pictures still chosen as "extra_choose_phone", so the caller can tell from the count whether any
 * were removed.
 */
public class WDGalleryActivity extends WDGalleryViewActivity {

    public static final String TYPE_PREVIEW_PUBLISH = "preview_publish";

    private final ArrayList<String> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.equals(TYPE_PREVIEW_PUBLISH, getIntent().getStringExtra("extra_type"))) {
            View tvDelete = findViewById(R.id.tv_delete);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(v -> deleteCurrent());
        }
    }

    @Override
    protected int readImages(List<String> urls) {
        int index = super.readImages(urls);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("extra_image_selected_urls");
        if (null != selected) {
            mSelected.addAll(selected);
        } else {
            mSelected.addAll(urls);
        }
        return index;
    }

    /**
     * The last picture removed closes the screen with an empty result.
     */
    private void deleteCurrent() {
        if (mUrls.isEmpty()) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        String removed = mUrls.remove(current);
        mSelected.remove(removed);
        mPagerAdapter.notifyDataSetChanged();
        if (mUrls.isEmpty()) {
            finish();
            return;
        }
        mViewPager.setCurrentItem(Math.min(current, mUrls.size() - 1), false);
        refreshIndex();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_CHOOSE_PHONE, mSelected);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
