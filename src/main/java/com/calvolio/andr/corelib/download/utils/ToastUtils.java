/*
 * Passes the context and text unchanged to the shared toast helper's string toast.
 */
package com.calvolio.andr.corelib.download.utils;

import android.content.Context;

import com.calvolio.andr.corelib.widget.WDToastUtils;

/**
 * 下载相关的提示
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        WDToastUtils.instance().showToastByStr(context, msg);
    }
}
