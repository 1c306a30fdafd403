package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 功能：统一的Toast提示
 */
public class WDToastUtils {

    /**
     * One toast is kept and reused, so a new message replaces the one still showing instead of
     * queueing behind it.
     */
    private static WDToastUtils mInstance;

    private Toast mToast;

    private WDToastUtils() {
    }

    public static synchronized WDToastUtils instance() {
        if (null == mInstance) {
            mInstance = new WDToastUtils();
        }
        return mInstance;
    }

    /**
     * The optional duration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG; short is the default.
     */
    public void showToastByID(Context context, int stringID, int... duration) {
        if (null == context) {
            return;
        }
        showToastByStr(context, context.getString(stringID), duration);
    }

    public void showToastByStr(Context context, String msg, int... duration) {
        if (null == context || TextUtils.isEmpty(msg)) {
            return;
        }
        int length = Toast.LENGTH_SHORT;
        if (null != duration && duration.length > 0) {
            length = duration[0];
        }
        if (null != mToast) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), msg, length);
        mToast.show();
    }
}
