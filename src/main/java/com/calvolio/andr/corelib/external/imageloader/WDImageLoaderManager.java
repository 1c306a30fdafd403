package com.calvolio.andr.corelib.external.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.calvolio.andr.corelib.R;

/**
 * 图片加载（Glide）
 * <p>
 * The static get*Options methods describe one load (target view, address, placeholder, corner
 * radius); showImage runs it. Placeholders may be drawable or color resources; the same image is
 * shown when the load fails.
 */
public class WDImageLoaderManager {

    /**
     * Corner radius in dp of getDefaultRoundOptions without an explicit radius.
     */
    private static final int DEFAULT_ROUND_DP = 10;

    private static volatile WDImageLoaderManager mInstance;

    private WDImageLoaderManager() {
    }

    public static WDImageLoaderManager getInstance() {
        if (null == mInstance) {
            synchronized (WDImageLoaderManager.class) {
                if (null == mInstance) {
                    mInstance = new WDImageLoaderManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * One image load.
     */
    public static class ImageOptions {
        final ImageView imageView;
        final String url;
        final int placeHolder;
        /**
         * Corner radius in dp; 0 keeps the corners square.
         */
        final int roundDp;

        ImageOptions(ImageView imageView, String url, int placeHolder, int roundDp) {
            this.imageView = imageView;
            this.url = url;
            this.placeHolder = placeHolder;
            this.roundDp = roundDp;
        }
    }

    public static ImageOptions getDefaultOptions(ImageView imageView, String url) {
        return new ImageOptions(imageView, url, R.drawable.wd_default_empty, 0);
    }

    public static ImageOptions getDefaultOptions(ImageView imageView, String url, int placeHolder) {
        return new ImageOptions(imageView, url, placeHolder, 0);
    }

    public static ImageOptions getDefaultRoundOptions(ImageView imageView, String url) {
        return new ImageOptions(imageView, url, R.drawable.wd_default_empty, DEFAULT_ROUND_DP);
    }

    public static ImageOptions getDefaultRoundOptions(ImageView imageView, String url, int placeHolder, int roundDp) {
        return new ImageOptions(imageView, url, placeHolder, roundDp);
    }

    /**
     * A local file, given as "file://" plus its path.
     */
    public static ImageOptions getDefaultNativeOptions(ImageView imageView, String uri) {
        return new ImageOptions(imageView, uri, R.drawable.wd_default_empty, 0);
    }

    public void showImage(ImageOptions options) {
        if (null == options || null == options.imageView) {
            return;
        }
        Activity activity = findActivity(options.imageView.getContext());
        // Glide refuses loads for an activity that is already destroyed.
        if (null != activity && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(options.imageView)
                .load(options.url)
                .placeholder(options.placeHolder)
                .error(options.placeHolder);
        if (options.roundDp > 0) {
            float density = options.imageView.getResources().getDisplayMetrics().density;
            request = request.transform(new CenterCrop(), new RoundedCorners((int) (options.roundDp * density)));
        }
        request.into(options.imageView);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
