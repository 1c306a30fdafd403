/*
 * Builds and caches the Retrofit service for the Java API and runs its calls so that results
 * arrive on the main thread. One OkHttpClient, made once with the singleton, adds the logged-in
 * user's token header to each request that lacks it. createJava rebuilds the service only when the
 * normalized base address changes. enqueue takes calls from that service, wraps the callback and
 * posts both outcomes through a main-looper Handler.
 */
package com.calvolio.andr.corelib.external.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.finals.WDServerFinals;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 管理：按接口地址生成 WDAPIService，请求带上登录令牌，回调在主线程
 */
public class WDRetrofitManager {

    private static final String HEADER_ACCESS_TOKEN = "A-Token-Header";

    private static volatile WDRetrofitManager instance;

    /**
     * Main-looper handler used by enqueue to move results from OkHttp's worker thread onto the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient okHttpClient;
    /**
     * Base address the cached javaService was built with, already ending in '/'; createJava
     * compares against it to decide whether to rebuild.
     */
    private String javaBaseUrl;
    private WDAPIService javaService;

    private WDRetrofitManager() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on every request rather than when the client is built, so a token
                        // from a later login is used without rebuilding. A missing application or
                        // an empty token leaves the request unchanged.
                        String token = WDApplication.getInstance() == null ? null
                                : WDApplication.getInstance().getUserInfo().accessToken;
                        // A header the caller already set wins, because requests carrying it are
                        // skipped.
                        if (!TextUtils.isEmpty(token) && request.header(HEADER_ACCESS_TOKEN) == null) {
                            request = request.newBuilder().header(HEADER_ACCESS_TOKEN, token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static WDRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (WDRetrofitManager.class) {
                if (instance == null) {
                    instance = new WDRetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param baseUrl 接口地址，为 null 时用 WDServerFinals 中的地址
     */
    public synchronized WDAPIService createJava(String baseUrl) {
        String url = TextUtils.isEmpty(baseUrl) ? WDServerFinals.getWDJavaApiIP() : baseUrl;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (javaService == null || !url.equals(javaBaseUrl)) {
            javaService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Runs callbacks inline on OkHttp's thread; enqueue does the hop to
                            // the main thread, so callers that enqueue on the service directly get
                            // worker-thread callbacks.
                            command.run();
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WDAPIService.class);
            javaBaseUrl = url;
        }
        return javaService;
    }

    /**
     * 异步发出请求，结果与失败都在主线程回调
     */
    public <T> void enqueue(Call<T> call, final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(final Call<T> call, final Response<T> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(call, response);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Call<T> call, final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(call, t);
                        }
                    }
                });
            }
        });
    }
}
