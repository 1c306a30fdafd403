/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend (switched on or off only).
 */
public class Legend extends ComponentBase {
}
