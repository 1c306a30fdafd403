package com.calvolio.andr.corelib.external.http;

import com.calvolio.andr.corelib.entity.response.UpdateResponse;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingDetailRsp;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingOrderIndexRsp;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingOrderListRsp;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingScheduleRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.ProvidersRsp;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.ShortVdDetailResponse;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.ShortVdPayloadsRsp;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoCommentPageResponse;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoCommentPublishResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.WDUserFansResponse;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Callback;

/**
 * Request methods for short videos, comments, tribe flow, provider booking, and soft course scheduling.
 * Each method replaces missing parameters with an empty map, refreshes the login token when it has expired,
 * and then sends the request through the shared retrofit manager.
 */
public class WDMainHttp {

    /**
     * Sends postCommnetChaosDelete and reports a WDBaseBeanJava. Like every method here except
     * getUpdateLogs, it sends at most once: directly when the token is still valid, or from the
     * refresh callback after a successful refresh.
     */
    public void postCommnetChaosDelete(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        // A null map becomes an empty one so the service method always receives a map. An empty
        // map sends the request with no parameters.
        if (params == null) {
            params = new HashMap<>();
        }
        // The expiry check comes before sending so the request does not go out with an expired
        // token. When it has expired, sending waits for the refresh result.
        if (WDCommonUtil.isTokenExpired()) {
            // params is reassigned above, so it is not effectively final and cannot be captured by
            // the anonymous class; this copy exists only for that capture. The map is shared, not
            // copied, so whatever the caller puts in it before the refresh finishes is what gets
            // sent.
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The call is created only inside onSuccess, after the refresh has finished,
                    // not before postRefreshLogin is started.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postCommnetChaosDelete(finalParams), callback);
                }

                // When the refresh fails, nothing is enqueued and the callback is never invoked,
                // so a caller waiting on it gets neither a response nor a failure. The same holds
                // for every method below that refreshes.
                @Override
                public void onFail() {
                }
            });

        } else {
            // With a valid token, the request goes out at once on the caller's own map.
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postCommnetChaosDelete(params), callback);
        }
    }

    /**
     * Sends postFansList and reports a WDUserFansResponse, with the same null, expiry and refresh
     * rules as postCommnetChaosDelete.
     */
    public void postFansList(Map<String, String> params, final Callback<WDUserFansResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postFansList(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postFansList(params), callback);
        }
    }

    /**
     * Fetches update logs. Unlike every other method in this class, it never checks or refreshes
     * the token, so it is sent even when the token has expired.
     */
    public void getUpdateLogs(Map<String, String> params, final Callback<UpdateResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                .createJava(null).getUpdateLogs(params), callback);
    }

    /**
     * Sends postShortVdUserLike and reports a WDBaseBeanJava, with the same null, expiry and
     * refresh rules as above.
     */
    public void postShortVdUserLike(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdUserLike(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdUserLike(params), callback);
        }
    }

    /**
     * Sends postShortVdCommentPageV2 and reports a VideoCommentPageResponse. Paging values, if
     * any, come only from params.
     */
    public void postShortVdCommentPageV2(Map<String, String> params, final WDBaseCallback<VideoCommentPageResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdCommentPageV2(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdCommentPageV2(params), callback);
        }
    }

    /**
     * Sends postShortVdCommentPublish and reports a VideoCommentPublishResponse. A failed refresh
     * means the comment is not published and the callback stays silent.
     */
    public void postShortVdCommentPublish(Map<String, String> params, final WDBaseCallback<VideoCommentPublishResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdCommentPublish(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdCommentPublish(params), callback);
        }
    }

    /**
     * Sends postShortVdCreate and reports a ShortVdDetailResponse, with the same null, expiry and
     * refresh rules as above.
     */
    public void postShortVdCreate(Map<String, String> params, final Callback<ShortVdDetailResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdCreate(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdCreate(params), callback);
        }
    }

    /**
     * Sends postShortVdCommentRemove and reports a WDBaseBeanJava, with the same null, expiry and
     * refresh rules as above.
     */
    public void postShortVdCommentRemove(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdCommentRemove(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdCommentRemove(params), callback);
        }
    }

    /**
     * Sends postShortVdRemove and reports a WDBaseBeanJava, with the same null, expiry and refresh
     * rules as above.
     */
    public void postShortVdRemove(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdRemove(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdRemove(params), callback);
        }
    }

    /**
     * Sends postShortVdUninterested and reports a WDBaseBeanJava, with the same null, expiry and
     * refresh rules as above.
     */
    public void postShortVdUninterested(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdUninterested(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdUninterested(params), callback);
        }
    }

    /**
     * Sends postShortVdActShare and reports a WDBaseBeanJava, with the same null, expiry and
     * refresh rules as above.
     */
    public void postShortVdActShare(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdActShare(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdActShare(params), callback);
        }
    }

    /**
     * Sends postShortVdPlays and reports a WDBaseBeanJava. Each call sends one request, so calling
     * it twice sends two.
     */
    public void postShortVdPlays(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdPlays(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdPlays(params), callback);
        }
    }

    /**
     * Sends postTribeFlowByTrile and reports a TribeFlowRsp, with the same null, expiry and
     * refresh rules as above.
     */
    public void postTribeFlowByTrile(Map<String, String> params, final Callback<TribeFlowRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postTribeFlowByTrile(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postTribeFlowByTrile(params), callback);
        }
    }

    /**
     * Sends postShortVdDetails and reports a ShortVdDetailResponse, the same response type as
     * postShortVdCreate.
     */
    public void postShortVdDetails(Map<String, String> params, final Callback<ShortVdDetailResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdDetails(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdDetails(params), callback);
        }
    }

    /**
     * Works like the methods above, but also passes hpspidsArr alongside params. The list is
     * passed on as given, without a null check or a copy. When the token has expired, the list
     * contents at the time the refresh succeeds are what get sent.
     */
    public void postShortVdPayloads(Map<String, String> params, final List<String> hpspidsArr, final Callback<ShortVdPayloadsRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The refresh branch uses finalParams but the same hpspidsArr reference as the
                    // direct branch below.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postShortVdPayloads(finalParams, hpspidsArr), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postShortVdPayloads(params, hpspidsArr), callback);
        }
    }

    /**
     * Sends postProviderreCommend and reports a ProvidersRsp, with the same null, expiry and
     * refresh rules as above.
     */
    public void postProviderreCommend(Map<String, String> params, final WDBaseCallback<ProvidersRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postProviderreCommend(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postProviderreCommend(params), callback);
        }
    }

    /**
     * Sends postBookingProvider and reports a WDBaseBeanJava. A failed refresh means no booking
     * request is made and the callback stays silent.
     */
    public void postBookingProvider(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postBookingProvider(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postBookingProvider(params), callback);
        }
    }

    /**
     * Sends postUpAllSchedule and reports a WDBaseBeanJava, with the same null, expiry and refresh
     * rules as above.
     */
    public void postUpAllSchedule(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postUpAllSchedule(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postUpAllSchedule(params), callback);
        }
    }

    /**
     * Sends postBookingOrderPage and reports a BookingOrderListRsp, the same response type as
     * postBookingServerPage.
     */
    public void postBookingOrderPage(Map<String, String> params, final WDBaseCallback<BookingOrderListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postBookingOrderPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postBookingOrderPage(params), callback);
        }
    }

    /**
     * Sends postBookingOrderIndex and reports a BookingOrderIndexRsp, with the same null, expiry
     * and refresh rules as above.
     */
    public void postBookingOrderIndex(Map<String, String> params, final WDBaseCallback<BookingOrderIndexRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postBookingOrderIndex(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postBookingOrderIndex(params), callback);
        }
    }

    /**
     * Sends postBookingServerPage and reports a BookingOrderListRsp. Only the service method
     * differs from postBookingOrderPage.
     */
    public void postBookingServerPage(Map<String, String> params, final WDBaseCallback<BookingOrderListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postBookingServerPage(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postBookingServerPage(params), callback);
        }
    }

    /**
     * Sends postBookingDetail and reports a BookingDetailRsp, with the same null, expiry and
     * refresh rules as above.
     */
    public void postBookingDetail(Map<String, String> params, final WDBaseCallback<BookingDetailRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postBookingDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postBookingDetail(params), callback);
        }
    }

    /**
     * Sends postQuerySchedule and reports a BookingScheduleRsp, with the same null, expiry and
     * refresh rules as above.
     */
    public void postQuerySchedule(Map<String, String> params, final WDBaseCallback<BookingScheduleRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postQuerySchedule(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postQuerySchedule(params), callback);
        }
    }

    /**
     * Sends postSoftCourses and reports a CoursesSoftRsp, the same response type as
     * postSoftCoursesRec.
     */
    public void postSoftCourses(Map<String, String> params, final WDBaseCallback<CoursesSoftRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postSoftCourses(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postSoftCourses(params), callback);
        }
    }

    /**
     * Sends postSoftCoursesRec and reports a CoursesSoftRsp. Only the service method differs from
     * postSoftCourses.
     */
    public void postSoftCoursesRec(Map<String, String> params, final WDBaseCallback<CoursesSoftRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postSoftCoursesRec(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });

        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                    .createJava(null).postSoftCoursesRec(params), callback);
        }
    }

}
