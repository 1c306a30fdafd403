/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the names it imports (including the shortened ones). The chart keeps
 * its data and draws it plainly.
 */
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Index formatter: value i is labelled with the i-th string; values outside the list get "".
 */
public class f implements d {
    private final List<String> mValues = new ArrayList<>();

    public f(Collection<String> values) {
        if (null != values) {
            mValues.addAll(values);
        }
    }

    @Override
    public String a(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValues.size() ? mValues.get(index) : "";
    }
}
