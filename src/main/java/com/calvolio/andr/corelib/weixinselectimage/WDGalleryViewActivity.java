/*
 * Shows a swipeable full-screen pager of images and a "current/total" label. onCreate sets up the
 * views and hides the delete button. It then calls the overridable readImages to fill mUrls and
 * choose the opening page, and only afterwards builds the adapter, which reads mUrls live for its
 * count and its pages. A page-change listener keeps the label in step. Code that edits mUrls must
 * call notifyDataSetChanged on mPagerAdapter and then refreshIndex, as the deleting subclass does.
 */
package com.calvolio.andr.corelib.weixinselectimage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看一组图片
 * <p>
 * Reads the string list "extra_image_urls" and opens at "extra_index". Addresses starting with
 * "http" are loaded from the network, anything else as a local file. The top bar shows
 * "current/total"; tapping a picture closes the screen.
 */
public class WDGalleryViewActivity extends WDBaseActivity {

    /**
     * This is the single list behind the pager; subclasses fill it in readImages and may remove
     * items from it later.
     */
    protected final List<String> mUrls = new ArrayList<>();
    protected ViewPager mViewPager;
    protected TextView mTvIndex;
    protected PagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_activity_gallery);
        mViewPager = findViewById(R.id.vp_gallery);
        mTvIndex = findViewById(R.id.tv_index);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_delete).setVisibility(View.GONE);

        // This must run before setAdapter, because the adapter's count comes from mUrls;
        // subclasses override readImages to read other extras.
        int index = readImages(mUrls);
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> onBackPressed());
                String url = mUrls.get(position);
                if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("file://")) {
                    url = "file://" + url;
                }
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(imageView, url));
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt after a removal, so none keeps a stale picture.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndex();
            }
        });
        // A negative index, an index past the end, or any index on an empty list leaves the pager
        // on its first page.
        if (index >= 0 && index < mUrls.size()) {
            mViewPager.setCurrentItem(index, false);
        }
        refreshIndex();
    }

    /**
     * Fills the list from the intent and returns the page to open.
     */
    protected int readImages(List<String> urls) {
        // A missing list leaves urls empty, so the pager shows no pages and the label stays blank.
        ArrayList<String> list = getIntent().getStringArrayListExtra("extra_image_urls");
        if (null != list) {
            urls.addAll(list);
        }
        return getIntent().getIntExtra("extra_index", 0);
    }

    protected void refreshIndex() {
        if (mUrls.isEmpty()) {
            mTvIndex.setText("");
            return;
        }
        // The pager position is zero-based, so the third of five pictures shows "3/5".
        mTvIndex.setText((mViewPager.getCurrentItem() + 1) + "/" + mUrls.size());
    }
}
