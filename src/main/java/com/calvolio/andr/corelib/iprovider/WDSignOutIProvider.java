/*
 * ARouter provider contract with one action, signOut, which receives both a Context and an
 * Activity from the caller.
 */
package com.calvolio.andr.corelib.iprovider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @ClassName: WDSignOutIProvider
 * @Description: 退出
 */
public interface WDSignOutIProvider extends IProvider {
    void signOut(Context context, Activity activity);
}
