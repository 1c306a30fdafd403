package com.calvolio.andr.corelib.external.videoui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * TxVideoPlayerController with a speed button at the end of the bottom bar.
 * <p>
 * The button shows the current speed (such as "1.0X"); a tap reports the current speed index to
 * the ITimesClickListener, which picks a new one and applies it with setSpeed.
 */
public class WDVideoPlayerController extends TxVideoPlayerController {

    private final TextView mTvTimes;
    private ITimesClickListener mITimesClickListener;
    private int mSpeedIndex = -1;

    public WDVideoPlayerController(Context context) {
        super(context);
        mTvTimes = new TextView(context);
        mTvTimes.setTextColor(0xFFFFFFFF);
        mTvTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvTimes.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mTvTimes.setPadding(padding, 0, padding, 0);
        mTvTimes.setText(formatSpeed(1.0f));
        mTvTimes.setOnClickListener(v -> {
            if (null != mITimesClickListener) {
                mITimesClickListener.TimesClick(mSpeedIndex);
            }
        });
        LinearLayout bottom = findViewById(com.calvolio.andr.corelib.R.id.bottom);
        bottom.addView(mTvTimes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setITimesClickListener(ITimesClickListener listener) {
        this.mITimesClickListener = listener;
    }

    /**
     * Plays at the given speed and shows it on the button; the index is the caller's number for
     * that speed and comes back with the next tap.
     */
    public void setSpeed(float speed, int index) {
        mSpeedIndex = index;
        mTvTimes.setText(formatSpeed(speed));
        if (null != mNiceVideoPlayer) {
            mNiceVideoPlayer.setSpeed(speed);
        }
    }

    private static String formatSpeed(float speed) {
        return String.format(Locale.US, "%sX", speed);
    }
}
