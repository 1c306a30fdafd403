/*
 * Optional extras for a highlight, filled in through its Builder. The controller reads the
 * relative guide when binding a page and the click listener when a tap lands inside the highlight.
 */
package com.calvolio.andr.corelib.widget.guide.model;

import android.view.View;

/**
 * 高亮区域的附加设置：跟随的说明布局、点击高亮区域的回调、是否每次重新取位置
 */
public class HighlightOptions {

    public RelativeGuide relativeGuide;
    public View.OnClickListener onClickListener;
    /**
     * Whether the highlighted view's place is read again each time the page is drawn.
     */
    public boolean fetchLocationEveryTime;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public Builder isFetchLocationEveryTime(boolean fetch) {
            options.fetchLocationEveryTime = fetch;
            return this;
        }

        /**
         * Returns the same object every time, so setter calls on the builder after build() still
         * change the options already handed out.
         */
        public HighlightOptions build() {
            return options;
        }
    }
}
