/*
 * Each request first checks the network, builds a form map carrying the signed-in user's id, posts
 * it through WDMainHttp and reports back to the LoginView from the callback. The presenter keeps
 * no request state, so the caller supplies the page, the page context and the current praise state
 * on each call. Failures are reported in different ways: the feed, praise and delete requests
 * raise view errors, while play reports and payload lookups end in debug toasts or log lines.
 */
package com.calvolio.andr.shortvd.play;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.ShortVdPayloadsRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the short video feed's requests. The feed comes from the tribe's flow for
 * "shortvd_list_tribe", from the user's own flow for "shortvd_list_user" and from the recommended
 * flow otherwise; only short videos (VO) are asked for, 20 a page.
 */
public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Tag for this presenter's log lines.
     */
    private static final String TAG = "ShortvdFeedPresenter";
    /**
     * Sent as ps with every feed request.
     */
    static final int PAGE_SIZE = 20;

    private final Context context;
    private final LoginView view;

    public LoginPresenterImpl(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void requestFeed(String tribeId, String pageContext, int page, String listType) {
        // When offline the feed reports onNetworkError and sends nothing; praise and delete use
        // onNetworkUnavailable instead, and the two report-style calls return silently.
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ps", String.valueOf(PAGE_SIZE));
        params.put("pn", String.valueOf(page));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("contentTypes", "VO");
        // Only sent when the caller has one; a null or empty pageContext leaves the key out.
        if (!TextUtils.isEmpty(pageContext)) {
            params.put("context", pageContext);
        }
        // One callback serves all three endpoints, since each answers with a TribeFlowRsp.
        WDBaseCallback<TribeFlowRsp> callback = new WDBaseCallback<TribeFlowRsp>() {
            @Override
            public void onResponseResult(Call<TribeFlowRsp> call, Response<TribeFlowRsp> response) {
                TribeFlowRsp body = response.body();
                // HTTP failure or an empty body reports the HTTP code and message; otherwise the
                // server's own code decides. For example, HTTP 200 with body.code 500 calls
                // onRequestFailed(500, codemsg).
                if (!response.isSuccessful() || body == null) {
                    view.onRequestFailed(response.code(), response.message());
                } else if (body.code == 200) {
                    view.onFeedLoaded(body.result);
                } else {
                    view.onRequestFailed(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<TribeFlowRsp> call, Throwable t) {
                WDL.e(TAG, "feed onFailure:", t);
                // -1 marks that no response arrived.
                view.onRequestFailed(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        };
        // equals is called on the literal, so a null listType falls through to the recommended
        // flow.
        if ("shortvd_list_tribe".equals(listType)) {
            params.put("tribeIds", tribeId);
            WDMainHttp.getInstance().postTribeFlowPage(params, callback);
        } else if ("shortvd_list_user".equals(listType)) {
            // The target is the signed-in user, so this list is always that user's own videos.
            params.put("targetUserId", WDApplication.getInstance().getLoginUserId());
            WDMainHttp.getInstance().postTribeFlowUser(params, callback);
        } else {
            WDMainHttp.getInstance().postTribeFlowRecommend(params, callback);
        }
    }

    @Override
    public void togglePraise(final String videoId, final boolean praised) {
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkUnavailable();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // "1" praises, "0" takes the praise back
        params.put("act", praised ? "0" : "1");
        // On success the view gets the flipped state: praised false sends act "1" and reports
        // true.
        WDMainHttp.getInstance().postShortVdUserLike(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    view.onStateUpdated(videoId, !praised);
                } else {
                    // Uses the server code and message when a body came back, otherwise the HTTP
                    // ones.
                    view.onErrorToast(body == null ? response.code() : body.code, body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                view.onDebugToast(-1, "postShortVdUserLike onFailure");
            }
        });
    }

    @Override
    public void deleteVideo(final String videoId, final int position) {
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkUnavailable();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // Uses a plain retrofit Callback, so results arrive in onResponse and onFailure.
        WDMainHttp.getInstance().postShortVdRemove(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // position is not sent to the server; it is only handed back to the view with
                    // the id.
                    view.onVideoDeleted(videoId, position);
                } else {
                    view.onErrorToast(body == null ? response.code() : body.code, body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                view.onErrorToast(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    @Override
    public void reportPlayedVideos(String videoIds) {
        // An empty id string, or no network, sends nothing and reports nothing.
        if (TextUtils.isEmpty(videoIds) || !WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", videoIds);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postShortVdPlays(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDBaseBeanJava body = response.body();
                // Only a body with a code other than 200 is reported; a response with no body is
                // ignored.
                if (body != null && body.code != 200) {
                    view.onDebugToast(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                view.onDebugToast(-1, "postShortVdPlays onFailure");
            }
        });
    }

    @Override
    public void requestVideoPayloads(List<String> videoIds) {
        // A null or empty list, or no network, sends nothing.
        if (videoIds == null || videoIds.isEmpty() || !WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // The ids go as their own argument, apart from the form map.
        WDMainHttp.getInstance().postShortVdPayloads(params, videoIds, new Callback<ShortVdPayloadsRsp>() {
            @Override
            public void onResponse(Call<ShortVdPayloadsRsp> call, Response<ShortVdPayloadsRsp> response) {
                ShortVdPayloadsRsp body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    view.updateLightNums(body.result);
                } else if (body != null) {
                    view.onDebugToast(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ShortVdPayloadsRsp> call, Throwable t) {
                // A failure is only logged; the view hears nothing.
                WDL.e(TAG, "postShortVdPayloads onFailure:", t);
            }
        });
    }
}
