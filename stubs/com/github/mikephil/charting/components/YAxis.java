/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names. The chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Y axis: minimum, zero line, dashed grid lines.
 */
public class YAxis extends ComponentBase {

    protected Float mAxisMinimum;
    protected boolean mDrawZeroLine;
    protected DashPathEffect mGridDashPathEffect;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        mDrawAxisLine = drawAxisLine;
    }

    /**
     * The minimum set, or null when none is.
     */
    public Float getAxisMinimum() {
        return mAxisMinimum;
    }
}
