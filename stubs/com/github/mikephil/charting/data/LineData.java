/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names. The chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's data: its lines and the style of their value labels.
 */
public class LineData {
    private final List<ILineDataSet> mDataSets = new ArrayList<>();
    private float mValueTextSize = 10f;
    private int mValueTextColor = 0xFF000000;

    public LineData() {
    }

    public LineData(List<ILineDataSet> dataSets) {
        if (null != dataSets) {
            mDataSets.addAll(dataSets);
        }
    }

    public void addDataSet(ILineDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    /**
     * In sp.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
