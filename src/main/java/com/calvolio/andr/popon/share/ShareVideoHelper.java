/*
 * Works like the other-app helper, but for video. An existing file at the bean's path is sent as a
 * video stream through the FileProvider, and otherwise a non-empty link is sent as plain text.
 * With neither, the method returns without opening a chooser.
 */
package com.calvolio.andr.popon.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.popon.R;

import java.io.File;

/**
 * Shares a video through the system's share chooser: the local video file (the bean's image path)
 * when it exists, else the video's link as plain text.
 */
public class ShareVideoHelper {

    public void share(Context context, WDShareBean shareBean) {
        if (context == null || shareBean == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The video's file path is read from the bean's image-path field.
        File video = TextUtils.isEmpty(shareBean.getImagePath()) ? null : new File(shareBean.getImagePath());
        if (video != null && video.exists()) {
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", video));
            // Grants the chosen app read access to the content uri for this share only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareBean.getShareUrl());
        } else {
            // No chooser is shown when there is neither a file nor a link.
            return;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.wd_share));
        // Needed because the context may be the application rather than an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
