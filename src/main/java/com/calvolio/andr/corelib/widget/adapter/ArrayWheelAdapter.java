/*
 * Holds the items a wheel shows and how their text is styled. A wheel reads the count and each
 * item's text through it, and reads the colour, typeface and padding when it measures and draws.
 * The passed array is kept as is, so later reads see changes made to it.
 */
package com.calvolio.andr.corelib.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * 滚轮的数据：一组条目，显示为各自的 toString，并带文字的颜色、字体与边距
 */
public class ArrayWheelAdapter<T> {

    private final Context mContext;
    private final T[] mItems;
    private int mTextColor = Color.parseColor("#333333");
    private Typeface mTextTypeface = Typeface.DEFAULT;
    /**
     * Vertical padding in pixels around each item's text.
     */
    private int mTextPadding;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.mContext = context;
        this.mItems = items;
        // The default padding is 8dp in pixels. At density 2.0 that is 16 px, and the vertical
        // wheel adds it above and below, so each row grows by 32 px.
        this.mTextPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public int getItemsCount() {
        return null == mItems ? 0 : mItems.length;
    }

    public CharSequence getItemText(int index) {
        // An index outside 0..count-1, or a null item, gives an empty string, so a wheel can ask
        // for neighbours past either end without checking first.
        if (index < 0 || index >= getItemsCount() || null == mItems[index]) {
            return "";
        }
        return mItems[index].toString();
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextTypeface(Typeface typeface) {
        this.mTextTypeface = typeface;
    }

    public Typeface getTextTypeface() {
        return mTextTypeface;
    }

    public void setTextPadding(int padding) {
        this.mTextPadding = padding;
    }

    public int getTextPadding() {
        return mTextPadding;
    }

}
