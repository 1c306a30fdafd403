/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A line: its points, color, width, value labels and fill.
 */
public class l implements com.github.mikephil.charting.e.b.f {

    public enum a {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private final List<Entry> mEntries = new ArrayList<>();
    private final String mLabel;
    private int mColor = 0xFF8CEAFF;
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private float mCircleHoleRadius = 2f;
    private float mHighlightLineWidth = 0.5f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawValues = true;
    private boolean mDrawFilled;
    private boolean mHighlightEnabled = true;
    private boolean mDrawHorizontalHighlight = true;
    private int mFillColor = 0xFF8CEAFF;
    private a mMode = a.LINEAR;

    public l(List<Entry> entries, String label) {
        if (null != entries) {
            mEntries.addAll(entries);
        }
        mLabel = label;
    }

    /**
     * setColor
     */
    public void c(int color) {
        mColor = color;
    }

    /**
     * setLineWidth
     */
    public void c(float width) {
        mLineWidth = width;
    }

    /**
     * setCircleRadius
     */
    public void b(float radius) {
        mCircleRadius = radius;
    }

    /**
     * setCircleHoleRadius
     */
    public void e(float radius) {
        mCircleHoleRadius = radius;
    }

    /**
     * setDrawCircles
     */
    public void c(boolean draw) {
        mDrawCircles = draw;
    }

    /**
     * setDrawCircleHole
     */
    public void e(boolean draw) {
        mDrawCircleHole = draw;
    }

    /**
     * setFillColor
     */
    public void h(int color) {
        mFillColor = color;
    }

    /**
     * setDrawValues
     */
    public void d(boolean draw) {
        mDrawValues = draw;
    }

    /**
     * setDrawFilled
     */
    public void b(boolean filled) {
        mDrawFilled = filled;
    }

    /**
     * setHighlightEnabled
     */
    public void a(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    /**
     * setMode
     */
    public void a(a mode) {
        mMode = mode;
    }

    /**
     * setDrawHorizontalHighlightIndicator
     */
    public void f(boolean draw) {
        mDrawHorizontalHighlight = draw;
    }

    @Override
    public List<Entry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }
}
