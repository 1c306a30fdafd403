/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.c.d;

/**
 * X axis: position, grid lines, granularity and the label formatter.
 */
public class h extends ComponentBase {

    public enum a {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected a mPosition = a.TOP;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 1f;
    protected d mValueFormatter;

    public void a(a position) {
        mPosition = position;
    }

    /**
     * setDrawGridLines
     */
    public void a(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    /**
     * setGranularity
     */
    public void a(float granularity) {
        mGranularity = granularity;
    }

    /**
     * setValueFormatter
     */
    public void a(d formatter) {
        mValueFormatter = formatter;
    }

    /**
     * getValueFormatter; without one set, values are shown as whole numbers.
     */
    public d q() {
        if (null == mValueFormatter) {
            mValueFormatter = value -> String.valueOf(Math.round(value));
        }
        return mValueFormatter;
    }

    public a getLabelPosition() {
        return mPosition;
    }
}
