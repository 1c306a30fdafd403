/*
 * Stand-in for Qiniu short video's obfuscated camera setting (com.qiniu.pili.droid.shortvideo,
 * named f_2 by the decompiler) (Qiniu PLDroid short video SDK, not served by any registry): which
 * camera and what preview size.
 */
package com.qiniu.pili.droid.shortvideo;

import android.hardware.Camera;

public class f_2 {

    /** Which camera. */
    public enum a {
        CAMERA_FACING_BACK, CAMERA_FACING_FRONT
    }

    /** Preview aspect ratio. */
    public enum b {
        RATIO_4_3, RATIO_16_9
    }

    /** Preview size level. */
    public enum c {
        PREVIEW_SIZE_LEVEL_240P, PREVIEW_SIZE_LEVEL_360P, PREVIEW_SIZE_LEVEL_480P, PREVIEW_SIZE_LEVEL_720P,
        PREVIEW_SIZE_LEVEL_960P, PREVIEW_SIZE_LEVEL_1080P, PREVIEW_SIZE_LEVEL_1200P
    }

    private a facing = a.CAMERA_FACING_BACK;
    private b ratio = b.RATIO_16_9;
    private c level = c.PREVIEW_SIZE_LEVEL_480P;

    /** Whether the device has a camera facing this way. */
    public static boolean b(a facing) {
        int wanted = facing == a.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return true;
            }
        }
        return false;
    }

    public f_2 a(a cameraFacing) {
        facing = cameraFacing;
        return this;
    }

    public f_2 a(b sizeRatio) {
        ratio = sizeRatio;
        return this;
    }

    public f_2 a(c sizeLevel) {
        level = sizeLevel;
        return this;
    }
}
