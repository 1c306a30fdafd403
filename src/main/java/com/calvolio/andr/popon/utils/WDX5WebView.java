package com.calvolio.andr.popon.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view on Tencent's X5 engine (tbssdk). PoWebViewActivity makes one in code and
 * sets its settings and clients itself.
 */
public class WDX5WebView extends WebView {

    public WDX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
