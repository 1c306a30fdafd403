/*
 * Stand-in for Qiniu short video's com.qiniu.pili.droid.shortvideo.PLVideoSaveListener (Qiniu
 * PLDroid short video SDK, not served by any registry): told how saving (joining, composing) a
 * video goes: onSaveVideoSuccess(path) done, onSaveVideoFailed(code) failed, onSaveVideoCanceled()
 * cancelled, onProgressUpdate(progress) progress from 0 to 1.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float progress);
}
