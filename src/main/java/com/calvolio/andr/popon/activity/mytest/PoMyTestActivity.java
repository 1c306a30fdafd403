/*
 * Runs a test screen whose container frame passes every touch into a GestureDetector driven by the
 * nested listener. onCreate inflates the layout, binds the views, creates the listener and
 * detector, and then attaches the frame's touch listener. A horizontal fling of more than 50
 * pixels in either direction is consumed, and only a left-to-right one calls handleSwipe. Double
 * taps and confirmed single taps are consumed as well.
 */
package com.calvolio.andr.popon.activity.mytest;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.net.URL;

public class PoMyTestActivity extends MyBaseActivity {

    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R.id.tv_test)
    TextView mTv;
    TouchGestureListener gestureListener;
    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_my_test);
        // Binding must follow setContentView so that R.id.fra_container and R.id.tv_test resolve
        // in the inflated layout. Otherwise the binding throws.
        ButterKnife.bind(this);
        initObj();
        initView();
        initData();
    }

    private void initObj() {
        gestureListener = new TouchGestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    private void initView() {
        mTv.setText(Html.fromHtml(""));
        // Being clickable lets the frame's own onTouchEvent claim the down event when the detector
        // returns false, so later move and up events still reach this touch listener and a fling
        // can complete.
        mFraContainer.setClickable(true);
        mFraContainer.setFocusable(true);
        mFraContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener's state is reset to 0 on every event, moves included, before the
                // detector sees it.
                gestureListener.setState(0);
                // Returning the detector's result means unhandled events fall through to the
                // frame's default touch handling.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void initData() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                URL url;
                // Any failure, such as a malformed source or a stream that cannot be opened, is
                // printed and ends with null.
                try {
                    url = new URL(source);
                    drawable = Drawable.createFromStream(url.openStream(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // Html lays out an image by its bounds, so the drawable is sized to its intrinsic
                // width and height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                return drawable;
            }
        };
    }

    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        int state;

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // The start x minus the end x is positive for a finger moving left. For example, 300 -
            // 100 = 200 is above 50, so that fling is consumed without a swipe, while 100 - 300 =
            // -200 calls handleSwipe.
            float x = e1.getX() - e2.getX();
            if (x > 50) { // right to left
                return true;
            } else if (x < -50) {
                handleSwipe();
                return true;
            }
            // Moves within 50 pixels either way fall back to the default handling, which does not
            // consume the fling.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            final float x = event.getRawX();
            final float y = event.getRawY();
            return true;
        }

        /**
         * This fires only once the double-tap timeout passes without a second tap, so it never
         * overlaps with onDoubleTap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }
    }

    private void handleSwipe() {
    }
}
