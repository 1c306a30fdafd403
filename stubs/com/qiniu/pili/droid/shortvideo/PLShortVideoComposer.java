/*
 * Stand-in for Qiniu short video's com.qiniu.pili.droid.shortvideo.PLShortVideoComposer (Qiniu
 * PLDroid short video SDK, not served by any registry). Joining videos needs Qiniu's native
 * encoder, which is not here: a join is refused (false), so the listener is not called.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.List;

public class PLShortVideoComposer {

    public PLShortVideoComposer(Context context) {
    }

    /** Joins the videos into outputPath; returns whether the join started. */
    public boolean composeVideos(List<String> videoPaths, String outputPath, PLVideoEncodeSetting setting,
                                 PLVideoSaveListener listener) {
        return false;
    }

    /** Cancels a join. */
    public void cancelComposeVideos() {
    }
}
