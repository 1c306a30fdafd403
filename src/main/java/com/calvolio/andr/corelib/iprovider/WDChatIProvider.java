package com.calvolio.andr.corelib.iprovider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;

/**
 * @ClassName: WDChatIProvider
 * @Description: 聊天模块提供者
 */
public interface WDChatIProvider extends IProvider {
    /**
     * Sends the shared content as a chat message.
     */
    void sendMsg(WDShareMsgInfo shareMsgInfo, Context context);
}
