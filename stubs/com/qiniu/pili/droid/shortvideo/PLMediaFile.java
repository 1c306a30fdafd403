/*
 * Stand-in for Qiniu short video's media file com.qiniu.pili.droid.shortvideo.PLMediaFile (Qiniu
 * PLDroid short video SDK, not served by any registry): reads frames of a video file, through the
 * platform's MediaMetadataRetriever.
 */
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class PLMediaFile {
    private MediaMetadataRetriever retriever;

    public PLMediaFile(String path) {
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            release();
        }
    }

    /**
     * The frame at timeMs (the nearest key frame, or the exact one when keyFrame is false),
     * scaled to width x height; null when the file has no such frame.
     */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        if (retriever == null) {
            return null;
        }
        int option = keyFrame ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;
        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000L, option);
        if (frame == null) {
            return null;
        }
        if (width > 0 && height > 0) {
            frame = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return new PLVideoFrame(frame, rotation == null ? 0 : Integer.parseInt(rotation));
    }

    /** Releases the file. */
    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                // released anyway
            }
            retriever = null;
        }
    }
}
