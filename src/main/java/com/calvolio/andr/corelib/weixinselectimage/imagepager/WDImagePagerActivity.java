package com.calvolio.andr.corelib.weixinselectimage.imagepager;

import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 大图浏览（图片地址数组）
 * <p>
 * Like WDGalleryViewActivity, but reads the string array "image_urls" and opens at "image_index".
 */
public class WDImagePagerActivity extends WDGalleryViewActivity {

    @Override
    protected int readImages(List<String> urls) {
        String[] array = getIntent().getStringArrayExtra("image_urls");
        if (null != array) {
            urls.addAll(Arrays.asList(array));
        }
        return getIntent().getIntExtra("image_index", 0);
    }
}
