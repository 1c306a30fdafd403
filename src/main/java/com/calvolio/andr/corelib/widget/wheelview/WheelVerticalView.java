/*
 * Draws the adapter's items as rows of equal height centred on the selected one, and turns
 * vertical drags into selection changes. Row height comes from the text font plus the adapter's
 * padding, and measuring, drawing and touch all share it. During a drag, mOffset holds the
 * leftover pixels; each full row moves the selection and is taken out of the offset. On release,
 * the remainder is rounded to the nearest row and cleared.
 */
package com.calvolio.andr.corelib.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖直滚轮：当前项居中并加深，上下各显示几项；上下拖动换项，松手停在最近的一项
 */
public class WheelVerticalView extends AbstractWheel {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * The y of the previous touch event, used to get each move's delta.
     */
    private float mLastY;
    /**
     * Drag distance not yet turned into whole items, in pixels.
     */
    private float mOffset;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 16sp in pixels, which follows the user's font scale.
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    private int getItemHeight() {
        int padding = null == mViewAdapter ? 0 : mViewAdapter.getTextPadding();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Font ascent to descent plus padding above and below. A 42 px text height with 16 px
        // padding gives 74 px rows.
        return (int) (fm.descent - fm.ascent) + padding * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for mVisibleItems rows plus vertical padding. The width takes the size the
        // parent offers.
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int color = mViewAdapter.getTextColor();
        mTextPaint.setTypeface(mViewAdapter.getTextTypeface());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifts the baseline so the glyph box, not the baseline, is centred on each row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // One extra row beyond the visible half is drawn on each side, so rows sliding in during a
        // drag are not blank. With 5 visible, i runs from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i rows from the centre, shifted by the current drag offset.
            float y = centerY + i * itemHeight + mOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half)));
            // Alpha fades from 255 at the centre to 76 at half+1 rows away or more. Halfway there,
            // it is 165.
            int alpha = (int) (255 * (1f - 0.7f * distance));
            mTextPaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawText(mViewAdapter.getItemText(index).toString(), x, y + baselineShift, mTextPaint);
        }
        // The two lines frame the centre row, which holds the selected item.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops parents such as a scroll view from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Whole items dragged past the centre move the current item; the rest stays as
                // offset. Dragging down shows earlier items.
                int steps = (int) (mOffset / itemHeight);
                if (steps != 0) {
                    // Dragging down gives a positive offset and earlier items. An offset of 2.5
                    // rows gives steps = 2 and moves from item 5 to item 3.
                    int target = mCurrentItem - steps;
                    int clamped = Math.max(0, Math.min(target, getItemsCount() - 1));
                    // Only the rows actually moved are subtracted, so the leftover remains: from
                    // 2.5 rows, the offset drops to 0.5 rows.
                    mOffset -= (mCurrentItem - clamped) * itemHeight;
                    // At either end the selection cannot move further, so the offset is dropped
                    // instead of building up past the edge.
                    if (clamped != target) {
                        mOffset = 0;
                    }
                    setCurrentItem(clamped);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row: a leftover of 0.6 rows moves one more item, while 0.4
                // rows stays put.
                int snap = Math.round(mOffset / itemHeight);
                mOffset = 0;
                // setCurrentItem clamps the result, so snapping at an end stays on the first or
                // last item.
                setCurrentItem(mCurrentItem - snap);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
