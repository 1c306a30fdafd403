/*
 * Shows a bottom sheet of up to six wheels and returns the chosen date. mSelected holds the
 * selection. The constructor builds the wheels and calls setDate. Each wheel change goes to
 * onColumnChanged, which updates mSelected, pulls it back into the range and rebuilds the columns
 * to its right through refreshColumns. Confirm passes mSelected's time to the listener, while
 * mRefreshing stops the rebuilds from feeding back into onColumnChanged.
 */
package com.calvolio.andr.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.widget.adapter.ArrayWheelAdapter;
import com.calvolio.andr.corelib.widget.wheelview.WheelVerticalView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择：底部弹出，年/月/日/时/分/秒 各一个滚轮，确定后回调所选时间
 * <p>
 * setType chooses which of the six columns show (year, month, day, hour, minute, second); hidden
 * fields take the selected date's values. The range limits every column; a null bound means
 * 1900-01-01 00:00:00 or 2100-12-31 23:59:59. The selected date defaults to now and is kept inside
 * the range.
 */
public class WDTimePickerView extends Dialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Column order: index i here is also the index in mWheels, mMinValues and the Builder's type
     * flags.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder mBuilder;
    private final Calendar mSelected = Calendar.getInstance();
    private final WheelVerticalView[] mWheels = new WheelVerticalView[FIELDS.length];
    /**
     * First value shown by each column's wheel.
     */
    private final int[] mMinValues = new int[FIELDS.length];
    /**
     * Set while the wheels are rebuilt, so their own change callbacks are ignored.
     */
    private boolean mRefreshing;

    private WDTimePickerView(Builder builder) {
        super(builder.mContext, R.style.WDFullHeightDialog);
        this.mBuilder = builder;
        setContentView(R.layout.wd_dialog_time_picker);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        LinearLayout llWheels = findViewById(R.id.ll_wheels);
        for (int i = 0; i < FIELDS.length; i++) {
            final int column = i;
            mWheels[i] = new WheelVerticalView(builder.mContext);
            mWheels[i].setVisibleItems(5);
            // The listener receives the wheel index, not the value; onColumnChanged adds
            // mMinValues to convert it.
            mWheels[i].addChangingListener((wheel, oldValue, newValue) -> onColumnChanged(column, newValue));
            // Zero width with weight 1 shares the width equally among visible columns; GONE
            // columns take none.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            llWheels.addView(mWheels[i], params);
            // The type array needs at least six entries.
            mWheels[i].setVisibility(builder.mType[i] ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // With no listener set, confirm only closes the dialog.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (null != mBuilder.mListener) {
                mBuilder.mListener.onTimeSelect(mSelected.getTime(), v);
            }
            dismiss();
        });
        setDate(null == builder.mDate ? Calendar.getInstance() : builder.mDate);
    }

    private Calendar start() {
        if (null != mBuilder.mStart) {
            return mBuilder.mStart;
        }
        Calendar c = Calendar.getInstance();
        c.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    private Calendar end() {
        if (null != mBuilder.mEnd) {
            return mBuilder.mEnd;
        }
        Calendar c = Calendar.getInstance();
        c.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        return c;
    }

    /**
     * Selects the given date, moved into the range when it lies outside.
     */
    public void setDate(Calendar date) {
        // Only the time is copied; the caller's Calendar is neither changed nor kept.
        mSelected.setTimeInMillis(date.getTimeInMillis());
        clampSelected();
        mRefreshing = true;
        refreshColumns(0);
        mRefreshing = false;
    }

    private void clampSelected() {
        // Compares whole instants, so one bound check covers every field.
        if (mSelected.before(start())) {
            mSelected.setTimeInMillis(start().getTimeInMillis());
        } else if (mSelected.after(end())) {
            mSelected.setTimeInMillis(end().getTimeInMillis());
        }
    }

    /**
     * Rebuilds the wheels from the given column on: each column offers the values allowed by the
     * range given the columns before it.
     */
    private void refreshColumns(int from) {
        Calendar start = start();
        Calendar end = end();
        // Each flag stays true while every earlier column equals the bound's value; only then does
        // this column start or end at the bound instead of the calendar's own limit.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // e.g. with start 2020-03-15, the month column starts at March when the year is 2020
            // and at January when the year is 2021.
            int min = atStart ? start.get(field) : mSelected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : mSelected.getActualMaximum(field);
            if (i > 0) {
                max = Math.min(max, mSelected.getActualMaximum(field));
            }
            // Clamped into the column's limits so that value - min below is a valid wheel index.
            int value = Math.max(min, Math.min(mSelected.get(field), max));
            mSelected.set(field, value);
            // Earlier columns keep their wheels but still feed atStart and atEnd.
            if (i >= from) {
                Integer[] items = new Integer[max - min + 1];
                for (int v = min; v <= max; v++) {
                    // Calendar months count from 0, so the wheel shows 1 to 12 while mMinValues
                    // keeps the raw minimum.
                    items[v - min] = field == Calendar.MONTH ? v + 1 : v;
                }
                mMinValues[i] = min;
                mWheels[i].setViewAdapter(new ArrayWheelAdapter<>(getContext(), items));
                mWheels[i].setCurrentItem(value - min);
            }
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }

    private void onColumnChanged(int column, int index) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        int field = FIELDS[column];
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keeps the day valid for the new month, e.g. 31 March to February gives the 28th/29th.
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
        }
        // e.g. a month wheel with minimum 2 and index 1 gives 3, which is April.
        mSelected.set(field, mMinValues[column] + index);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Restores the earlier day, capped at the new month's length, e.g. 31 becomes 30 in
            // April.
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // A new year or month can land outside the range, e.g. the start year with a month before
        // the start month.
        clampSelected();
        // Only the columns to the right are rebuilt; the changed column keeps its wheel.
        refreshColumns(column + 1);
        mRefreshing = false;
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private boolean[] mType = {true, true, true, true, true, true};
        private Calendar mStart;
        private Calendar mEnd;
        private Calendar mDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.mContext = context;
            this.mListener = listener;
        }

        /**
         * Six flags for year, month, day, hour, minute and second.
         */
        public Builder setType(boolean[] type) {
            this.mType = type;
            return this;
        }

        /**
         * Either bound may be null for its default; start() and end() read these objects on each
         * use, so changing them later shifts the range.
         */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.mStart = start;
            this.mEnd = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.mDate = date;
            return this;
        }

        public WDTimePickerView build() {
            return new WDTimePickerView(this);
        }
    }
}
