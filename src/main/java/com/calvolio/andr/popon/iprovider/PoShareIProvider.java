/*
 * ARouter service at "/po/share" that sends share requests to share helpers chosen by channel
 * code. showShare stores the bean, context, resource type, QR URL and message info in fields, then
 * shows PoShareDialogFragment. The channel the user taps goes to dispatchShareAction, which reads
 * those fields. showShareShortvd stores the same fields except the QR URL and dispatches directly,
 * while showShareVideo reads only the stored context. Helpers are created on first use and reused.
 * Codes 0, 1, 2, 3 and 5 behave the same on every path.
 */
package com.calvolio.andr.popon.iprovider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.share.PoShareDialogFragment;
import com.calvolio.andr.popon.share.PoShareQRCodeActivity;
import com.calvolio.andr.popon.share.OverseasShareHelper;
import com.calvolio.andr.popon.share.ShareExtraHelper;
import com.calvolio.andr.popon.share.ShareOtherHelper;
import com.calvolio.andr.popon.share.WechatShareHelper;
import com.calvolio.andr.popon.share.ShareVideoHelper;
import com.calvolio.andr.user.follow.FollowActivity;

@Route(path = "/po/share")
public class PoShareIProvider implements WDShareIProvider {
    /**
     * Holds the Context across calls. Only showShare and showShareShortvd set it, and every share
     * path reads it.
     */
    private Context shareContext;
    private WDShareBean shareBean;
    private String resourceType;
    /**
     * Set only by showShare and read only by channel 20.
     */
    private String qrCodeUrl;
    private WDShareMsgInfo shareMsgInfo;

    private WechatShareHelper wechatHelper;
    private ShareVideoHelper videoHelper;
    private OverseasShareHelper overseasHelper;
    private ShareExtraHelper linkHelper;
    private ShareOtherHelper otherHelper;

    @Override
    public void init(Context context) {

    }

    @Override
    public void showShare(WDShareBean shareBean, String type, FragmentManager fragmentManager, Context context, String qrUrl, WDShareMsgInfo shareMsgInfo) {
        // A null bean returns before any field is written, so values from the previous share stay
        // in place.
        if (null == shareBean) {
            return;
        }
        this.shareBean = shareBean;
        this.shareContext = context;
        this.resourceType = type;
        this.qrCodeUrl = qrUrl;
        this.shareMsgInfo = shareMsgInfo;

        showShareDialog(fragmentManager);
    }

    /**
     * Uses its shareBean parameter and the stored shareContext. A prior showShare or
     * showShareShortvd call must have set the context.
     */
    @Override
    public void showShareVideo(WDShareBean shareBean, int channel) {
        // Codes other than 0, 1, 2, 3 and 5 fall through to default and do nothing.
        switch (channel) {
            case 0:
                // One OverseasShareHelper instance serves both Facebook and Twitter.
                if (overseasHelper == null) {
                    overseasHelper = new OverseasShareHelper();
                }
                overseasHelper.share(shareContext, Facebook.NAME, shareBean);
                break;
            case 1:
                if (overseasHelper == null) {
                    overseasHelper = new OverseasShareHelper();
                }
                overseasHelper.share(shareContext, Twitter.NAME, shareBean);
                break;
            case 2:
                if (wechatHelper == null) {
                    wechatHelper = new WechatShareHelper();
                }
                wechatHelper.share(shareContext, Wechat.NAME, shareBean);
                break;
            case 5:
                if (wechatHelper == null) {
                    wechatHelper = new WechatShareHelper();
                }
                wechatHelper.share(shareContext, WechatMoments.NAME, shareBean);
                break;
            case 3:
                if (videoHelper == null) {
                    videoHelper = new ShareVideoHelper();
                }
                videoHelper.share(shareContext, shareBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void showShareShortvd(WDShareBean shareBean, int channel, Context context, String type,  WDShareMsgInfo  shareMsgInfo ) {
        if (null == shareBean) {
            return;
        }

        this.shareBean = shareBean;
        this.shareContext = context;
        this.resourceType = type;
        this.shareMsgInfo = shareMsgInfo;

        // Same mapping as dispatchShareAction, plus code 10. Codes such as 4, 20 or 30 do nothing
        // on this path.
        switch (channel) {
            case 0:
                if (overseasHelper == null) {
                    overseasHelper = new OverseasShareHelper();
                }
                overseasHelper.share(shareContext, Facebook.NAME, this.shareBean);
                break;
            case 1:
                if (overseasHelper == null) {
                    overseasHelper = new OverseasShareHelper();
                }
                overseasHelper.share(shareContext, Twitter.NAME, this.shareBean);
                break;
            case 2:
                if (wechatHelper == null) {
                    wechatHelper = new WechatShareHelper();
                }
                wechatHelper.share(shareContext, Wechat.NAME, this.shareBean);
                break;
            case 5:
                if (wechatHelper == null) {
                    wechatHelper = new WechatShareHelper();
                }
                wechatHelper.share(shareContext, WechatMoments.NAME, this.shareBean);
                break;
            case 3:
                if (videoHelper == null) {
                    videoHelper = new ShareVideoHelper();
                }
                videoHelper.share(shareContext, this.shareBean);
                break;
            case 10:
                // Opens the follow list for the logged-in user in share mode, passing the resource
                // type and the message info as a Gson JSON string. Null message info is serialized
                // by Gson as "null".
                FollowActivity.start(shareContext, WDApplication.getInstance().getLoginUserId(), true,
                        "share", resourceType, new Gson().toJson(shareMsgInfo));

                break;
            default:
                break;
        }

    }

    private void showShareDialog(FragmentManager fragment) {
        // The publisher id falls back to "" when no message info was supplied.
        String publisherId = this.shareMsgInfo == null ? "" : this.shareMsgInfo.pubilshUserId;
        final PoShareDialogFragment dialog = PoShareDialogFragment.newInstance(this.resourceType, publisherId);
        dialog.setCancelable(true);
        dialog.setOnShareClickListener(new PoShareDialogFragment.OnShareClickListener() {
            @Override
            public void onShareClick(int shareChannel, String... data) {
                // Dispatch runs before dismiss, so the share action starts while the dialog is
                // still showing.
                dispatchShareAction(shareChannel, data);
                dialog.dismiss();
            }
        });

        dialog.show(fragment, "dialog");
    }

    /**
     * The data varargs are read only by code 31. Every other code uses the fields stored by
     * showShare.
     */
    private void dispatchShareAction(int shareChannel, String... data) {
        switch (shareChannel) {
            case 0:
                if (overseasHelper == null) {
                    overseasHelper = new OverseasShareHelper();
                }
                overseasHelper.share(shareContext, Facebook.NAME, shareBean);
                break;
            case 1:
                if (overseasHelper == null) {
                    overseasHelper = new OverseasShareHelper();
                }
                overseasHelper.share(shareContext, Twitter.NAME, shareBean);
                break;
            case 2:
                if (wechatHelper == null) {
                    wechatHelper = new WechatShareHelper();
                }
                wechatHelper.share(shareContext, Wechat.NAME, shareBean);
                break;
            case 5:
                if (wechatHelper == null) {
                    wechatHelper = new WechatShareHelper();
                }
                wechatHelper.share(shareContext, WechatMoments.NAME, shareBean);
                break;
            case 3:
                if (videoHelper == null) {
                    videoHelper = new ShareVideoHelper();
                }
                videoHelper.share(shareContext, shareBean);
                break;
            case 4:
                if (linkHelper == null) {
                    linkHelper = new ShareExtraHelper();
                }
                linkHelper.share(shareContext, shareBean);
                break;
            case 20:
                // Opens the QR screen with the URL stored by showShare. It is null if only
                // showShareShortvd has run.
                PoShareQRCodeActivity.start(shareContext, qrCodeUrl);
                break;
            case 10:
                FollowActivity.start(shareContext, WDApplication.getInstance().getLoginUserId(), true,
                        "share", resourceType, new Gson().toJson(shareMsgInfo));

                break;
            case 30:
                // Copies only a non-empty share URL. Otherwise the tap does nothing and no toast
                // is shown.
                if (shareBean != null && !TextUtils.isEmpty(shareBean.getShareUrl())) {
                    copyToClipboard(shareBean.getShareUrl());
                }
                break;
            case 6:
                if (this.otherHelper == null) {
                    this.otherHelper = new ShareOtherHelper();
                }
                this.otherHelper.share(shareContext, shareBean);
                break;
            case 31:
                // 举报
                if (shareMsgInfo != null) {
                    if (data != null && data.length > 0) {
                        // data[0] is matched case-insensitively: "C_TP" reports with type "6" and
                        // "C_AM" with type "9", both using the stored resourceId. Other values,
                        // empty data or missing message info do nothing.
                        if ("C_TP".equalsIgnoreCase(data[0])) {
                            ARouter.getInstance().build("/po/report")
                                    .withString("key_id", shareMsgInfo.resourceId).withString("type", "6").navigation();
                        } else if ("C_AM".equalsIgnoreCase(data[0])) {
                            ARouter.getInstance().build("/po/report")
                                    .withString("key_id", shareMsgInfo.resourceId).withString("type", "9").navigation();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void copyToClipboard(String text) {
        // Uses the stored shareContext, so showShare must have run first.
        ClipboardManager cm = (ClipboardManager) shareContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the system clipboard's primary clip with the URL under the label "simple text",
        // then shows a confirmation toast.
        cm.setPrimaryClip(ClipData.newPlainText("simple text", text));
        //将ClipData内容放到系统剪贴板里
        Toast.makeText(shareContext, shareContext.getString(R.string.wd_copy_ed), Toast.LENGTH_SHORT).show();
    }
}
