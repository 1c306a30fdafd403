package com.calvolio.andr.corelib.external.http;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.clan.TribeFunctionResponse;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingOrderListRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.CourseEvaluatesRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookCheckRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CourseSoftDetailRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.entity.responsev2.chat.ChatCWordsListRsp;
import com.calvolio.andr.corelib.entity.responsev2.chat.ChatCWordsOneRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderApplyTipsResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderCancelApplyResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderExtTagsResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderStatusResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeMujiRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.ApplyExtDetailRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Callback;

/**
 * 主接口调用
 */

public class WDMainHttp {
    /**
     * Posts the soft-course detail request and delivers the result to callback. When the token has
     * expired, the login is refreshed first and the request is sent only after that succeeds.
     */
    public void postSoftCourseDetail(Map<String, String> params, WDBaseCallback<CourseSoftDetailRsp> callback) {
        // A null map is replaced with an empty one, so the service method is never handed null and
        // the request goes out with no fields.
        if (params == null) {
            params = new HashMap<>();
        }
        // When this is true, nothing is sent here. The request is built and queued only from
        // onSuccess below. Otherwise it is queued at once in the else branch.
        if (WDCommonUtil.isTokenExpired()) {
            // params is reassigned above, so it is not effectively final and the anonymous class
            // cannot capture it. This final copy of the same reference can be captured.
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // This runs after the refresh, so the request is built only now. The map is
                    // read by reference rather than copied, so changes the caller makes to it
                    // after this method returns are sent as well.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSoftCourseDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // The token is still valid, so the request is queued immediately without a refresh.
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSoftCourseDetail(params), callback);
        }
    }

    /**
     * Fetches the evaluations of a soft course. It uses the same null-map handling and
     * refresh-then-send order as postSoftCourseDetail.
     */
    public void postSoftCourseEva(Map<String, String> params, WDBaseCallback<CourseEvaluatesRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The map is captured by reference and read only when the refresh succeeds.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSoftCourseEva(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSoftCourseEva(params), callback);
        }
    }

    /**
     * Sends a booking cancellation. If the token is expired, the cancellation goes out only after
     * a successful refresh.
     */
    public void postCancelBook(Map<String, String> params, WDBaseCallback<CancelBookRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCancelBook(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCancelBook(params), callback);
        }
    }

    /**
     * Sends the cancellation check for a booking. The refresh and null handling match the other
     * methods.
     */
    public void postCancelBookCheck(Map<String, String> params, WDBaseCallback<CancelBookCheckRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCancelBookCheck(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCancelBookCheck(params), callback);
        }
    }

    /**
     * Submits a course evaluation. The generic WDBaseBeanJava response carries only the base
     * result.
     */
    public void postEvaluateCourse(Map<String, String> params, WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postEvaluateCourse(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postEvaluateCourse(params), callback);
        }
    }

    /**
     * Fetches the soft courses of a tribe. A null map is sent as an empty one.
     */
    public void postTribeSoftCourse(Map<String, String> params, WDBaseCallback<CoursesSoftRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeSoftCourse(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeSoftCourse(params), callback);
        }
    }

    /**
     * Unlike the methods above, this takes a plain retrofit Callback, which is handed to the same
     * enqueue on both paths.
     */
    public void postInvitationCodeV2(Map<String, String> params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        // An expired token defers the invitation-code request until the refresh succeeds.
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postInvitationCodeV2(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postInvitationCodeV2(params), callback);
        }
    }

    /**
     * Queries the provider status. It takes a retrofit Callback typed to ProviderStatusResponse.
     */
    public void postProviderStatus(Map<String, String> params, Callback<ProviderStatusResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderStatus(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderStatus(params), callback);
        }
    }

    /**
     * Cancels a provider application. It is sent at once, or after a successful refresh when the
     * token is expired.
     */
    public void postProviderCancelApply(Map<String, String> params, Callback<ProviderCancelApplyResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderCancelApply(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderCancelApply(params), callback);
        }
    }

    /**
     * Fetches the provider's extra tags.
     */
    public void postProviderExtTags(Map<String, String> params, Callback<ProviderExtTagsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderExtTags(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderExtTags(params), callback);
        }
    }

    /**
     * imgs is declared final so that onSuccess can capture it. Only params is null-checked; imgs
     * is passed through exactly as given on both paths.
     */
    public void postProviderApplyExy(Map<String, String> params, final List<String> imgs, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // imgs is read here after the refresh, so later changes to the caller's list
                    // reach the request.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderApplyExy(finalParams, imgs), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderApplyExy(params, imgs), callback);
        }
    }

    /**
     * Re-submits a provider application with a list of ids. Like imgs above, ids is final for
     * capture, passed through without a null check and read only when the request is built.
     */
    public void postProviderReApply(Map<String, String> params, final List<String> ids, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // ids and finalParams are both captured by reference, so the request reflects
                    // their state after the refresh.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderReApply(finalParams, ids), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderReApply(params, ids), callback);
        }
    }

    /**
     * Fetches the tips shown for a provider application.
     */
    public void postProviderApplyTips(Map<String, String> params, Callback<ProviderApplyTipsResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderApplyTips(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postProviderApplyTips(params), callback);
        }
    }

    /**
     * Posts a postOrUptCre request. The response is only the base WDBaseBeanJava.
     */
    public void postOrUptCre(Map<String, String> params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptCre(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptCre(params), callback);
        }
    }

    /**
     * Posts a postOrUptDelete request. If the token is expired, it is not sent until the refresh
     * succeeds.
     */
    public void postOrUptDelete(Map<String, String> params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptDelete(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptDelete(params), callback);
        }
    }

    /**
     * Fetches a list as ChatCWordsListRsp.
     */
    public void postOrUptList(Map<String, String> params, Callback<ChatCWordsListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptList(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptList(params), callback);
        }
    }

    /**
     * Fetches a single entry as ChatCWordsOneRsp.
     */
    public void postOrUptOne(Map<String, String> params, Callback<ChatCWordsOneRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptOne(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOrUptOne(params), callback);
        }
    }

    /**
     * Requests a user hot page. Paging fields, if any, travel inside params.
     */
    public void postUserHotPage(Map<String, String> params, Callback<TribeFlowRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postUserHotPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postUserHotPage(params), callback);
        }
    }

    /**
     * Requests a tribe flow hot page. It shares the TribeFlowRsp response type with
     * postUserHotPage.
     */
    public void postTribeFlowHotPage(Map<String, String> params, Callback<TribeFlowRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowHotPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowHotPage(params), callback);
        }
    }

    /**
     * Requests an opus page as TribeMujiRsp.
     */
    public void postOpusPage(Map<String, String> params, Callback<TribeMujiRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOpusPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postOpusPage(params), callback);
        }
    }

    /**
     * Requests a page of booking schedules as BookingOrderListRsp.
     */
    public void postBookSchedulePage(Map<String, String> params, Callback<BookingOrderListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postBookSchedulePage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postBookSchedulePage(params), callback);
        }
    }

    /**
     * Fetches tribe functions as TribeFunctionResponse.
     */
    public void postTribeFun(Map<String, String> params, Callback<TribeFunctionResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFun(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFun(params), callback);
        }
    }

    /**
     * Fetches an apply-ext detail as ApplyExtDetailRsp.
     */
    public void postApplyExtDetail(Map<String, String> params, Callback<ApplyExtDetailRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postApplyExtDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postApplyExtDetail(params), callback);
        }
    }

    /**
     * Deletes a certificate image, as the name suggests. Which image is chosen by the fields in
     * params.
     */
    public void postCerImgDelete(Map<String, String> params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCerImgDelete(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCerImgDelete(params), callback);
        }
    }

    /**
     * Saves an album. This follows the same order as every method here: the null map becomes
     * empty, an expired token triggers a refresh first, and a valid token queues the request
     * directly.
     */
    public void postSaveAlbum(Map<String, String> params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            // A final copy of params is made for capture, as in the other methods.
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSaveAlbum(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSaveAlbum(params), callback);
        }
    }
}
