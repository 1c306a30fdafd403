/*
 * Fragment base for ViewPager pages that runs lazyLoad every time the page becomes visible and
 * leaves the decision to load to subclasses through three flags.
 */
package com.calvolio.andr.corelib.base;

/**
 * 懒加载 Fragment：在 ViewPager 中可见（setUserVisibleHint）时调用 lazyLoad，
 * 子类在其中按 mIsprepared / mIsVisible / mHasLoadedOnce 决定是否加载
 */
public abstract class WDBaseLazyFragment extends WDBaseFragment {

    /**
     * 当前是否对用户可见
     */
    protected boolean mIsVisible;
    /**
     * 视图是否已就绪，由子类在 onCreateView 后置为 true
     */
    protected boolean mIsprepared;
    /**
     * 是否已加载过一次，由子类置位
     */
    protected boolean mHasLoadedOnce;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so lazyLoad runs even while mIsprepared is
        // still false; hiding only clears mIsVisible.
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 可见时调用
     */
    protected abstract void lazyLoad();

    /**
     * 状态栏高度，取不到时为 50 px
     */
    protected int getStatusBarHeight() {
        int result = 50;
        // Looks up the platform's status_bar_height dimen; an id of 0 means not found and the 50
        // px default is kept.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
