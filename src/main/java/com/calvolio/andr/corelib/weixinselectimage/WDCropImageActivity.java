/*
 * Lets the user move a fixed-ratio frame over a picture and saves the framed part as a new JPEG.
 * onCreate decodes the picture at a bounded size and shows it in mImgCrop under a CropFrameView.
 * After layout, the frame is limited to where the picture is shown. saveCrop maps the frame back
 * to bitmap pixels with the same fit-and-centre scale as shownPicture, so the two must agree for
 * the crop to match what the user sees.
 */
package com.calvolio.andr.corelib.weixinselectimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.base.WDBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 裁切图片：在图片上拖动裁切框，确定后把框内部分存成新文件
 * <p>
 * Started for a result with "extra_image_path". The frame keeps the ratio of cropRatio() (4:3
 * here) and can be dragged over the picture. "Confirm" writes the framed part as a JPEG in the
 * app's cache and returns RESULT_OK with its path as "extra_image_path"; a picture that cannot be
 * read returns RESULT_CANCELED with a toast.
 */
public class WDCropImageActivity extends WDBaseActivity {

    /**
     * Used both for the picture to open and for the path of the saved crop.
     */
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    /**
     * Longest side the picture is decoded to.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    /**
     * The decoded, possibly downsampled picture; crop coordinates are in its pixels, not the
     * file's.
     */
    private Bitmap mBitmap;
    private ImageView mImgCrop;
    private CropFrameView mFrameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_activity_crop_image);
        mImgCrop = findViewById(R.id.img_crop);
        FrameLayout flCrop = findViewById(R.id.fl_crop);
        mFrameView = new CropFrameView(this, null);
        // The ratio is set before the view is added, so its first sizing already places a frame of
        // that ratio.
        mFrameView.setRatio(cropRatio());
        flCrop.addView(mFrameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> saveCrop());

        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // A missing path and a file that cannot be decoded end the same way, with a toast and
        // RESULT_CANCELED.
        mBitmap = TextUtils.isEmpty(path) ? null : decode(path);
        if (null == mBitmap) {
            showToastByStr(getString(R.string.wd_not_found_photo));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mImgCrop.setImageBitmap(mBitmap);
        // Once laid out, the frame is kept inside the picture as it is shown.
        mImgCrop.post(() -> mFrameView.setBounds(shownPicture()));
    }

    /**
     * The picture's place in the view: fitted and centred.
     */
    private RectF shownPicture() {
        float viewW = mImgCrop.getWidth();
        float viewH = mImgCrop.getHeight();
        // Fit scale: for a 1080 x 1080 view and a 2000 x 1500 picture, min(0.54, 0.72) = 0.54, so
        // the picture is shown 1080 x 810 from y = 135 to 945.
        float scale = Math.min(viewW / mBitmap.getWidth(), viewH / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        return new RectF((viewW - w) / 2, (viewH - h) / 2, (viewW + w) / 2, (viewH + h) / 2);
    }

    /**
     * Width over height of the crop frame.
     */
    protected float cropRatio() {
        // Protected so a subclass can choose another frame shape; 4 / 3 gives a frame wider than
        // tall.
        return 4f / 3f;
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        int sample = 1;
        // The sample doubles until both sides fit: a 5000 x 3000 picture gives 2 (2500 still too
        // wide), then 4, so it decodes at about 1250 x 750. A file that is not a picture leaves
        // the sizes at -1, so the loop stops at 1 and the second decode returns null.
        while (options.outWidth / sample > MAX_DECODE_SIDE || options.outHeight / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The file is opened again because the bounds pass consumed the first stream.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps the frame from view to picture coordinates (the picture is fitted and centred in the
     * view), cuts it out and returns the new file.
     */
    private void saveCrop() {
        if (null == mBitmap) {
            return;
        }
        float viewW = mImgCrop.getWidth();
        float viewH = mImgCrop.getHeight();
        float scale = Math.min(viewW / mBitmap.getWidth(), viewH / mBitmap.getHeight());
        // Before layout the view is 0 wide, scale is 0 and nothing is saved.
        if (scale <= 0) {
            return;
        }
        // Empty space to the left of and above the fitted picture, which the frame's view
        // coordinates include.
        float offsetX = (viewW - mBitmap.getWidth() * scale) / 2;
        float offsetY = (viewH - mBitmap.getHeight() * scale) / 2;
        RectF frame = mFrameView.getFrame();
        // In the 1080 x 1080 example the initial frame 108, 216, 972, 864 maps to left round(108 /
        // 0.54) = 200 and top round((216 - 135) / 0.54) = 150.
        int left = clamp(Math.round((frame.left - offsetX) / scale), mBitmap.getWidth());
        int top = clamp(Math.round((frame.top - offsetY) / scale), mBitmap.getHeight());
        // Right and bottom come from the mapped size, here 200 + 1600 = 1800 and 150 + 1200 =
        // 1350, giving a 1600 x 1200 crop; clamping to the bitmap keeps createBitmap within its
        // bounds.
        int right = clamp(left + Math.round(frame.width() / scale), mBitmap.getWidth());
        int bottom = clamp(top + Math.round(frame.height() / scale), mBitmap.getHeight());
        // A frame that maps entirely off the picture collapses to zero size after clamping and
        // saves nothing.
        if (right - left <= 0 || bottom - top <= 0) {
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
        // The time in milliseconds gives each saved crop its own name in the cache.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, which drops any transparency.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            showToastByStr(getString(R.string.wd_operator_failure));
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private static int clamp(int value, int max) {
        // Limits value to 0 through max inclusive; max is allowed because right and bottom are
        // exclusive ends.
        return Math.max(0, Math.min(value, max));
    }

    /**
     * The crop frame: the largest frame of the given ratio that fits in 80% of the picture's
     * bounds, centred at first and moved by dragging within them; the area outside it is dimmed.
     */
    static class CropFrameView extends View {
        private final Paint mDimPaint = new Paint();
        private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The frame in this view's coordinates, read directly by saveCrop through getFrame.
         */
        private final RectF mFrame = new RectF();
        /**
         * Empty until setBounds is called; while it is empty, the whole view serves as the limit.
         */
        private final RectF mBounds = new RectF();
        private float mRatio = 1f;
        /**
         * Last touch point, so each move shifts the frame by the distance since the previous
         * event.
         */
        private float mLastX;
        private float mLastY;

        CropFrameView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mDimPaint.setColor(Color.argb(140, 0, 0, 0));
            mLinePaint.setColor(Color.WHITE);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        void setRatio(float ratio) {
            mRatio = ratio;
        }

        RectF getFrame() {
            return mFrame;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Once real bounds are set, later size changes do not re-centre the frame.
            if (mBounds.isEmpty()) {
                placeFrame(new RectF(0, 0, w, h));
            }
        }

        void setBounds(RectF bounds) {
            mBounds.set(bounds);
            // Setting bounds re-centres the frame and drops any earlier drag.
            placeFrame(bounds);
            invalidate();
        }

        private void placeFrame(RectF bounds) {
            // Bounds of 1080 x 810 with ratio 4/3 give width 864 and height 648, which equals 80%
            // of 810 and so is kept, centred at 108, 216 to 972, 864; in a tall area the height
            // limit wins and the width is derived from it.
            float frameW = bounds.width() * 0.8f;
            float frameH = frameW / mRatio;
            if (frameH > bounds.height() * 0.8f) {
                frameH = bounds.height() * 0.8f;
                frameW = frameH * mRatio;
            }
            mFrame.set(bounds.centerX() - frameW / 2, bounds.centerY() - frameH / 2,
                    bounds.centerX() + frameW / 2, bounds.centerY() + frameH / 2);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    // Claiming the down event makes the view receive the following moves, so a
                    // drag can start anywhere, not only inside the frame.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    RectF limit = mBounds.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : mBounds;
                    // The move is clamped so no edge leaves the limit: with the frame's left at
                    // 108 and the limit's left at 0, dx cannot go below -108.
                    dx = Math.max(limit.left - mFrame.left, Math.min(dx, limit.right - mFrame.right));
                    dy = Math.max(limit.top - mFrame.top, Math.min(dy, limit.bottom - mFrame.bottom));
                    mFrame.offset(dx, dy);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Four rectangles above, below, left and right of the frame dim everything outside it,
            // and the frame itself is outlined in white.
            canvas.drawRect(0, 0, getWidth(), mFrame.top, mDimPaint);
            canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mDimPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mDimPaint);
            canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mDimPaint);
            canvas.drawRect(mFrame, mLinePaint);
        }
    }
}
