/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.c.f;

import java.util.Collection;

/**
 * Index formatter under its full name.
 */
public class IndexAxisValueFormatter extends f {
    public IndexAxisValueFormatter(Collection<String> values) {
        super(values);
    }
}
