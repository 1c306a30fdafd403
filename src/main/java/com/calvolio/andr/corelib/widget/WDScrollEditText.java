/*
 * Lets a multi-line edit text keep its own vertical drags inside a scrolling parent, and leaves
 * drags to the parent when the text fits.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可在滚动页面内部滚动的多行输入框：内容超出时，拖动先滚动输入框自身
 */
public class WDScrollEditText extends AppCompatEditText {

    public WDScrollEditText(Context context) {
        super(context);
    }

    public WDScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the text can scroll, the parent may not take the drag; on release it may again.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Requested on every event, from the down on, so the parent cannot take over part-way
            // through a drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // The normal edit text handling still runs and does the actual scrolling.
        return super.onTouchEvent(event);
    }
}
