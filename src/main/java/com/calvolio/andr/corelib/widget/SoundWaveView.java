/*
 * Draws seven round-capped vertical bars spread across the padded width and centered vertically.
 * startAnimation runs an endless 900 ms linear animator from 0 to 1 that stores the phase and
 * redraws, and onDraw turns the phase into each bar's height. stopAnimation, which also runs on
 * detach, cancels the animator and leaves the bars at their resting 20% height.
 */
package com.calvolio.andr.corelib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.calvolio.andr.corelib.R;

/**
 * 录音声波：一排竖条，录音时上下起伏，停止后回到静止的短条
 */
public class SoundWaveView extends View {

    private static final int BAR_COUNT = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Animation phase, 0 to 1; each bar is shifted along it so the bars move like a wave.
     */
    private float mPhase;

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(ContextCompat.getColor(context, R.color.clr_main));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimation() {
        // A second start while running is ignored, so only one animator updates mPhase.
        if (null != mAnimator && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (null != mAnimator) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0;
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Each bar gets an equal slot and is half as wide, centered in it. A 140 px width gives 20
        // px slots and 10 px bars at x = 10, 30 … 130 from the left padding.
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot / 2;
        mPaint.setStrokeWidth(barWidth);
        float centerY = getPaddingTop() + height / 2f;
        boolean running = null != mAnimator && mAnimator.isRunning();
        for (int i = 0; i < BAR_COUNT; i++) {
            float level;
            if (running) {
                // Level runs from 0.2 to 1.0. Because |sin(πx)| repeats every 1, one animator
                // cycle is one full wave and each repeat joins seamlessly. At phase 0, bar 0 gives
                // sin 0 = 0 and level 0.2, while bar 3 gives about 0.97 and a level near 0.98.
                level = 0.2f + 0.8f * (float) Math.abs(Math.sin(Math.PI * (mPhase + i / (float) BAR_COUNT)));
            } else {
                level = 0.2f;
            }
            float half = height * level / 2f;
            float x = getPaddingLeft() + slot * i + slot / 2;
            canvas.drawLine(x, centerY - half, x, centerY + half, mPaint);
        }
    }
}
