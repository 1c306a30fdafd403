/*
 * Stand-in for Qiniu short video's obfuscated recorder com.qiniu.pili.droid.shortvideo.t (Qiniu
 * PLDroid short video SDK, not served by any registry). Recording runs the camera, the microphone
 * and Qiniu's native encoder, none of which is available here: the camera never becomes ready (the
 * state listener's ready call never comes), so no section can be recorded, deleted or joined, and
 * each such call answers false.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class t {
    private q stateListener;
    private j focusListener;
    private ab filterListener;

    public void a(q listener) {
        stateListener = listener;
    }

    public void a(j listener) {
        focusListener = listener;
    }

    public void a(ab listener) {
        filterListener = listener;
    }

    /** Sets up the recorder on the preview view with its settings (face beauty may be null). */
    public void a(GLSurfaceView preview, f_2 camera, n microphone, PLVideoEncodeSetting videoEncode, a_2 audioEncode,
                  i faceBeauty, p record) {
    }

    /** Recording speed: 1 is normal, below 1 slower, above 1 faster. */
    public void a(double speed) {
    }

    /** Opens the camera (on resume). */
    public void a() {
    }

    /** Closes the camera (on pause). */
    public void b() {
    }

    /** Releases the recorder. */
    public void c() {
    }

    /** Starts a section. */
    public boolean d() {
        return false;
    }

    /** Ends the section being recorded. */
    public boolean e() {
        return false;
    }

    public boolean f() {
        return false;
    }

    /** Deletes all sections. */
    public boolean g() {
        return false;
    }

    /** Switches between the front and back camera. */
    public void h() {
    }

    /** Whether the open camera has a flash. */
    public boolean i() {
        return false;
    }

    public boolean b(boolean flashOn) {
        return false;
    }

    /** Focuses on a point of the preview (indicator width, height, x, y). */
    public void a(int indicatorWidth, int indicatorHeight, int x, int y) {
    }

    /** The music played under the recording. */
    public void b(String musicFile) {
    }

    /** Where the music starts, in milliseconds. */
    public void a(int positionMs) {
    }

    /** Joins the sections into the output file and tells the listener. */
    public void a(af listener) {
        if (listener != null) {
            listener.b(ERROR_NO_SECTION);
        }
    }

    /** Error code: there is no recorded section to join. */
    private static final int ERROR_NO_SECTION = -1;
}
