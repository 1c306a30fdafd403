package com.calvolio.andr.popon.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.popon.R;

/**
 * Shares the link of the content (title and url as plain text) through the system's share
 * chooser. Nothing happens without a url.
 */
public class ShareExtraHelper {

    public void share(Context context, WDShareBean shareBean) {
        if (context == null || shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
            return;
        }
        String text = TextUtils.isEmpty(shareBean.getTitle()) ? shareBean.getShareUrl()
                : shareBean.getTitle() + "\n" + shareBean.getShareUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.wd_share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
