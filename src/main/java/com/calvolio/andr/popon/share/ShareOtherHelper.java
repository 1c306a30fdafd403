/*
 * Builds one ACTION_SEND intent and wraps it in a chooser. When the image path names an existing
 * file, it is sent as an image stream through the app's FileProvider; otherwise whichever of
 * title, content and link are present are joined by line breaks into plain text.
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
 * Shares to any other app through the system's share chooser: the local picture when the bean
 * has one, else the title, text and link as plain text.
 */
public class ShareOtherHelper {

    public void share(Context context, WDShareBean shareBean) {
        if (context == null || shareBean == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A path that names no existing file falls through to the text branch.
        File image = TextUtils.isEmpty(shareBean.getImagePath()) ? null : new File(shareBean.getImagePath());
        if (image != null && image.exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", image));
            // Lets the receiving app read the content uri without any storage permission of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(shareBean.getTitle())) {
                text.append(shareBean.getTitle()).append('\n');
            }
            if (!TextUtils.isEmpty(shareBean.getContent())) {
                text.append(shareBean.getContent()).append('\n');
            }
            if (!TextUtils.isEmpty(shareBean.getShareUrl())) {
                text.append(shareBean.getShareUrl());
            }
            // trim drops the trailing newline left when the link is missing; title "A" and content
            // "B" give "A\nB".
            intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.wd_share));
        // Needed because the context may be the application rather than an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
