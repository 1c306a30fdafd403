/*
 * Tells whether the list is at its top; WDMMPullDownView allows a top refresh only when this
 * returns true.
 */
package com.calvolio.andr.corelib.mm;

/**
 * 列表是否已滚到顶部
 */
public interface WDOnListViewTopListener {
    boolean getIsListViewToTop();
}
