/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names. The chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * X axis: position, grid lines, granularity and the label formatter.
 */
public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 1f;
    protected ValueFormatter mValueFormatter;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Without a formatter set, values are shown as whole numbers.
     */
    public ValueFormatter getValueFormatter() {
        if (null == mValueFormatter) {
            mValueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf(Math.round(value));
                }
            };
        }
        return mValueFormatter;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
