package com.calvolio.andr.corelib.base.mvp;

/**
 * MVP 中 Presenter 的基接口
 */
public interface WDBasePresenter {

    void start();
}
