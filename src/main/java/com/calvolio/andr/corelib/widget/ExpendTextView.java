/*
 * Limits the text to three lines with a trailing ellipsis. Each click flips between no line limit
 * and three lines, then reports the new state to the optional listener.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文本：默认最多显示3行，点击在展开与收起之间切换
 */
public class ExpendTextView extends AppCompatTextView {

    /**
     * Line limit while collapsed, which is also the starting state.
     */
    private static final int COLLAPSED_LINES = 3;

    /**
     * Whether the whole text is shown.
     */
    private boolean mIsShowExpanded;

    private ExpandedClickable mExpandedListener;

    public interface ExpandedClickable {
        void onExpandedClick(boolean isExpanded);
    }

    public ExpendTextView(Context context) {
        this(context, null);
    }

    public ExpendTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            mIsShowExpanded = !mIsShowExpanded;
            // Integer.MAX_VALUE lifts the limit; the end ellipsis only shows while text is cut
            // off.
            setMaxLines(mIsShowExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            if (null != mExpandedListener) {
                mExpandedListener.onExpandedClick(mIsShowExpanded);
            }
        });
    }

    /**
     * Null is allowed; clicks then only toggle the text.
     */
    public void setExpandedListener(ExpandedClickable listener) {
        this.mExpandedListener = listener;
    }

    /**
     * Returns the state after the latest click, which is false until the first click.
     */
    public boolean ismIsShowExpanded() {
        return mIsShowExpanded;
    }
}
