/*
 * Receives the previous and new selected index after setCurrentItem changes it.
 */
package com.calvolio.andr.corelib.widget.wheelview;

/**
 * 滚轮当前项变化的回调
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
