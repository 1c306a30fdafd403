/*
 * Measures with a huge AT_MOST height, so every item is laid out and the list takes their full
 * height; the width spec passes through unchanged.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不滚动的RecyclerView：放在可滚动的页面里，高度按全部条目展开，由外层页面滚动
 */
public class WDNoScrollRecyclerView extends RecyclerView {

    public WDNoScrollRecyclerView(Context context) {
        super(context);
    }

    public WDNoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDNoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifted right by two because the top two bits of a MeasureSpec hold the mode, not the
        // size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
