package com.calvolio.andr.shortvd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Progress of a recording made of sections. Break points are cumulative times (ms) of finished
 * sections; while the state is START the bar grows from the last break point with the clock. A
 * mark shows the minimum length (the first point) and the bar is full at the total time.
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint progressPaint = new Paint();
    private final Paint breakPaint = new Paint();
    private final Paint firstPointPaint = new Paint();
    private final LinkedList<Long> breakPoints = new LinkedList<>();
    private long totalTime = 1;
    private long firstPointTime;
    private State currentState = State.PAUSE;
    /**
     * Clock time when the current section started, used while recording.
     */
    private long sectionStartTime;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#FFC107"));
        breakPaint.setColor(Color.WHITE);
        firstPointPaint.setColor(Color.parseColor("#80FFFFFF"));
    }

    /**
     * @param totalTime full length of the bar in ms
     */
    public void setTotalTime(Context context, long totalTime) {
        this.totalTime = totalTime > 0 ? totalTime : 1;
        invalidate();
    }

    public void setFirstPointTime(long firstPointTime) {
        this.firstPointTime = firstPointTime;
        invalidate();
    }

    public void addBreakPointTime(long time) {
        breakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!breakPoints.isEmpty()) {
            breakPoints.removeLast();
        }
        invalidate();
    }

    public boolean hasProgress() {
        return !breakPoints.isEmpty();
    }

    public void reset() {
        breakPoints.clear();
        currentState = State.PAUSE;
        invalidate();
    }

    public void setCurrentState(State state) {
        currentState = state;
        if (state == State.START) {
            sectionStartTime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    /**
     * Recorded length shown now: the last break point plus the running section.
     */
    long currentProgressTime() {
        long last = breakPoints.isEmpty() ? 0 : breakPoints.getLast();
        if (currentState == State.START) {
            last += SystemClock.uptimeMillis() - sectionStartTime;
        }
        return Math.min(last, totalTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float progressX = width * currentProgressTime() / (float) totalTime;
        canvas.drawRect(0, 0, progressX, height, progressPaint);
        float markWidth = Math.max(2, height / 2f);
        for (Long point : breakPoints) {
            float x = width * point / (float) totalTime;
            canvas.drawRect(x - markWidth, 0, x, height, breakPaint);
        }
        if (firstPointTime > 0 && currentProgressTime() < firstPointTime) {
            float x = width * firstPointTime / (float) totalTime;
            canvas.drawRect(x - markWidth, 0, x, height, firstPointPaint);
        }
        if (currentState == State.START) {
            // keeps growing while recording
            postInvalidateOnAnimation();
        }
    }
}
