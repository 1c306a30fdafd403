/*
 * Holds one page's settings, which the controller reads when it shows the page. The highlights
 * keep the order they were added in, and that is the order they are drawn and tested for taps. The
 * page also has an optional full-page layout and a flag for whether a tap anywhere turns the page.
 * Each adder wraps its arguments in a HighLight and returns the page for chaining.
 */
package com.calvolio.andr.corelib.widget.guide.model;

import android.view.View;

import com.calvolio.andr.corelib.widget.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页引导：若干高亮区域，可选一个整页布局；默认点击任意处进入下一页
 */
public class GuidePage {

    public final List<HighLight> highLights = new ArrayList<>();
    /**
     * True by default, so a plain page advances on any tap.
     */
    public boolean everywhereCancelable = true;
    /**
     * A value of 0 means no layout, and the controller skips inflation.
     */
    public int layoutRes;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round) {
        // Without options, the highlight only cuts a hole, with no guide or click handler, and its
        // padding is 0.
        highLights.add(new HighLight(view, shape, round, 0, null));
        return this;
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        HighlightOptions options = new HighlightOptions.Builder().setRelativeGuide(relativeGuide).build();
        // A relative guide gets a rectangular hole with no corner radius or padding.
        highLights.add(new HighLight(view, HighLight.Shape.RECTANGLE, 0, 0, options));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(new HighLight(view, HighLight.Shape.RECTANGLE, 0, 0, options));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding,
                                             HighlightOptions options) {
        // Padding widens the hole and also moves any relative guide, since both use the padded
        // rectangle.
        highLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    /**
     * With false only the page's own buttons or a highlight's click move on.
     */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        this.everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }
}
