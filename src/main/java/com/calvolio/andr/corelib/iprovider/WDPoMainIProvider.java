package com.calvolio.andr.corelib.iprovider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @ClassName: WDPoMainIProvider
 * @Description: 主界面提供者
 */
public interface WDPoMainIProvider extends IProvider {
    /**
     * Switches the main screen to the given tribe page.
     */
    void changeTribe(String selectTribe, Context context);

    /**
     * Checks the minimum supported version and asks for an update.
     */
    void showUpdata(String type, Context context);
}
