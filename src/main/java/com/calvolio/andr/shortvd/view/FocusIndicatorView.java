/*
 * Draws a stroked square that reports one tap-to-focus cycle and then hides itself. Callers start
 * with showFocusing, then call showFocusSuccess or showFocusFailed. The result calls post
 * hideRunnable to run after RESULT_SHOW_MS, which resets the state to idle and sets the view gone.
 * The view starts gone and becomes visible only through setState.
 */
package com.calvolio.andr.shortvd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Square frame drawn where the user tapped to focus: white while focusing, green once focused,
 * red when focusing failed. The result states hide themselves after a moment.
 */
public class FocusIndicatorView extends View {

    static final int STATE_IDLE = 0;
    static final int STATE_FOCUSING = 1;
    static final int STATE_SUCCESS = 2;
    static final int STATE_FAILED = 3;

    private static final long RESULT_SHOW_MS = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_IDLE;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideIndicator();
        }
    };

    public FocusIndicatorView(Context context) {
        this(context, null);
    }

    public FocusIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, for example 6 px at density 2.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setVisibility(GONE);
    }

    public void showFocusing() {
        // Drops a hide still pending from an earlier result, so it cannot hide this new focusing
        // frame.
        removeCallbacks(hideRunnable);
        setState(STATE_FOCUSING);
    }

    public void showFocusSuccess() {
        setState(STATE_SUCCESS);
        postDelayed(hideRunnable, RESULT_SHOW_MS);
    }

    public void showFocusFailed() {
        setState(STATE_FAILED);
        postDelayed(hideRunnable, RESULT_SHOW_MS);
    }

    public void hideIndicator() {
        removeCallbacks(hideRunnable);
        state = STATE_IDLE;
        setVisibility(GONE);
    }

    int getState() {
        return state;
    }

    private void setState(int newState) {
        state = newState;
        setVisibility(VISIBLE);
        // The colour is picked from state in onDraw, so a redraw is needed even when the view was
        // already visible.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_IDLE) {
            return;
        }
        paint.setColor(state == STATE_SUCCESS ? Color.GREEN : (state == STATE_FAILED ? Color.RED : Color.WHITE));
        // A stroke straddles the rectangle edge, so insetting by half its width keeps all of it
        // inside the view: a 6 px stroke on a 100 px view draws the rect from 3 to 97.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
