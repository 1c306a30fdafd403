/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names. The chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line chart: each line drawn as a polyline (optionally filled) over x labels from the x axis
 * formatter. Without data it shows the no-data text. With touch enabled, a touch highlights the
 * nearest point of the first line and draws the marker there.
 */
public class LineChart extends View {

    /**
     * The description and legend are kept for the app to configure but never drawn here, unlike
     * MPAndroidChart, which draws both.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    /**
     * Neither y axis draws labels, lines or a grid here, and only the left axis's minimum is read,
     * in range(); MPAndroidChart draws both axes.
     */
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private MarkerView mMarker;
    private Entry mHighlighted;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    private boolean mDrawMarkers = true;
    private boolean mDrawGridBackground;
    private boolean mHighlightPerDrag = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Stored but never read: no grid background is drawn, unlike MPAndroidChart when this is set.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    /**
     * No drag, scale or pinch zoom exists here, so this flag and the next two change nothing;
     * MPAndroidChart pans and zooms by them.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    /**
     * The data is shown at once here.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Sets the data (null clears it) and drops the highlight.
     */
    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        mHighlighted = null;
        invalidate();
    }

    public Entry getHighlighted() {
        return mHighlighted;
    }

    private boolean hasData() {
        if (null == mData) {
            return false;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value ranges over all lines, as {minX, maxX, minY, maxY}.
     */
    private float[] range() {
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = null != mAxisLeft.getAxisMinimum() ? mAxisLeft.getAxisMinimum() : Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                if (null == mAxisLeft.getAxisMinimum()) {
                    minY = Math.min(minY, e.getY());
                }
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        return new float[]{minX, maxX, minY, maxY};
    }

    private float padding() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    private float toPixelX(float x, float[] r) {
        float pad = padding();
        return pad + (x - r[0]) / (r[1] - r[0]) * (getWidth() - 2 * pad);
    }

    private float toPixelY(float y, float[] r) {
        float pad = padding();
        return getHeight() - pad - (y - r[2]) / (r[3] - r[2]) * (getHeight() - 2 * pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setColor(mNoDataTextColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float[] r = range();
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int n = 0; n < entries.size(); n++) {
                float px = toPixelX(entries.get(n).getX(), r);
                float py = toPixelY(entries.get(n).getY(), r);
                if (n == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(toPixelX(entries.get(entries.size() - 1).getX(), r), getHeight() - padding());
                fill.lineTo(toPixelX(entries.get(0).getX(), r), getHeight() - padding());
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // Fill alpha is fixed at 60 here; MPAndroidChart takes it from the data set, 85
                // unless set.
                mPaint.setAlpha(60);
                canvas.drawPath(fill, mPaint);
            }
            // No circles are drawn at the points, unlike MPAndroidChart's default for a line data
            // set.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, mPaint);
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (Entry e : entries) {
                    canvas.drawText(String.valueOf(e.getY()), toPixelX(e.getX(), r), toPixelY(e.getY(), r) - 6, mTextPaint);
                }
            }
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(Color.GRAY);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : mData.getDataSets().get(0).getEntries()) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX()), toPixelX(e.getX(), r), getHeight() - padding() / 3, mTextPaint);
            }
        }
        if (null != mHighlighted && null != mMarker && mDrawMarkers) {
            mMarker.refreshContent(mHighlighted, new Highlight(mHighlighted.getX(), mHighlighted.getY(), 0));
            mMarker.draw(canvas, toPixelX(mHighlighted.getX(), r), toPixelY(mHighlighted.getY(), r));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && mHighlightPerDrag)) {
            float[] r = range();
            Entry nearest = null;
            float best = Float.MAX_VALUE;
            // Only the first line is searched, by x distance alone; MPAndroidChart looks across
            // all lines.
            for (Entry e : mData.getDataSets().get(0).getEntries()) {
                float distance = Math.abs(toPixelX(e.getX(), r) - event.getX());
                if (distance < best) {
                    best = distance;
                    nearest = e;
                }
            }
            mHighlighted = nearest;
            invalidate();
        }
        return true;
    }
}
