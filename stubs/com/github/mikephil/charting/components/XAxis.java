/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.c.d;

/**
 * X axis under its full name.
 */
public class XAxis extends h {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public void setPosition(XAxisPosition position) {
        a(h.a.valueOf(position.name()));
    }

    public void setValueFormatter(d formatter) {
        a(formatter);
    }
}
