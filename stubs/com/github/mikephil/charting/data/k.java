/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.e.b.f;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's data: its lines and the style of their value labels.
 */
public class k {
    private final List<f> mDataSets = new ArrayList<>();
    private float mValueTextSize = 10f;
    private int mValueTextColor = 0xFF000000;

    public k() {
    }

    public k(List<f> dataSets) {
        if (null != dataSets) {
            mDataSets.addAll(dataSets);
        }
    }

    /**
     * addDataSet
     */
    public void a(f dataSet) {
        mDataSets.add(dataSet);
    }

    /**
     * setValueTextSize, in sp
     */
    public void a(float size) {
        mValueTextSize = size;
    }

    /**
     * setValueTextColor
     */
    public void b(int color) {
        mValueTextColor = color;
    }

    public List<f> getDataSets() {
        return mDataSets;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
