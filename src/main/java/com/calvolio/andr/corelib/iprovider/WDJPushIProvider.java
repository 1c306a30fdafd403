package com.calvolio.andr.corelib.iprovider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @ClassName: WDJPushIProvider
 * @Description: 推送提供者
 */
public interface WDJPushIProvider extends IProvider {
    /**
     * Changes the push alias after login.
     */
    void changeJPush(String alias, Context context);
}
