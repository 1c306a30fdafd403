/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names. The chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.components;

/**
 * Base of the chart's parts: each can be switched off.
 */
public class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
