package com.calvolio.andr.popon.share;

import android.content.Context;

import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.popon.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares to WeChat friends (Wechat.NAME) or WeChat Moments (WechatMoments.NAME) through ShareSDK:
 * a web page with title, text, link and cover, or only the image when the bean says so. Without
 * the WeChat client nothing is sent and a notice is shown.
 */
public class WechatShareHelper extends OverseasShareHelper {

    @Override
    public void share(Context context, String platformName, WDShareBean shareBean) {
        if (context == null || shareBean == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        if (!platform.isClientValid()) {
            showToast(context, context.getString(R.string.wd_wechat_inavailable));
            return;
        }
        platform.setPlatformActionListener(newListener(context));
        platform.share(buildParams(shareBean));
    }
}
