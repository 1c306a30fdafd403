/*
 * ARouter provider contract with a single no-argument action, gotoKefu, for implementations to
 * supply.
 */
package com.calvolio.andr.corelib.iprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @ClassName: WDKefuIProvider
 * @Description: 客服
 */
public interface WDKefuIProvider extends IProvider {
    void gotoKefu();
}
