/*
 * Singleton that turns plain text into a SpannableString. Every occurrence of each face key from
 * the WDAppConfigsInfo face map is covered by an ImageSpan of that key's drawable resource, sized
 * to the given square or to the drawable's own size.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;

import java.util.Map;

/**
 * 把文字中的表情符号（WDAppConfigsInfo 的表情表）换成表情图片
 */
public class SmileFaceUtils {

    private static SmileFaceUtils instance;

    private SmileFaceUtils() {
    }

    public static synchronized SmileFaceUtils getInstance() {
        if (instance == null) {
            instance = new SmileFaceUtils();
        }
        return instance;
    }

    /**
     * @param size 图片边长 px，0 为图片原尺寸
     */
    public CharSequence convertNormalStringToSpannableString(Context context, String text, int size) {
        if (TextUtils.isEmpty(text)) {
            // Empty text is returned as it is and null becomes "", so callers never get null.
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        for (Map.Entry<String, Integer> face : WDAppConfigsInfo.getInstance().getFaceMap().entrySet()) {
            String key = face.getKey();
            int from = text.indexOf(key);
            while (from >= 0) {
                // A drawable is loaded for each match, so each span gets its own instance; a null
                // drawable stops work on this key and moves on to the next.
                Drawable drawable = ContextCompat.getDrawable(context, face.getValue());
                if (drawable == null) {
                    break;
                }
                int w = size > 0 ? size : drawable.getIntrinsicWidth();
                int h = size > 0 ? size : drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, w, h);
                spannable.setSpan(new ImageSpan(drawable), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes past the matched key, so the text "[a][a]" with key "[a]"
                // gives spans at 0 and 3, and matches of one key never overlap.
                from = text.indexOf(key, from + key.length());
            }
        }
        return spannable;
    }
}
