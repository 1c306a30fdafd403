/*
 * Wraps Retrofit callbacks so that an HTTP 401 answer first fires the single app-wide session-exit
 * listener. Every answer, including the 401, then reaches the subclass.
 */
package com.calvolio.andr.corelib.external.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口回调基类：结果转给 onResponseResult / onFailureResult；
 * 接口返回 HTTP 401（会话失效）时另通知已登记的 IApiExit
 */
public abstract class WDBaseCallback<T> implements Callback<T> {

    private static final int HTTP_UNAUTHORIZED = 401;

    /**
     * Static, so one listener set through setIApiExit serves every callback instance; while it is
     * null, a 401 only reaches onResponseResult.
     */
    private static IApiExit iApiExit;

    /**
     * 接口会话失效时的退出监听
     */
    public interface IApiExit {
        void iApiExit();
    }

    public static void setIApiExit(IApiExit listener) {
        iApiExit = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response != null && response.code() == HTTP_UNAUTHORIZED && iApiExit != null) {
            iApiExit.iApiExit();
        }
        // Runs after a 401 as well, so subclasses still see the failed response and can clean up
        // their own state.
        onResponseResult(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailureResult(call, t);
    }

    public abstract void onResponseResult(Call<T> call, Response<T> response);

    public abstract void onFailureResult(Call<T> call, Throwable t);
}
