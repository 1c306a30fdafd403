/*
 * ARouter provider contract for showing share UI. Implementations receive a WDShareBean along with
 * the context they need, such as a target user, fragment manager, message type and message info.
 */
package com.calvolio.andr.corelib.iprovider;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;

public interface WDShareIProvider extends IProvider {

    /**
     * toUid, msgType and msgInfo are passed through unchanged to the implementation, which decides
     * how they are used.
     */
    void showShare(WDShareBean wdShareBean, final String toUid, FragmentManager fragmentManager,
                   Context context, String msgType,WDShareMsgInfo msgInfo);

    void showShareVideo(WDShareBean wdShareBean, int position);

    /**
     * Unlike showShareVideo, this variant also takes a Context, a message type and message info.
     */
    void showShareShortvd(WDShareBean wdShareBean, int position, Context context, String msgType, WDShareMsgInfo msgInfo);
}
