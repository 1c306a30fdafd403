/*
 * Supplies images for Html.fromHtml text shown in a TextView. Each img source gets an empty
 * placeholder drawable at once, and Glide fetches the bitmap asynchronously. The placeholder is
 * then filled, sized to the view's width, and the text is set again so the view redraws.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 获取图片
 */
public class WDImageGetter implements Html.ImageGetter {

    private Context mContext;
    private TextView container;

    public WDImageGetter(Context context, TextView textView) {
        this.mContext = context;
        container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A LevelListDrawable lets the object returned now show the bitmap later by switching to
        // level 1.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(mContext)
                .asBitmap()
                .load(source)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            drawable.addLevel(1, 1, bd);
                            // Keeps the aspect ratio at the view's width, so a 400x200 bitmap in a
                            // 1080-pixel-wide view gets a height of 200*1080/400 = 540.
                            int height = bitmap.getHeight() * container.getWidth() / bitmap.getWidth();
                            drawable.setBounds(0, 0, container.getWidth(), height);
                            //刷新
                            drawable.setLevel(1);
                            container.invalidate();
                            // Setting the same text again makes the TextView lay out anew with the
                            // new drawable bounds.
                            container.setText(container.getText());
                        }
                    }
                });

        return drawable;
    }
}
