/*
 * Replaces the marked characters with a box of fixed width. getSize reports the width of four
 * ideographic spaces in the current paint. draw fills that width from the line top down to the
 * descent with the background color, then paints a stripe along the bottom in the text color.
 */
package com.calvolio.andr.quiz.course;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 填空题中的空格：把标记文字（如 "#$10"）画成一个带底线的空格框，
 * 框体用 bgColor 填充，底线用 textColor。
 */
public class BlankColorSpan extends ReplacementSpan {
    /**
     * Both start at 0, which is fully transparent, so nothing visible is drawn until setColors is
     * called.
     */
    private int textColor;
    private int bgColor;

    public void setColors(int textColor, int bgColor) {
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 空格宽度固定为四个汉字宽，与标记的长度无关
        return Math.round(paint.measureText("\u3000\u3000\u3000\u3000"));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        float width = paint.measureText("\u3000\u3000\u3000\u3000");
        // The stripe scales with text size but is never thinner than 2 px: 36 px text gives a 3 px
        // stripe, and anything below 24 px gives 2 px.
        float lineWidth = Math.max(2f, paint.getTextSize() / 12f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRect(new RectF(x, top, x + width, y + paint.descent()), paint);

        paint.setColor(textColor);
        // Drawn after the fill so the stripe lies on top of the box's bottom edge.
        canvas.drawRect(new RectF(x, y + paint.descent() - lineWidth, x + width, y + paint.descent()), paint);

        // The paint is shared with the rest of the line, so its color and style are put back.
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
