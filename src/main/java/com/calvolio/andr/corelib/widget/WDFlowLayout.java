/*
 * Lays out tag views left to right and wraps to a new line when the next one would pass the right
 * padding edge. Each setList* call clears the children and builds one FlowTagView per item through
 * addTag. addTag copies the current text size, paddings and minimum width into the tag, so those
 * setters only affect tags built later. onMeasure and onLayout walk the visible children with a
 * matching wrap test: measuring sums line widths and heights to size the view, and layout places
 * each child at a running x and y. A tag reads the layout's backgrounds and colors each time its
 * selection changes.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;

import java.util.List;

/**
 * 流式标签布局：标签从左到右排列，一行放不下就换行；可点击切换选中
 * <p>
 * Set the look first (backgrounds, colors, text size and paddings), then hand over a list with
 * one of the setList* methods; each item becomes a tag showing its display text. WDTagBean and
 * WDFlagBean items whose flag is set start selected. With setCanChange(true) a tap toggles the tag
 * and then reports its index to the callback; with setmCanClick(false) unselected tags ignore taps.
 */
public class WDFlowLayout extends ViewGroup {

    /**
     * Drawable resource ids for selected and unselected tags. The default of 0 keeps whatever
     * background the tag already has.
     */
    private int mBackgroundFocus;
    private int mBackgroundDefault;
    /**
     * These are color ints, not resource ids; left at 0 they are fully transparent.
     */
    private int mTextFocusColor;
    private int mTextDefaultColor;
    /**
     * False by default, so taps do nothing until setCanChange(true).
     */
    private boolean mCanChange;
    /**
     * When false, a selected tag can still be tapped off, so the selection can shrink but not
     * grow.
     */
    private boolean mCanClick = true;
    /**
     * Text size in sp; paddings and minimum width in dp; spacings in pixels.
     */
    private int mTextSize = 14;
    private int mTextPadding = 12;
    private int mTextTopPadding = 6;
    /**
     * A value of 0 sets no minimum width.
     */
    private int mMinWidth;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public interface ISelectionChangedCallback {
        void callBack(int position);
    }

    public WDFlowLayout(Context context) {
        this(context, null);
    }

    public WDFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacings start at 10 dp converted to pixels, for example 20 px at density 2; the setters
        // take pixels directly.
        mHorizontalSpacing = dp(10);
        mVerticalSpacing = dp(10);
    }

    private int dp(float value) {
        // The cast truncates, so 12 dp at density 1.5 gives 18 px and 6 dp at 1.75 gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBackgroundFocus(int drawableRes) {
        this.mBackgroundFocus = drawableRes;
    }

    public void setBackgroundDefalut(int drawableRes) {
        this.mBackgroundDefault = drawableRes;
    }

    public void setTextFocusColor(int color) {
        this.mTextFocusColor = color;
    }

    public void setTextDefaultColor(int color) {
        this.mTextDefaultColor = color;
    }

    public void setCanChange(boolean canChange) {
        this.mCanChange = canChange;
    }

    public void setmCanClick(boolean canClick) {
        this.mCanClick = canClick;
    }

    public void setTextSize(int sp) {
        this.mTextSize = sp;
    }

    public void setTextPading(int dp) {
        this.mTextPadding = dp;
    }

    public void setTexttoppading(int dp) {
        this.mTextTopPadding = dp;
    }

    public void setmMinWidth(int dp) {
        this.mMinWidth = dp;
    }

    public void setHorizontalSpacing(int px) {
        this.mHorizontalSpacing = px;
    }

    public void setVerticalSpacing(int px) {
        this.mVerticalSpacing = px;
    }

    public void setListTagBean(List<WDTagBean> tags, ISelectionChangedCallback callback) {
        // Old tags are removed first; the styling set so far applies to the tags built here.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i).display, tags.get(i).flag, i, callback);
        }
    }

    public void setListFlagBean(List<WDFlagBean> flags, ISelectionChangedCallback callback) {
        removeAllViews();
        for (int i = 0; i < flags.size(); i++) {
            addTag(flags.get(i).display, flags.get(i).flag, i, callback);
        }
    }

    public void setListIdentify(List<? extends WDIdentify> identifies, ISelectionChangedCallback callback) {
        removeAllViews();
        for (int i = 0; i < identifies.size(); i++) {
            // Identify items have no flag, so all their tags start unselected.
            addTag(identifies.get(i).display, false, i, callback);
        }
    }

    public FlowTagView getFlowTagByIndex(int index) {
        // getChildAt returns null outside the range 0 to getChildCount() - 1.
        return (FlowTagView) getChildAt(index);
    }

    /**
     * Flips the selection of the tag at the index without calling the callback.
     */
    public void setSelectByPosition(int index) {
        FlowTagView tag = getFlowTagByIndex(index);
        if (null != tag) {
            tag.setSelect(!tag.isSelect());
        }
    }

    private void addTag(String text, boolean selected, final int index, final ISelectionChangedCallback callback) {
        final FlowTagView tag = new FlowTagView(getContext());
        tag.setText(text);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        // The default paddings of 12 and 6 dp give, at density 2, 24 px left and right and 12 px
        // top and bottom.
        tag.setPadding(dp(mTextPadding), dp(mTextTopPadding), dp(mTextPadding), dp(mTextTopPadding));
        tag.setMinWidth(dp(mMinWidth));
        // Applies the background and text color now, from the look fields as they currently stand.
        tag.setSelect(selected);
        tag.setOnClickListener(v -> {
            if (!mCanChange) {
                return;
            }
            if (!mCanClick && !tag.isSelect()) {
                return;
            }
            // The tag toggles before the callback runs, so the callback can read isSelect() for
            // the new state.
            tag.setSelect(!tag.isSelect());
            if (null != callback) {
                // index is the item's position in the list passed to setList*, which matches the
                // child index because the children were cleared and added in order.
                callback.callBack(index);
            }
        });
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, nothing wraps and all tags share one line.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps a tag wider than the line on a line of its own instead
            // of leaving an empty line above it. With room 300, spacing 20 and three 120 px tags,
            // the widths run 120, then 260, then 400 > 300, so the third tag starts line two.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + cw > maxLine) {
                totalHeight += lineHeight + mVerticalSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last line is added here; with no visible children, the height is just the padding.
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);
        // EXACTLY takes the given width; otherwise it is the widest line plus padding, capped by
        // the size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l and r are in the parent's coordinates, so the right edge is computed in the view's own
        // coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Same guard as in onMeasure: the first tag on a line never wraps.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // The spacing is added after every tag, so the wrap test above already includes it.
            x += cw + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * One tag; its background and text color follow its selection.
     */
    public class FlowTagView extends AppCompatTextView {
        private boolean mSelect;

        public FlowTagView(Context context) {
            super(context);
        }

        public boolean isSelect() {
            return mSelect;
        }

        /**
         * Package-private, so outside code changes selection through setSelectByPosition or taps.
         */
        void setSelect(boolean select) {
            mSelect = select;
            int background = select ? mBackgroundFocus : mBackgroundDefault;
            // A 0 resource keeps the previous background, while the text color is always set.
            if (background != 0) {
                setBackgroundResource(background);
            }
            setTextColor(select ? mTextFocusColor : mTextDefaultColor);
        }
    }
}
