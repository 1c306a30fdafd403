/*
 * Stand-in for Qiniu short video's com.qiniu.pili.droid.shortvideo.PLFocusListener (Qiniu PLDroid
 * short video SDK, not served by any registry): told about focusing:
 * onManualFocusStart(ok)/onManualFocusStop(ok) manual focus start/end, onManualFocusCancel() manual
 * focus cancelled, onAutoFocusStart()/onAutoFocusStop() auto focus start/stop.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLFocusListener {
    void onManualFocusStart(boolean started);

    void onManualFocusStop(boolean focused);

    void onManualFocusCancel();

    void onAutoFocusStart();

    void onAutoFocusStop();
}
