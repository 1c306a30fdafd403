/*
 * Each request method checks the network, builds a form map that includes the logged-in user's id,
 * posts it through WDMainHttp and maps the callback to one view method. Responses split three
 * ways: an HTTP failure or an empty body passes the HTTP status and message; a body with code 200
 * is success; any other body code passes the server's code and codemsg. Transport failures are
 * logged with TAG and reported with -1. No request state is stored on the presenter; each callback
 * captures the arguments it needs, such as position.
 */
package com.calvolio.andr.dynamic.detail;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.dynamic.CommentsJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicDetailJavaResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the dynamic detail screen's requests and reports each outcome to the view. Without a
 * network nothing is sent and the view hears onNetworkUnavailable (onNetworkError for the detail,
 * which shows the retry panel).
 */
public class DynamicDetailPresenterImpl implements DynamicDetailContract.DynamicDetailPresenter {

    private static final String TAG = "DynamicDetailPresenter";
    /**
     * Comments per page.
     */
    static final int PAGE_SIZE = 20;

    private final Context context;
    private final DynamicDetailContract.DynamicDetailView view;

    public DynamicDetailPresenterImpl(Context context, DynamicDetailContract.DynamicDetailView view) {
        this.context = context;
        this.view = view;
        // Registers itself with the view, so the view's presenter is set as soon as construction
        // returns.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getDynamicDetail(String dynamicId) {
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The detail request keys the dynamic as id, whereas the comment and like requests use
        // dynamicId.
        params.put("id", dynamicId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postDynamicsById(params, new WDBaseCallback<DynamicDetailJavaResponse>() {
            @Override
            public void onResponseResult(Call<DynamicDetailJavaResponse> call, Response<DynamicDetailJavaResponse> response) {
                DynamicDetailJavaResponse body = response.body();
                // An HTTP error or an empty body reports the HTTP status and message instead of a
                // server code.
                if (!response.isSuccessful() || body == null) {
                    view.onDetailError(response.code(), response.message());
                } else if (body.code == 200 && body.result != null) {
                    view.onDetailLoaded(body.result);
                } else {
                    view.onDetailError(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<DynamicDetailJavaResponse> call, Throwable t) {
                WDL.e(TAG, "postDynamicsById onFailure:", t);
                // -1 with an empty message means no response arrived.
                view.onDetailError(-1, "");
            }
        });
    }

    @Override
    public void getComments(String dynamicId, int pageIndex) {
        if (!WDCommonUtil.checkNetwork()) {
            // Offline comment loads report onLoadCommentsError, not onNetworkUnavailable.
            view.onLoadCommentsError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // pageIndex is sent unchanged as pn.
        params.put("pn", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(PAGE_SIZE));
        WDMainHttp.getInstance().postDynamicCommentList(params, new WDBaseCallback<CommentsJavaResponse>() {
            @Override
            public void onResponseResult(Call<CommentsJavaResponse> call, Response<CommentsJavaResponse> response) {
                CommentsJavaResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    view.onCommentsError(response.code(), response.message());
                } else if (body.code == 200) {
                    view.onCommentsLoaded(body.result);
                } else {
                    view.onCommentsError(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<CommentsJavaResponse> call, Throwable t) {
                WDL.e(TAG, "postDynamicCommentList onFailure:", t);
                // A transport failure here gives onLoadCommentsError, with no code, rather than
                // onCommentsError.
                view.onLoadCommentsError();
            }
        });
    }

    @Override
    public void like(final String dynamicId, final boolean like, final String commentId, final int position) {
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkUnavailable();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // String.valueOf sends the text "true" or "false".
        params.put("like", String.valueOf(like));
        // When commentId is null or empty, the key is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        WDMainHttp.getInstance().postDynamicLike(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDBaseBeanJava body = response.body();
                if (!response.isSuccessful() || body == null) {
                    view.onLikeError(response.code(), response.message());
                } else if (body.code == 200) {
                    // The original arguments are echoed back; position was captured when the
                    // request was sent, so it refers to the list as it was then.
                    view.onLikeChanged(dynamicId, like, commentId, position);
                } else {
                    view.onLikeError(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(TAG, "postDynamicLike onFailure:", t);
                // Transport failures report -1 with the shared timeout text.
                view.onLikeError(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    @Override
    public void deleteComment(String commentId, final int position) {
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkUnavailable();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().deleteComment(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDBaseBeanJava body = response.body();
                if (!response.isSuccessful() || body == null) {
                    view.onRequestError(response.code(), response.message());
                } else if (body.code == 200) {
                    // position is passed back unchanged so the view can remove the matching row.
                    view.onCommentDeleted(position);
                } else {
                    view.onRequestError(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(TAG, "deleteComment onFailure:", t);
                view.onRequestError(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    @Override
    public void deleteDynamic(String dynamicId) {
        if (!WDCommonUtil.checkNetwork()) {
            view.onNetworkUnavailable();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // As in the detail request, the dynamic is keyed as id here.
        params.put("id", dynamicId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().deleteDynamic(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDBaseBeanJava body = response.body();
                if (!response.isSuccessful() || body == null) {
                    view.onDeleteError(response.code(), response.message());
                } else if (body.code == 200) {
                    view.onDynamicDeleted();
                } else {
                    view.onDeleteError(body.code, body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(TAG, "deleteDynamic onFailure:", t);
                view.onDeleteError(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }
}
