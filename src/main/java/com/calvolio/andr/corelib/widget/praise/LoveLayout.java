/*
 * Adds short-lived views to itself to show a like effect. Each call places a heart and a "+1" text
 * at the given points and runs the same animation on both. Every view removes itself when its own
 * animation ends, so repeated calls stack independent effects.
 */
package com.calvolio.andr.corelib.widget.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.R;

/**
 * 点赞动画层：在点击处冒出一颗心和“+1”，放大、上飘后消失
 */
public class LoveLayout extends RelativeLayout {

    public LoveLayout(Context context) {
        super(context);
    }

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pops a heart centred on (x, y) and a "+1" centred on (textX, textY), both in this layout's
     * pixels; they grow, float up and fade, and are removed when the animation ends.
     */
    public void addLoveView(int x, int y, int textX, int textY) {
        // The heart is 80dp square, and this size also sets how far both views float up.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.wd_ic_love_praise);
        LayoutParams params = new LayoutParams(size, size);
        // The margins are offset by half the size so the heart's centre, not its corner, lands on
        // (x, y). At density 2, a point at (300, 500) puts the 160 px heart's corner at (220,
        // 420).
        params.leftMargin = x - size / 2;
        params.topMargin = y - size / 2;
        addView(heart, params);
        // A random tilt between -20 and 20 degrees makes each heart look slightly different.
        heart.setRotation((float) (Math.random() * 40 - 20));
        animateAway(heart, size);

        TextView plusOne = new TextView(getContext());
        plusOne.setText("+1");
        plusOne.setTextColor(Color.WHITE);
        plusOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The text is measured by hand because it has not been laid out yet, and its size is
        // needed to centre it on (textX, textY).
        plusOne.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = textX - plusOne.getMeasuredWidth() / 2;
        textParams.topMargin = textY - plusOne.getMeasuredHeight() / 2;
        addView(plusOne, textParams);
        // The text floats the same distance as the heart, so both rise together.
        animateAway(plusOne, size);
    }

    /**
     * Grows from 60% to 120% and settles at full size over 300 ms, then rises 1.5 times the
     * distance while fading out over 600 ms. With an 80dp distance at density 2, that rise is 240
     * px.
     */
    private void animateAway(final View view, int distance) {
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1.2f, 1f));
        grow.setDuration(300);
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0f, -distance * 1.5f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        fly.setDuration(600);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(grow, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each view when it finishes keeps spent hearts and texts from piling up
                // as children.
                removeView(view);
            }
        });
        all.start();
    }
}
