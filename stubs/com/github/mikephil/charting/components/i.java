/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Y axis: minimum, zero line, dashed grid lines.
 */
public class i extends ComponentBase {

    protected Float mAxisMinimum;
    protected boolean mDrawZeroLine;
    protected DashPathEffect mGridDashPathEffect;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;

    /**
     * setAxisMinimum
     */
    public void b(float min) {
        mAxisMinimum = min;
    }

    /**
     * setDrawZeroLine
     */
    public void b(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    /**
     * setGridDashedLine
     */
    public void a(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    /**
     * setDrawGridLines
     */
    public void c(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    /**
     * setDrawAxisLine
     */
    public void a(boolean drawAxisLine) {
        mDrawAxisLine = drawAxisLine;
    }

    public Float getAxisMinimum() {
        return mAxisMinimum;
    }
}
