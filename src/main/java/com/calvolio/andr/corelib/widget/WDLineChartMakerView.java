/*
 * Shows a chart marker, inflated from wd_markerview, whose text is the highlighted entry's Y value
 * with a leading "+", drawn 10 px right of the touched point and vertically centered on it.
 */
package com.calvolio.andr.corelib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.calvolio.andr.corelib.R;

import java.text.DecimalFormat;

public class WDLineChartMakerView extends MarkerView {

    private TextView tvIncome;
    DecimalFormat df = new DecimalFormat("0.00");
    private Context mContext;
    private ValueFormatter xAxisValueFormatter;

    public WDLineChartMakerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.wd_markerview);
        mContext = context;
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvIncome = (TextView) findViewById(R.id.tv_content);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float is concatenated as is, e.g. 12.5f shows "+12.5"; super is called after setting
        // text so MarkerView re-measures with the new content.
        tvIncome.setText("+" + e.getY());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // 向右偏移10，垂直居中
        return new MPPointF(10, -getHeight() / 2);
    }
}
