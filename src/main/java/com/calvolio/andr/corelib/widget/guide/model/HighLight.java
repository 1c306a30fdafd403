/*
 * Describes one hole in the guide mask. The controller asks getRectF for its rectangle when
 * drawing, when placing a relative guide and when testing taps.
 */
package com.calvolio.andr.corelib.widget.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 一个高亮区域：被高亮的控件、形状、圆角、外扩边距与附加设置
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    public final View view;
    public final Shape shape;
    /**
     * Corner radius and padding in pixels.
     */
    public final int round;
    public final int padding;
    public final HighlightOptions options;

    public HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    /**
     * The highlighted area in the coordinates of the given container view.
     */
    public RectF getRectF(View container) {
        int[] viewLocation = new int[2];
        int[] containerLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        container.getLocationInWindow(containerLocation);
        // Both locations are in window coordinates, so their difference places the view inside the
        // container. Padding then moves the edge outward.
        float left = viewLocation[0] - containerLocation[0] - padding;
        float top = viewLocation[1] - containerLocation[1] - padding;
        // Padding widens every side. A 100×40 view at (50, 200) in a container at the window
        // origin, with padding 10, gives (40, 190) to (160, 250).
        return new RectF(left, top, left + view.getWidth() + padding * 2, top + view.getHeight() + padding * 2);
    }
}
