/*
 * Draws a span as a tag: a rounded rectangle in bgColor, as wide as the paint's font height, with
 * the span's characters centered on it in textColor at a size read from a dimension resource.
 * getSize works out that width and caches it in textWidth, and draw reads the cached value. Draw
 * therefore depends on getSize having run first for the same paint, which text layout does before
 * drawing.
 */
package com.calvolio.andr.course.tcamp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundedTagSpan extends ReplacementSpan {
    private int textWidth;
    private int bgColor;
    private int textColor;
    @DimenRes
    private int textSizeResId;
    private Context context;

    public RoundedTagSpan(Context context, @ColorInt int bgColor, @ColorInt int textColor, @DimenRes int textSize) {
        this.context = context;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSizeResId = textSize;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The width ignores the text and uses the font's line height (bottom minus top), so the
        // tag is square-ish. The fm argument is never filled in, so the line height is left
        // unchanged.
        textWidth = paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top;
        return textWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, top, x + textWidth, bottom), 10, 10, paint);
        paint.setColor(textColor);
        paint.setTextSize(context.getResources().getDimensionPixelSize(textSizeResId));
        paint.setTextAlign(Paint.Align.CENTER);
        // Centre alignment anchors the text at x plus half the width; the integer division means a
        // width of 25 centres at x + 12.
        canvas.drawText(text, start, end, x + textWidth / 2, y, paint);

        paint.setColor(oldColor);
    }
}
