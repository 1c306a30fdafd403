/*
 * Looks up bitmaps by address at three levels: a memory LruCache, then Universal Image Loader's
 * disk cache, then a download. The singleton constructor sizes the memory cache and initializes
 * the shared ImageLoader once, so getImageFromSDCard can rely on its disk cache. A disk hit is
 * decoded and promoted into memory. A download result is put into memory before the listener gets
 * it, so the next call for that address answers synchronously.
 */
package com.calvolio.andr.corelib.external.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * 网络图片 + 内存LRU缓存 + 本地（SD卡）缓存
 * <p>
 * getImageFromSDCard answers at once from memory or from the file cache; otherwise it returns
 * null, downloads the image (Universal Image Loader, which keeps the file) and hands the result,
 * or null on failure, to the listener on the main thread.
 */
public class WDImageLoaderWithLRC {

    private static volatile WDImageLoaderWithLRC mInstance;

    /**
     * Up to an eighth of the heap, counted in kilobytes.
     */
    private final LruCache<String, Bitmap> mMemoryCache;

    public interface onImageLoaderListener {
        void onImageLoader(Bitmap bitmap, String url, ImageView imageView);
    }

    private WDImageLoaderWithLRC() {
        // maxMemory is in bytes; dividing by 1024 and by 8 gives kilobytes, matching sizeOf. For
        // example, a 256 MB heap yields a 32768 KB budget.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Weighs each entry by its pixel bytes in kilobytes, so eviction follows real
                // memory rather than entry count. For example, a 100x100 ARGB_8888 bitmap is 40000
                // bytes, counted as 39.
                return bitmap.getByteCount() / 1024;
            }
        };
        // Skips init when another part of the app has already configured the shared ImageLoader,
        // leaving that configuration in place.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(WDApplication.getApp()));
        }
    }

    public static WDImageLoaderWithLRC getInstance() {
        if (null == mInstance) {
            synchronized (WDImageLoaderWithLRC.class) {
                if (null == mInstance) {
                    mInstance = new WDImageLoaderWithLRC();
                }
            }
        }
        return mInstance;
    }

    public Bitmap getImageFromSDCard(final String url, final ImageView imageView, final onImageLoaderListener listener) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = mMemoryCache.get(url);
        if (null != bitmap) {
            return bitmap;
        }
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        if (null != file && file.exists()) {
            // A cached file that fails to decode falls through to a fresh download instead of
            // returning null at once.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (null != bitmap) {
                mMemoryCache.put(url, bitmap);
                return bitmap;
            }
        }
        // cacheOnDisk(true) keeps the downloaded file, so a later call hits the disk lookup above
        // even after the memory entry has been evicted.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (null != loadedImage) {
                    mMemoryCache.put(url, loadedImage);
                }
                if (null != listener) {
                    listener.onImageLoader(loadedImage, url, imageView);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (null != listener) {
                    listener.onImageLoader(null, url, imageView);
                }
            }
        });
        return null;
    }
}
