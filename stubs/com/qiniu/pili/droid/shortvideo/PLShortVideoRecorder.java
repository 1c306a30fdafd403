/*
 * Stand-in for Qiniu short video's recorder com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder
 * (Qiniu PLDroid short video SDK, not served by any registry). Recording runs the camera, the
 * microphone and Qiniu's native encoder, none of which is available here: the camera never becomes
 * ready (the state listener's onReady() never comes), so no section can be recorded, deleted or
 * joined, and each such call answers false.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class PLShortVideoRecorder {
    private PLRecordStateListener stateListener;
    private PLFocusListener focusListener;
    private PLVideoFilterListener filterListener;

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    public void setVideoFilterListener(PLVideoFilterListener listener) {
        filterListener = listener;
    }

    /** Sets up the recorder on the preview view with its settings (face beauty may be null). */
    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode,
                        PLFaceBeautySetting faceBeauty, PLRecordSetting record) {
    }

    /** Recording speed: 1 is normal, below 1 slower, above 1 faster. */
    public void setRecordSpeed(double speed) {
    }

    /** Opens the camera (on resume). */
    public void resume() {
    }

    /** Closes the camera (on pause). */
    public void pause() {
    }

    /** Releases the recorder. */
    public void destroy() {
    }

    /** Starts a section. */
    public boolean beginSection() {
        return false;
    }

    /** Ends the section being recorded. */
    public boolean endSection() {
        return false;
    }

    /** Deletes the last section. */
    public boolean deleteLastSection() {
        return false;
    }

    /** Deletes all sections. */
    public boolean deleteAllSections() {
        return false;
    }

    /** Switches between the front and back camera. */
    public void switchCamera() {
    }

    /** Whether the open camera has a flash. */
    public boolean isFlashSupport() {
        return false;
    }

    public boolean setFlashEnabled(boolean flashOn) {
        return false;
    }

    /** Focuses on a point of the preview (indicator width, height, x, y). */
    public void manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
    }

    /** The music played under the recording. */
    public void setMusicFile(String musicFile) {
    }

    /** Where the music starts, in milliseconds. */
    public void setMusicPosition(int positionMs) {
    }

    /** Joins the sections into the output file and tells the listener. */
    public void concatSections(PLVideoSaveListener listener) {
        if (listener != null) {
            listener.onSaveVideoFailed(ERROR_NO_SECTION);
        }
    }

    /** Error code: there is no recorded section to join. */
    private static final int ERROR_NO_SECTION = -1;
}
