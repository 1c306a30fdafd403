package com.calvolio.andr.corelib.base.mvp;

/**
 * MVP 中 View 的基接口
 */
public interface WDBaseView<T> {

    void setPresenter(T presenter);
}
