/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names. The chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.formatter;

/**
 * Axis value formatter: the label for an axis value.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
