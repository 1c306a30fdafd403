/*
 * Reports a click at a position, with optional extra string values.
 */
package com.calvolio.andr.corelib.common;

/**
 * 通用点击回调：被点击的位置，以及可选的附加值
 */
public interface WDICustomClickListener {
    void onMyClickListener(int position, String... values);
}
