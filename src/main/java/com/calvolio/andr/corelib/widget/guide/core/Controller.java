/*
 * Shows a guide page by page over the activity's content view. show() checks the saved label flag
 * and then posts the first page. showPage removes the layer that is showing and attaches a fresh
 * GuideLayout for the requested page, so at most one layer is attached at a time. The layer paints
 * the mask with cleared holes, inflates the page layout and each highlight's relative guide, and
 * consumes every touch so nothing beneath reacts while a page is up. mCurrentPage is the only
 * paging state, and nextPage advances from it.
 */
package com.calvolio.andr.corelib.widget.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvolio.andr.corelib.widget.guide.NewbieGuide;
import com.calvolio.andr.corelib.widget.guide.model.GuidePage;
import com.calvolio.andr.corelib.widget.guide.model.HighLight;
import com.calvolio.andr.corelib.widget.guide.model.RelativeGuide;

/**
 * 引导的显示与翻页：在页面内容之上盖一层半透明遮罩，高亮区域挖空
 * <p>
 * show() checks the label (a labelled guide is shown once unless alwaysShow) and opens page 0.
 * Each page draws its highlights as holes in the mask, inflates the page layout and the relative
 * guides, and hands their views to the callbacks. A tap on a highlight with a click listener runs
 * it; any other tap moves to the next page (or closes the guide after the last one) when the page
 * is everywhere-cancelable.
 */
public class Controller {

    /**
     * The name of the preferences file where each shown label is stored as true.
     */
    private static final String PREFS = "wd_newbie_guide";

    private final NewbieGuide.Builder mBuilder;
    private GuideLayout mGuideLayout;
    /**
     * The index of the page showing. It is -1 until the first page opens and keeps its last value
     * after the guide closes.
     */
    private int mCurrentPage = -1;

    public Controller(NewbieGuide.Builder builder) {
        this.mBuilder = builder;
    }

    public void show() {
        Activity activity = mBuilder.activity;
        // Nothing is saved when there is no activity or no page, so a later call that has pages
        // can still show the guide.
        if (null == activity || mBuilder.guidePages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(mBuilder.label)) {
            // Without alwaysShow, a stored true for the label stops the guide here. An empty or
            // null label skips both the check and the saving, so such a guide shows every time.
            if (!mBuilder.alwaysShow && sp.getBoolean(mBuilder.label, false)) {
                return;
            }
            // The flag is saved before the first page appears, so a guide closed early still
            // counts as shown.
            sp.edit().putBoolean(mBuilder.label, true).apply();
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // Highlighted views need their final place, so the page opens after the next layout pass.
        content.post(() -> showPage(0));
    }

    /**
     * Shows the page with the given index, replacing the one showing; an index past the last page
     * closes the guide.
     */
    public void showPage(int index) {
        // Removing first means any index that fails the check below, such as one past the last
        // page, ends with no layer showing, and that is how the guide closes.
        remove();
        // A finishing activity gets no new layer either.
        if (index < 0 || index >= mBuilder.guidePages.size() || mBuilder.activity.isFinishing()) {
            return;
        }
        mCurrentPage = index;
        ViewGroup content = mBuilder.activity.findViewById(android.R.id.content);
        // The content view is the container, so the layer covers exactly it and highlight
        // rectangles are measured relative to it.
        mGuideLayout = new GuideLayout(mBuilder.activity, mBuilder.guidePages.get(index), content);
        content.addView(mGuideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflation runs after the layer is attached, so listeners get views that are already in
        // the window and may call showPage or remove from there.
        mGuideLayout.bindPage();
    }

    /**
     * Closes the guide.
     */
    public void remove() {
        // Leaves the hierarchy untouched when there is no layer or the layer is already detached.
        if (null != mGuideLayout && null != mGuideLayout.getParent()) {
            ((ViewGroup) mGuideLayout.getParent()).removeView(mGuideLayout);
        }
        mGuideLayout = null;
    }

    /**
     * Called on a tap. Past the last page, showPage closes the guide.
     */
    private void nextPage() {
        showPage(mCurrentPage + 1);
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        private final GuidePage mPage;
        private final ViewGroup mContainer;
        private final Paint mMaskPaint = new Paint();
        private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page, ViewGroup container) {
            super(context);
            this.mPage = page;
            this.mContainer = container;
            // FrameLayout skips onDraw by default, and the mask is painted there.
            setWillNotDraw(false);
            // A software layer gives the view its own bitmap. CLEAR erases the mask inside that
            // bitmap, and the content beneath shows through the holes.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // Together with onTouchEvent always returning true, this keeps every touch on the
            // layer.
            setClickable(true);
            // An alpha of 0xB3 (179 of 255) is about 70% black.
            mMaskPaint.setColor(Color.argb(0xB3, 0, 0, 0));
            mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void bindPage() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A value of 0 means the page has no layout of its own, so only highlights and
            // relative guides appear.
            if (mPage.layoutRes != 0) {
                // Passing this as parent only supplies layout params; addView attaches the view.
                View pageView = inflater.inflate(mPage.layoutRes, this, false);
                addView(pageView);
                if (null != mPage.onLayoutInflatedListener) {
                    mPage.onLayoutInflatedListener.onLayoutInflated(pageView, Controller.this);
                }
            }
            for (HighLight highLight : mPage.highLights) {
                // Highlights without options or without a relative guide only cut a hole.
                if (null == highLight.options || null == highLight.options.relativeGuide) {
                    continue;
                }
                RelativeGuide guide = highLight.options.relativeGuide;
                View guideView = inflater.inflate(guide.layoutRes, this, false);
                // The rectangle is read once here, so the guide stays where the highlighted view
                // was when the page opened.
                addView(guideView, placeRelative(guideView, highLight.getRectF(mContainer), guide.gravity));
                // Runs after addView, so the hook gets a view that is already attached.
                guide.dispatchLayoutInflated(guideView, Controller.this);
            }
        }

        /**
         * Places the guide's view beside the highlight: below or above it across the full width,
         * or to its left or right at the highlight's top.
         */
        private LayoutParams placeRelative(View guideView, RectF rect, int gravity) {
            // The guide keeps the width and height from its layout root. When there are none, it
            // wraps its content.
            ViewGroup.LayoutParams lp = guideView.getLayoutParams();
            LayoutParams params = new LayoutParams(null == lp ? LayoutParams.WRAP_CONTENT : lp.width,
                    null == lp ? LayoutParams.WRAP_CONTENT : lp.height);
            switch (gravity) {
                case Gravity.TOP:
                    params.gravity = Gravity.BOTTOM;
                    // Gravity.TOP puts the guide above the highlight, anchored to the layer's
                    // bottom. For a 1000 px tall container with the highlight's top at 300, the
                    // bottom margin is 700, so the guide's bottom edge sits at 300.
                    params.bottomMargin = (int) (mContainer.getHeight() - rect.top);
                    break;
                case Gravity.LEFT:
                case Gravity.START:
                    params.gravity = Gravity.END;
                    // To the left: the guide is anchored at the end edge with a right margin of
                    // width minus highlight left, so its right edge meets the highlight's left
                    // edge.
                    params.rightMargin = (int) (mContainer.getWidth() - rect.left);
                    params.topMargin = (int) rect.top;
                    break;
                case Gravity.RIGHT:
                case Gravity.END:
                    // To the right: the default start anchoring applies, so the guide begins at
                    // the highlight's right edge, level with its top.
                    params.leftMargin = (int) rect.right;
                    params.topMargin = (int) rect.top;
                    break;
                default:
                    // Any other gravity, including Gravity.BOTTOM, starts the guide at the
                    // highlight's bottom edge.
                    params.topMargin = (int) rect.bottom;
                    break;
            }
            return params;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The mask covers the whole layer first, and each shape below is then cleared out of
            // it.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
            for (HighLight highLight : mPage.highLights) {
                RectF rect = highLight.getRectF(mContainer);
                switch (highLight.shape) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, mHolePaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, mHolePaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.round, highLight.round, mHolePaint);
                        break;
                    default:
                        // RECTANGLE and any other shape get a plain rectangle with square corners.
                        canvas.drawRect(rect, mHolePaint);
                        break;
                }
            }
            // Children, meaning the page layout and the relative guides, are drawn after this and
            // so appear on top of the mask.
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event is consumed, but only the finger lifting acts, so one gesture counts
            // once.
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return true;
            }
            for (HighLight highLight : mPage.highLights) {
                // Highlights are checked in the order they were added. The first one with a
                // listener whose rectangle holds the tap wins, receives the highlighted view, and
                // the page stays.
                if (null != highLight.options && null != highLight.options.onClickListener
                        && highLight.getRectF(mContainer).contains(event.getX(), event.getY())) {
                    highLight.options.onClickListener.onClick(highLight.view);
                    return true;
                }
            }
            // Other taps advance only when the page allows it. Otherwise they are swallowed.
            if (mPage.everywhereCancelable) {
                nextPage();
            }
            return true;
        }
    }
}
