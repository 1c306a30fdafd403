/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names. The chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend (switched on or off only).
 */
public class Legend extends ComponentBase {
}
