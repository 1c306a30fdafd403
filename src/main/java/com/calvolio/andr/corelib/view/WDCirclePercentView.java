package com.calvolio.andr.corelib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.calvolio.andr.corelib.R;

/**
 * 圆环进度：录音或播放时，圆环在给定的秒数内从0走到满圈
 * <p>
 * setmIsOpen(true) then setPercent(seconds) starts one sweep of that length; setPercentZore stops
 * it and empties the ring.
 */
public class WDCirclePercentView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mStrokeWidth;
    /**
     * Filled part of the ring, 0 to 1.
     */
    private float mProgress;
    private boolean mIsOpen;
    private ValueAnimator mAnimator;

    public WDCirclePercentView(Context context) {
        this(context, null);
    }

    public WDCirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDCirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = 3 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(context, R.color.clr_main));
    }

    /**
     * Only an open view runs the sweep started by setPercent.
     */
    public void setmIsOpen(boolean isOpen) {
        this.mIsOpen = isOpen;
    }

    /**
     * Starts a full sweep lasting the given number of seconds. Nothing runs when the view is not
     * open or the length is not positive.
     */
    public void setPercent(int seconds) {
        stopAnimator();
        mProgress = 0;
        if (!mIsOpen || seconds <= 0) {
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(seconds * 1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * Stops the sweep and empties the ring; the view is closed until setmIsOpen(true).
     */
    public void setPercentZore() {
        mIsOpen = false;
        stopAnimator();
        mProgress = 0;
        invalidate();
    }

    private void stopAnimator() {
        if (null != mAnimator) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress <= 0) {
            return;
        }
        float half = mStrokeWidth / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mPaint);
    }
}
