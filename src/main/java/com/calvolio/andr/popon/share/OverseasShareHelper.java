package com.calvolio.andr.popon.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.popon.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares to Facebook (Facebook.NAME) or Twitter (Twitter.NAME) through ShareSDK: a web page with
 * title, text, link and cover, or only the image when the bean says so. The outcome is shown as a
 * toast.
 */
public class OverseasShareHelper {
    /** ShareSDK's share types. */
    protected static final int SHARE_IMAGE = 2;
    protected static final int SHARE_WEBPAGE = 4;

    public void share(Context context, String platformName, WDShareBean shareBean) {
        if (context == null || shareBean == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(newListener(context));
        platform.share(buildParams(shareBean));
    }

    protected Platform.ShareParams buildParams(WDShareBean shareBean) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (shareBean.ismShareOnlyImage()) {
            params.setShareType(SHARE_IMAGE);
        } else {
            params.setShareType(SHARE_WEBPAGE);
            params.setTitle(shareBean.getTitle());
            params.setText(shareBean.getContent());
            params.setUrl(shareBean.getShareUrl());
        }
        if (!TextUtils.isEmpty(shareBean.getImagePath())) {
            params.setImagePath(shareBean.getImagePath());
        } else {
            params.setImageUrl(shareBean.getImageUrl());
        }
        return params;
    }

    protected PlatformActionListener newListener(final Context context) {
        return new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                showToast(context, context.getString(R.string.po_share_success));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                showToast(context, context.getString(R.string.po_share_failed));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                showToast(context, context.getString(R.string.po_share_cancel));
            }
        };
    }

    /** ShareSDK calls the listener on its own thread, so the toast is shown on the UI thread. */
    protected void showToast(final Context context, final String text) {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
