/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.data;

/**
 * The chart's data under its full name.
 */
public class LineData extends k {
    public LineData() {
        super();
    }
}
