/*
 * Builds a single horizontal row of TextView tags from strings, string resource ids, WDIdentify or
 * WDTagBean items, and tracks each tag's selected state in a FlowTag list kept parallel to the
 * child views. Every list setter clears the old tags and views together, then creates one FlowTag
 * and one TextView per item in order, so child i always pairs with flowTags entry i; the selection
 * methods depend on that pairing. Clicks exist only on tags built by the callback overloads: they
 * update selection through setSelectByPosition, then notify the callback. canChange chooses
 * per-tag toggling over single selection, and onLayout places visible tags left to right without
 * wrapping.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横排标签的布局，包括点击事件等
 * <p>
 * 同时有多个控件，当一个控件中有多个横排标签的时候，需要设置数据
 * <p>
 * 以及对应的选中效果等
 * <p>
 * BUG：如果标签数量过多，可能会出现显示不全的问题
 */

public class WDHorizentalTagLayout extends LinearLayout {

    private int mVerticalSpacing = 30;  // 最小行距
    /**
     * Used as raw pixels, not dp: onMeasure adds it once per child and onLayout puts it between
     * tags; addTag without a callback also adds it to the left margin.
     */
    private int mHorizontalSpacing = 32;// 最小间距
    /**
     * In dp; dp2px converts it when applied. Only tags built with a click callback get this
     * minimum width.
     */
    private int mMinWidth = 72;

    /**
     * Field initialisers run after the LinearLayout constructor, so getContext() is already usable
     * here; these are resolved color ints, not resource ids.
     */
    private int textDefautColor = ContextCompat.getColor(getContext(), R.color.clr_text_h3);
    private int textFocusColor = ContextCompat.getColor(getContext(), R.color.white);
    /**
     * In sp, passed with COMPLEX_UNIT_SP; textPading (horizontal) and texttoppading (vertical)
     * below are in dp.
     */
    private int textSize = 13;
    private int textPading = 12;
    private int texttoppading = 4;
    /**
     * Drawable resource ids, applied with setBackgroundResource; the setters replace them but
     * don't restyle existing tags until selection changes or setSelects runs.
     */
    private int backgroundDefalut = R.drawable.wd_shape_gray_16r;
    private int backgroundFocus = R.drawable.wd_shape_main_16r;

    /**
     * One entry per child view, same order; the selection loops index this list by child position.
     */
    private ArrayList<FlowTag> flowTags = new ArrayList<>();

    /**
     * true: a click flips only the clicked tag (multi-select); false: the clicked tag is selected
     * and all others cleared.
     */
    private boolean canChange = false; // 点击会改变

    /**
     * Only checked in toggle mode, and only blocks turning a tag on; a selected tag can still be
     * turned off.
     */
    private boolean mCanClick = true;

    public boolean ismCanClick() {
        return mCanClick;
    }

    public void setmCanClick(boolean mCanClick) {
        this.mCanClick = mCanClick;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    /**
     * Only the int[] setLists overload stores this, even when null; the other setters leave it
     * holding the last resource-id array.
     */
    private int[] lists;

    public int getmMinWidth() {
        return mMinWidth;
    }

    public void setmMinWidth(int mMinWidth) {
        this.mMinWidth = mMinWidth;
    }

    public void setHorizontalSpacing(int mHorizontalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
    }

    public void setTextPading(int textPading) {
        this.textPading = textPading;
    }

    public void setTexttoppading(int texttoppading) {
        this.texttoppading = texttoppading;
    }

    public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }

    public void setBackgroundDefalut(int backgroundDefalut) {
        this.backgroundDefalut = backgroundDefalut;
    }

    public void setBackgroundFocus(int backgroundFocus) {
        this.backgroundFocus = backgroundFocus;
    }

    public void setTextDefaultColor(int textDefautColor) {
        this.textDefautColor = textDefautColor;
    }

    public void setTextFocusColor(int textFocusColor) {
        this.textFocusColor = textFocusColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public WDHorizentalTagLayout(Context context) {
        super(context, null);
    }

    public WDHorizentalTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public WDHorizentalTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes LinearLayout's measurement, then widens it by mHorizontalSpacing per child, GONE
        // children included; e.g. three tags at 32 add 96 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();
        int count = getChildCount();
        int width = 0;
        for (int i = 0; i < count; i++) {
            width += mHorizontalSpacing;
        }
        measureWidth += width;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places tags on a single line at the top padding; childTop never changes, so nothing
        // wraps to a second row.
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();

        int childLeft = paddingLeft;
        int childTop = paddingTop;

        final int count = getChildCount();

        int maxHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE tags take no space: childLeft only advances for visible ones.
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                maxHeight = Math.max(childHeight, maxHeight);

                // Uses measured sizes only, each tag keeping its own measured height from the top.
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                // Next tag starts after this one's width plus the gap; e.g. widths 100 and 80 with
                // spacing 32 put the second tag at paddingLeft + 132.
                childLeft += childWidth + mHorizontalSpacing;
            }
        }
    }

    public ArrayList<FlowTag> getFlowTags() {
        return flowTags;
    }

    public FlowTag getFlowTagByIndex(int index) {
        // Returns null for an empty list or an index outside 0..size-1 instead of throwing.
        if (!flowTags.isEmpty() && index < flowTags.size() && index >= 0) {
            return flowTags.get(index);
        } else {
            return null;
        }
    }

    public void setSelectByPosition(int position) {
        // In range: apply the mode's rule. Out of range on a non-empty list, e.g. -1: clear every
        // tag.
        if (!flowTags.isEmpty() && position < flowTags.size() && position >= 0) {

            final int count = getChildCount();

            if (count > 0) {
                // Toggle mode touches only the tag at position; the others keep their state.
                if (canChange) {
                    for (int i = 0; i < count; i++) {
                        View childView = getChildAt(i);

                        if (i == position) {
                            // Already selected: turn it off, whatever mCanClick is.
                            if (flowTags.get(i).isSelect) {
                                flowTags.get(i).setSelect(false);
                                childView.setBackgroundResource(backgroundDefalut);
                                if (childView instanceof TextView) {
                                    ((TextView) childView).setTextColor(textDefautColor);
                                }
                            } else {
                                // Selecting needs mCanClick; when false, clicks on unselected tags
                                // change nothing.
                                if (mCanClick) {
                                    flowTags.get(i).setSelect(true);
                                    childView.setBackgroundResource(backgroundFocus);
                                    if (childView instanceof TextView) {
                                        ((TextView) childView).setTextColor(textFocusColor);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Single-select: with tags A, B, C and position 1, B gets the focus style and
                    // A and C are cleared.
                    for (int i = 0; i < count; i++) {
                        View childView = getChildAt(i);

                        if (i == position) {
                            flowTags.get(i).setSelect(true);
                            childView.setBackgroundResource(backgroundFocus);
                            if (childView instanceof TextView) {
                                ((TextView) childView).setTextColor(textFocusColor);
                            }
                        } else {
                            flowTags.get(i).setSelect(false);
                            childView.setBackgroundResource(backgroundDefalut);
                            if (childView instanceof TextView) {
                                ((TextView) childView).setTextColor(textDefautColor);
                            }
                        }
                    }
                }
            }
        } else if (!flowTags.isEmpty()) { // 反选
            // Clears state and style on every child, so any out-of-range position serves as
            // "select none".
            final int count = getChildCount();

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View childView = getChildAt(i);

                    flowTags.get(i).setSelect(false);
                    childView.setBackgroundResource(backgroundDefalut);
                    if (childView instanceof TextView) {
                        ((TextView) childView).setTextColor(textDefautColor);
                    }
                }
            }
        }
    }

    public ArrayList<FlowTag> getSelectFlowTags() {
        // Returns null when there are no tags, but an empty list when tags exist and none is
        // selected; the order follows flowTags.
        if (!flowTags.isEmpty()) {
            ArrayList<FlowTag> selectedTags = new ArrayList<>();
            for (FlowTag mFlowTag : flowTags) {
                if (mFlowTag.isSelect()) {
                    selectedTags.add(mFlowTag);
                }
            }

            return selectedTags;
        } else {
            return null;
        }
    }

    /**
     * 当前索引是否选择的
     */
    public boolean isSelectByPosition(int index) {
        ArrayList<FlowTag> dataList = getFlowTags();
        // An empty list gives false, but an index outside the range of a non-empty list throws
        // IndexOutOfBoundsException from get.
        if (dataList != null && dataList.size() > 0 && dataList.get(index).isSelect) { // 选中返回true
            return true;
        } else {
            return false;
        }
    }

    public int[] getLists() {
        return lists;
    }

    public void setSelects() {// 根据当前选中标签设置显示
        final int count = getChildCount();

        // Re-applies styles from the stored isSelect flags, e.g. after changing colors or
        // backgrounds; it does nothing in single-select mode.
        if (count > 0 && canChange) {
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                if (flowTags.get(i).isSelect) {
                    childView.setBackgroundResource(backgroundFocus);
                    if (childView instanceof TextView) {
                        ((TextView) childView).setTextColor(textFocusColor);
                    }
                } else {
                    childView.setBackgroundResource(backgroundDefalut);
                    if (childView instanceof TextView) {
                        ((TextView) childView).setTextColor(textDefautColor);
                    }
                }
            }
        }
    }

    public void setLists(int[] lists, ISelectionChangedCallback iSelectionChangedCallback) {
        this.lists = lists;
        // Null or empty input returns early and leaves the current tags and views untouched.
        if (lists != null && lists.length > 0) {
            if (!flowTags.isEmpty()) {
                // The old tags and their views go together, so child i keeps matching flowTags
                // entry i.
                flowTags.clear();
                removeAllViews();
            }

            int length = lists.length;

            for (int i = 0; i < length; i++) {
                // Each id is resolved to text with getResources().getString, so each entry must be
                // a string resource id.
                FlowTag mFlowTag = new FlowTag(i, getResources().getString(lists[i]));
                flowTags.add(mFlowTag);
                addTag(mFlowTag, iSelectionChangedCallback);
            }
        }
    }

    /**
     * Same rebuild as above, with the strings used as given.
     */
    public void setLists(String[] lists, ISelectionChangedCallback iSelectionChangedCallback) {
        if (lists != null && lists.length > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int length = lists.length;

            for (int i = 0; i < length; i++) {
                FlowTag mFlowTag = new FlowTag(i, lists[i]);
                flowTags.add(mFlowTag);
                addTag(mFlowTag, iSelectionChangedCallback);
            }
        }
    }

    public void setLists(List<String> lists, ISelectionChangedCallback iSelectionChangedCallback) {
        if (lists != null && lists.size() > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int size = lists.size();

            for (int i = 0; i < size; i++) {
                FlowTag mFlowTag = new FlowTag(i, lists.get(i));
                flowTags.add(mFlowTag);
                addTag(mFlowTag, iSelectionChangedCallback);
            }
        }
    }

    /**
     * Tag text comes from each WDIdentify's display field; tags start unselected.
     */
    public void setListIdentify(List<WDIdentify> lists, ISelectionChangedCallback iSelectionChangedCallback) {
        if (lists != null && lists.size() > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int size = lists.size();

            for (int i = 0; i < size; i++) {
                FlowTag mFlowTag = new FlowTag(i, lists.get(i));
                flowTags.add(mFlowTag);
                addTag(mFlowTag, iSelectionChangedCallback);
            }
        }
    }

    public void setListTagBean(List<WDTagBean> lists, ISelectionChangedCallback iSelectionChangedCallback) {
        if (lists != null && lists.size() > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int size = lists.size();

            for (int i = 0; i < size; i++) {
                // The WDTagBean constructor copies flag into isSelect, so addTag draws these tags
                // selected from the start.
                FlowTag mFlowTag = new FlowTag(i, lists.get(i));
                flowTags.add(mFlowTag);
                addTag(mFlowTag, iSelectionChangedCallback);
            }
        }
    }

    /**
     * The overloads without a callback use addTag(FlowTag). Those tags get no click listener and no
     * minimum width.
     */
    public void setLists(List<String> lists) {
        if (lists != null && lists.size() > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int size = lists.size();

            for (int i = 0; i < size; i++) {
                FlowTag mFlowTag = new FlowTag(i, lists.get(i));
                flowTags.add(mFlowTag);
                addTag(mFlowTag);
            }
        }
    }

    public void setListIdentify(List<WDIdentify> lists) {
        if (lists != null && lists.size() > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int size = lists.size();

            for (int i = 0; i < size; i++) {
                FlowTag mFlowTag = new FlowTag(i, lists.get(i));
                flowTags.add(mFlowTag);
                addTag(mFlowTag);
            }
        }
    }

    public void setListTagBean(List<WDTagBean> lists) {
        if (lists != null && lists.size() > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int size = lists.size();

            for (int i = 0; i < size; i++) {
                FlowTag mFlowTag = new FlowTag(i, lists.get(i));
                flowTags.add(mFlowTag);
                addTag(mFlowTag);
            }
        }
    }

    /**
     * Rebuilds from existing FlowTags: text, icon and icon direction are copied, but isSelect and
     * icon padding are not, and indexes are renumbered by list position.
     */
    public void setListsByFlowTag(List<FlowTag> lists) {
        if (lists != null && lists.size() > 0) {
            if (!flowTags.isEmpty()) {
                flowTags.clear();
                removeAllViews();
            }

            int size = lists.size();

            for (int i = 0; i < size; i++) {
                FlowTag mFlowTag = new FlowTag(i, lists.get(i).text);
                mFlowTag.setPadDrawable(lists.get(i).padDrawable);
                mFlowTag.setPadDirection(lists.get(i).padDirection);
                flowTags.add(mFlowTag);
                addTag(mFlowTag);
            }
        }
    }

    private void addTag(final FlowTag flowTag, final ISelectionChangedCallback iSelectionChangedCallback) {
        // Each call appends one child, so calling it in list order keeps views aligned with
        // flowTags.
        final TextView mTag = new TextView(getContext());
        mTag.setText(flowTag.getText());
        mTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Horizontal padding textPading and vertical padding texttoppading, both dp converted to
        // pixels.
        mTag.setPadding(dp2px(getContext(), textPading), dp2px(getContext(), texttoppading), dp2px(getContext(), textPading), dp2px(getContext(), texttoppading));
        mTag.setMinWidth(dp2px(getContext(), mMinWidth));
        mTag.setGravity(Gravity.CENTER);

        // The initial style follows the tag's isSelect, which only the WDTagBean path sets true.
        if (flowTag.isSelect) { // 设置初始位置
            mTag.setBackgroundResource(backgroundFocus);
            mTag.setTextColor(textFocusColor);
        } else {
            mTag.setBackgroundResource(backgroundDefalut);
            mTag.setTextColor(textDefautColor);
        }

        showIcon(mTag, flowTag);

        mTag.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag's index equals its child position, so selection is updated before the
                // callback runs and getSelectFlowTags already reflects this click.
                setSelectByPosition(flowTag.getIndex());
                /** 处理自定义事件  */
                if (iSelectionChangedCallback != null) {
                    iSelectionChangedCallback.callBack(flowTag.getIndex());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels; onLayout places children from measured widths and
        // mHorizontalSpacing.
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        addView(mTag, lp);
    }

    private void addTag(final FlowTag flowTag) {
        final TextView mTag = new TextView(getContext());
        mTag.setText(flowTag.getText());
        mTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mTag.setPadding(dp2px(getContext(), textPading), dp2px(getContext(), texttoppading), dp2px(getContext(), textPading), dp2px(getContext(), texttoppading));
        mTag.setGravity(Gravity.CENTER);

        if (flowTag.isSelect) { // 设置初始位置
            mTag.setBackgroundResource(backgroundFocus);
            mTag.setTextColor(textFocusColor);
        } else {
            mTag.setBackgroundResource(backgroundDefalut);
            mTag.setTextColor(textDefautColor);
        }

        showIcon(mTag, flowTag);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the callback version, this adds mHorizontalSpacing to the left margin, sets no
        // minimum width and no click listener, so these tags cannot be selected by touch.
        lp.leftMargin = mHorizontalSpacing + 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        addView(mTag, lp);
    }

    private void showIcon(TextView mTag, FlowTag flowTag) {
        // A direction of 0 (the default) means no icon; 1 to 4 pick left, top, right or bottom,
        // and a larger value loads the drawable but attaches nothing.
        if (flowTag.getPadDirection() > 0) {
            // padDrawable needs to name a real drawable resource whenever padDirection is
            // positive.
            Drawable drawable = ContextCompat.getDrawable(getContext(), flowTag.getPadDrawable());
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Icon padding is in dp and only applied when positive.
            if (flowTag.getPadding() > 0) {
                mTag.setCompoundDrawablePadding(dp2px(getContext(), flowTag.getPadding()));
            }
            if (flowTag.getPadDirection() == 1) {
                mTag.setCompoundDrawables(drawable, null, null, null);
            } else if (flowTag.getPadDirection() == 2) {
                mTag.setCompoundDrawables(null, drawable, null, null);
            } else if (flowTag.getPadDirection() == 3) {
                mTag.setCompoundDrawables(null, null, drawable, null);
            } else if (flowTag.getPadDirection() == 4) {
                mTag.setCompoundDrawables(null, null, null, drawable);
            }
        }
    }

    /**
     * Data behind one tag: display text, position in the row, selection flag and optional icon
     * settings.
     */
    public static class FlowTag {

        /**
         * Position of the tag among the layout's children, as passed to setSelectByPosition and
         * the callback.
         */
        private int index;
        private String text;
        private Map<?, ?> attrs;
        private boolean isSelect;// 是否选中
        private int padDrawable;// 图标
        private int padDirection; // 1左 2 上 3 右 4 下
        /**
         * Gap between icon and text in dp; zero leaves the TextView's default.
         */
        private int padding;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * Tags start unselected; only the WDTagBean constructor sets isSelect.
         */
        public FlowTag(int index, String text) {
            this.index = index;
            this.text = text;
        }

        public FlowTag(int index, WDIdentify mWDIdentify) {
            this.index = index;
            this.text = mWDIdentify.display;
        }

        public FlowTag(int index, WDTagBean mWDTagBean) {
            this.index = index;
            this.text = mWDTagBean.display;
            this.isSelect = mWDTagBean.flag;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Map<?, ?> getAttrs() {
            return attrs;
        }

        public void setAttrs(Map<?, ?> attrs) {
            this.attrs = attrs;
        }

        public int getPadDrawable() {
            return padDrawable;
        }

        public void setPadDrawable(int padDrawable) {
            this.padDrawable = padDrawable;
        }

        public int getPadDirection() {
            return padDirection;
        }

        public void setPadDirection(int padDirection) {
            this.padDirection = padDirection;
        }

        public int getPadding() {
            return padding;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }
    }


    /**
     * Receives the clicked tag's index after setSelectByPosition has run.
     */
    public interface ISelectionChangedCallback {
        void callBack(int position);
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dp) {
        // Multiplies by display density and truncates; e.g. 12 dp at density 2.75 gives 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float sp) {
        // Uses the font scale through scaledDensity, so the result follows the user's text size
        // setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     */
    public static float px2dp(Context context, float px) {
        // Inverse of dp2px without truncation; e.g. 66 px at density 2.0 gives 33.0.
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    /**
     * px转sp
     */
    public static float px2sp(Context context, float px) {
        // Divides by scaledDensity, the inverse of sp2px.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
