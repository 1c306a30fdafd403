package com.calvolio.andr.corelib.external.http;

import android.text.TextUtils;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.WDResultStringResponse;
import com.calvolio.andr.corelib.entity.response.WDSystemConfigsResponse;
import com.calvolio.andr.corelib.entity.response.WDTagListResponse;
import com.calvolio.andr.corelib.entity.response.WDThirdTokenResponse;
import com.calvolio.andr.corelib.entity.response.WDTranslateResponse;
import com.calvolio.andr.corelib.entity.response.clan.post.ClanPostCommentListRsp;
import com.calvolio.andr.corelib.entity.response.clan.post.ClanPostDetailResp;
import com.calvolio.andr.corelib.entity.response.clan.post.ClanPostListRes;
import com.calvolio.andr.corelib.entity.response.user.WDApplyQuestionsResponse;
import com.calvolio.andr.corelib.entity.response.user.WDApplyStatusResponse;
import com.calvolio.andr.corelib.entity.responsev2.SensitiveResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.ApplyProviderResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LanguageResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Singleton front for WDRetrofitManager. Each method builds its service with createJava(null) and
 * enqueues the call, so results arrive only through the callback. Every method except
 * getSystemConfigs, getTagResult, postResetPwd and downLoadEarthData checks token expiry first.
 */
public class WDMainHttp {
    private static final String TAG = "WDMainHttp";

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private WDMainHttp() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static WDMainHttp getInstance() {
        return WDMainHttp.InstanceHolder.instance;
    }

    /**
     * 获取系统配置
     */
    public void getSystemConfigs(Callback<WDSystemConfigsResponse> callback) {
        // Sent at once, without the token-expiry check most calls here make.
        WDRetrofitManager manager = WDRetrofitManager.getInstance();
        manager.enqueue(manager.createJava(null).postSystemConfigs(), callback);
    }

    /**
     * from is passed to the service separately from the map. There is no token-expiry check on
     * this call.
     */
    public void getTagResult(String from, Map<String, String> param, Callback<WDTagListResponse> callback) {
        // A null map becomes an empty one, so the service method always gets a non-null map.
        if (null == param) {
            param = new HashMap<>();
        }
        WDRetrofitManager manager = WDRetrofitManager.getInstance();
        manager.enqueue(manager.createJava(null).getTagResult(from, param), callback);
    }

    /**
     * Pattern shared by most methods below: null map becomes empty, then either refresh-then-send
     * or send at once. Only one branch enqueues, so each call sends at most one request.
     */
    public void getChatToken(Map<String, String> param, Callback<WDThirdTokenResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        // When the token is expired, the refresh runs first and the request is enqueued only from
        // onSuccess. The request is never sent before the refresh reports back.
        if (WDCommonUtil.isTokenExpired()) {
            // param is reassigned by the null check above, so it is not effectively final and
            // cannot be captured by the anonymous class. This final copy of the reference is
            // captured instead.
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).getChatToken(finalParam), callback);
                }

                // Left empty: after a failed refresh the request is never sent, and callback gets
                // neither onResponse nor onFailure. Callers waiting on the callback get no reply.
                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).getChatToken(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void getQiNiuToken(Map<String, String> param, Callback<WDResultStringResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).getQiNiuToken(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).getQiNiuToken(param), callback);
        }
    }

    /**
     * Sent at once, with no token-expiry check, unlike the calls around it.
     */
    public void postResetPwd(Map<String, String> param, Callback<LoginRegisterResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        WDRetrofitManager manager = WDRetrofitManager.getInstance();
        manager.enqueue(manager.createJava(null).postResetPwd(param), callback);
    }

    /**
     * 帖子详情
     */
    public void postClanPostDetail(Map<String, String> param, final WDBaseCallback<ClanPostDetailResp> callback) {
        // Same expiry and refresh flow as getChatToken. On a failed refresh the detail request is
        // dropped without notice.
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostDetail(param), callback);
        }
    }

    /**
     * 删除帖子
     */
    public void postClanPostRemove(Map<String, String> param, final WDBaseCallback<WDBaseBeanJava> callback) {
        // Same flow as getChatToken. The removal is only sent after a successful refresh when the
        // token has expired.
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostRemove(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostRemove(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postClanPostAction(Map<String, String> param, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostAction(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostAction(param), callback);
        }
    }

    /**
     * 帖子分享完成
     */
    public void postClanPostShareCompleted(Map<String, String> param, final WDBaseCallback<WDBaseBeanJava> callback) {
        // Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostShareCompleted(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostShareCompleted(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postClanPostCreup(Map<String, String> param, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostCreup(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostCreup(param), callback);
        }
    }

    /**
     * tags goes to the service as a separate list argument, not inside param. It is passed as
     * given, including null. It is final so the refresh callback can capture it.
     */
    public void postClanPostCommentCreup(Map<String, String> param, final List<String> tags, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostCommentCreup(finalParam, tags), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostCommentCreup(param, tags), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postClanPostCommentList(Map<String, String> param, final WDBaseCallback<ClanPostCommentListRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostCommentList(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostCommentList(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postClanPostPage(Map<String, String> param, final WDBaseCallback<ClanPostListRes> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postClanPostPage(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postClanPostPage(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postCollectPostpage(Map<String, String> param, final WDBaseCallback<ClanPostListRes> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCollectPostpage(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCollectPostpage(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postProviderApplyStatus(Map<String, String> param, Callback<WDApplyStatusResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postProviderApplyStatus(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postProviderApplyStatus(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postProviderApplyQuestions(Map<String, String> param, Callback<WDApplyQuestionsResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postProviderApplyQuestions(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postProviderApplyQuestions(param), callback);
        }

    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postProviderApply(Map<String, String> param, Callback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postProviderApply(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postProviderApply(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postQrCodeAuthorize(Map<String, String> param, Callback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postQrCodeAuthorize(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postQrCodeAuthorize(param), callback);
        }
    }

    /**
     * Same flow as postQrCodeAuthorize, but goes to the service's postQrCodeAuthorize2 method.
     */
    public void postQrCodeAuthorize2(Map<String, String> param, Callback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postQrCodeAuthorize2(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postQrCodeAuthorize2(param), callback);
        }
    }

    /**
     * 翻译接口
     */
    public void postTranslator(Map<String, String> param, Callback<WDTranslateResponse> callback) {
        // Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postTranslator(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postTranslator(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postLogs(Map<String, String> param, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postLogs(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postLogs(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postRefreshPing(Map<String, String> param, Callback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postRefreshPing(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postRefreshPing(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postRegistrationID(Map<String, String> param, final WDBaseCallback<WDThirdTokenResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postRegistrationID(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postRegistrationID(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postSensitive(Map<String, String> param, Callback<SensitiveResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }

        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postSensitive(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postSensitive(param), callback);
        }
    }

    /**
     * 以地址的协议和主机作为 baseUrl，下载其文件部分
     */
    public void downLoadEarthData(String baseUrl, Callback<ResponseBody> callback) {
        URL url;
        try {
            url = new URL(baseUrl);
            // Overwrites the baseUrl parameter with only the scheme and authority (user info, host
            // and port). For a URL with host h, port 8080, path /d/a.zip and query v=2, the base
            // is the scheme plus h:8080.
            baseUrl = url.getProtocol() + "://" + url.getAuthority();
            // getFile returns the path plus the query, so in that example the file is /d/a.zip?v=2
            // and the query goes with it into the download call. A URL with no path yields an
            // empty file.
            String file = url.getFile();
            // An empty file means there is nothing to fetch. The method returns without enqueuing,
            // and callback is never called.
            if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(file)) {
                return;
            }
            // A new Retrofit is built on every call from the builder defaults plus this base, not
            // through createJava. Only the enqueue goes through WDRetrofitManager, and this path
            // has no token check.
            WDAPIService service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .build().create(WDAPIService.class);
            WDRetrofitManager.getInstance().enqueue(service.downLoadEarthData(file), callback);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postApplyProvider(Map<String, String> param, final WDBaseCallback<ApplyProviderResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postApplyProvider(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postApplyProvider(param), callback);
        }
    }

    /**
     * Same expiry and refresh flow as getChatToken. A failed refresh leaves callback uncalled.
     */
    public void postNativeLng(Map<String, String> param, final WDBaseCallback<LanguageResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }

        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postNativeLng(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postNativeLng(param), callback);
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call. JVM class
     * initialization makes that happen exactly once, even across threads.
     */
    private static class InstanceHolder {
        private static final WDMainHttp instance = new WDMainHttp();
    }

}
