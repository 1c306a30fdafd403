/*
 * Called by WDMMPullDownView to load older data after a pull or after startTopScroll.
 */
package com.calvolio.andr.corelib.mm;

/**
 * 下拉到顶部时加载更早的数据
 */
public interface WDOnRefreshAdapterDataListener {
    void refreshData();
}
