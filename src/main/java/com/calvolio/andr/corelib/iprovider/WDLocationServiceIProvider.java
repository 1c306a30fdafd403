/*
 * Location service exposed as an ARouter provider, to which callers hand an
 * ILocationStatusListener and which they can later release.
 */
package com.calvolio.andr.corelib.iprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 定位服务提供者
 */
public interface WDLocationServiceIProvider extends IProvider {

    void setLocationStatusListener(ILocationStatusListener iLocationStatusListener);

    void releaseLocationService();

    void isOpenBDLoaction();

}
