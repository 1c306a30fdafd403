/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.c;

/**
 * Axis value formatter: the label for an axis value.
 */
public interface d {
    String a(float value);
}
