/*
 * Tells whether the attached list is currently scrolled to its bottom.
 */
package com.calvolio.andr.corelib.mm;

/**
 * 列表是否已滚到底部
 */
public interface WDOnListViewBottomListener {
    boolean getIsListViewToBottom();
}
