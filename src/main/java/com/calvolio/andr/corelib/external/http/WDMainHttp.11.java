package com.calvolio.andr.corelib.external.http;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CampxMemberDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampContineCommissionRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampFeedBackDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampFeedbackListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampGroupTaskListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMembersssRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampScheduleTaskRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.Co22TestDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveDetailStepRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveStepOTRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.UserReportHistoryRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Wrapper around the Java service that WDRetrofitManager creates. Every public method has the same
 * shape. A null params map becomes an empty HashMap. If WDCommonUtil reports the token as expired,
 * the request is sent only from the refresh callback's onSuccess; otherwise it is queued at once.
 * Results reach the caller only through the callback passed in, never as a return value.
 */
public class WDMainHttp {

    /**
     * 团队-Camp - 导师邀请的会员
     */
    public void postCampTutorMembers(Map<String, String> params,
                                     final Callback<CoCampMembersssRsp> callback) {

        // Callers may pass null. The request then goes out with an empty parameter map instead of
        // a null one.
        if (params == null) {
            params = new HashMap<>();
        }
        // The anonymous callback below can capture only effectively final locals, and params may
        // be reassigned just above, so a final alias is taken. It is the same map object, not a
        // copy, so changes the caller makes to that map before onSuccess runs are seen by the
        // deferred request.
        final Map<String, String> finalParams = params;
        // Checked before every send. With an expired token the request waits for the refresh
        // instead of going out with the old session.
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The manager and service are looked up inside onSuccess, so the call object
                    // is created only after the refresh has finished, not before it started.
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    // finalParams must be used here rather than params, because this body runs
                    // later inside the anonymous class.
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampTutorMembers(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // Token still valid, so the call is built and queued right away without waiting on any
            // refresh.
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampTutorMembers(params), callback);
        }
    }

    /**
     * 团队-Camp - 官方信息列表(Banner)
     */
    public void postCampOfficialBannerPage(Map<String, String> params,
                                           final Callback<CoCampListRsp> callback) {
        // Same flow as postCampTutorMembers: null becomes an empty map, and an expired token
        // defers the send until the refresh succeeds. The result arrives as a CoCampListRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampOfficialBannerPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampOfficialBannerPage(params), callback);
        }
    }

    /**
     * 团队-Camp - 官方配置列表
     */
    public void postCampOfficialConfigPage(Map<String, String> params,
                                           final Callback<CoCampListRsp> callback) {

        // Same null-map and refresh-before-send flow as the methods above; the callback receives a
        // CoCampListRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampOfficialConfigPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampOfficialConfigPage(params), callback);
        }
    }

    /**
     * 团队-Camp - [供应商]领取官方配置列表
     */
    public void postCampProviderOfficialClaimPage(Map<String, String> params,
                                                  final Callback<CoCampListRsp> callback) {

        // Same null-map and refresh-before-send flow; only the service method
        // postCampProviderOfficialClaimPage differs from the banner and config pages.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderOfficialClaimPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderOfficialClaimPage(params), callback);
        }
    }

    /**
     * 团队-Camp - [供应商]我的配置
     */
    public void postCampProviderMinePage(Map<String, String> params,
                                         final Callback<CoCampListRsp> callback) {

        // Same null-map and refresh-before-send flow, bound to postCampProviderMinePage with a
        // CoCampListRsp result.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderMinePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderMinePage(params), callback);
        }
    }

    /**
     * 团队-Camp - [供应商]截止列表
     */
    public void postCampProviderEndingPage(Map<String, String> params,
                                           final Callback<CoCampListRsp> callback) {

        // Same null-map and refresh-before-send flow, bound to postCampProviderEndingPage with a
        // CoCampListRsp result.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderEndingPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderEndingPage(params), callback);
        }
    }

    /**
     * 团队-Camp - [供应商]推荐列表(Banner)
     */
    public void postCampProviderBannerPage(Map<String, String> params,
                                           final Callback<CoCampListRsp> callback) {

        // Same null-map and refresh-before-send flow, bound to postCampProviderBannerPage with a
        // CoCampListRsp result.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderBannerPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampProviderBannerPage(params), callback);
        }
    }

    /**
     * 团队-Camp - 获取续留委员
     */
    public void postCampContinueCommission(Map<String, String> params,
                                                        final Callback<CoCampContineCommissionRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type here is
        // CoCampContineCommissionRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampContinueCommission(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampContinueCommission(params), callback);
        }
    }

    /**
     * 团队-Camp - 邀请加入动态队
     */
    public void postInviteTribe(Map<String, String> params,
                                          final Callback<WDBaseBeanJava> callback) {

        // Same null-map and refresh-before-send flow; the result is the plain WDBaseBeanJava, with
        // no typed payload.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postInviteTribe(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postInviteTribe(params), callback);
        }
    }

    /**
     * 团队-Camp - 分组任务列表
     */
    public void postCampTaskGroupPage(Map<String, String> params,
                                     final Callback<CoCampGroupTaskListRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type is CoCampGroupTaskListRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampTaskGroupPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampTaskGroupPage(params), callback);
        }
    }

    /**
     * 团队-Camp - 配置禁用
     */
    public void postCampxSupforbidden(Map<String, String> params,
                                       final Callback<WDBaseBeanJava> callback) {

        // Same null-map and refresh-before-send flow; the result is the plain WDBaseBeanJava.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampxSupforbidden(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampxSupforbidden(params), callback);
        }
    }

    /**
     * 团队-Camp - 上架
     */
    public void postCampxSupRelease(Map<String, String> params,
                                        final Callback<WDBaseBeanJava> callback) {

        // Same null-map and refresh-before-send flow; the result is the plain WDBaseBeanJava.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampxSupRelease(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampxSupRelease(params), callback);
        }
    }

    /**
     * 团队-Camp - 会员详情
     */
    public void postCampxMemberDetail(Map<String, String> params,
                                                   final Callback<CampxMemberDetailRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type is CampxMemberDetailRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampxMemberDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampxMemberDetail(params), callback);
        }
    }


    /**
     * 团队-Camp - 处理反馈
     */
    public void postCampxFeedbackHandle(Map<String, String> params,
                                        final Callback<WDBaseBeanJava> callback) {

        // Same null-map and refresh-before-send flow; the result is the plain WDBaseBeanJava.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampxFeedbackHandle(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampxFeedbackHandle(params), callback);
        }
    }

    /**
     * 团队-Camp - 反馈详情
     */
    public void postCampxFeedbackDetail(Map<String, String> params,
                                        final Callback<CoCampFeedBackDetailRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type is CoCampFeedBackDetailRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampxFeedbackDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampxFeedbackDetail(params), callback);
        }
    }

    /**
     * 团队-Camp - 时间调整(任务)
     */
    public void postCampxScheduleTask(Map<String, String> params,
                                   final Callback<CoCampScheduleTaskRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type is CoCampScheduleTaskRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampxScheduleTask(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampxScheduleTask(params), callback);
        }
    }

    /**
     * 团队-Camp - 反馈列表
     */
    public void postCampFeedbackPage(Map<String, String> params,
                                      final Callback<CoCampFeedbackListRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type is CoCampFeedbackListRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampFeedbackPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampFeedbackPage(params), callback);
        }
    }

    /**
     * 团队-Camp - 动态队
     */
    public void postCampTribePage(Map<String, String> params,
                                          final Callback<CoCampListRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type is CoCampListRsp, shared
        // with the banner and config pages.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postCampTribePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postCampTribePage(params), callback);
        }
    }

    /**
     * 口语学习-Speaking fiveStep 五步法详情
     */
    public void postFiveStepDetail(Map<String, String> params,
            final Callback<CoFiveDetailStepRsp> fiveStepCallback) {

        // Same null-map and refresh-before-send flow. The callback parameter is named
        // fiveStepCallback here, so both branches below must pass that name.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Built only after the refresh succeeds, and it uses finalParams because this
                    // runs inside the anonymous class.
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(
                            retrofitManager.createJava(null).postFiveStepDetail(finalParams),
                            fiveStepCallback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postFiveStepDetail(params),
                    fiveStepCallback);
        }
    }

    /**
     * 口语学习-Speaking fiveStep ot
     */
    public void postFiveStepOt(Map<String, String> params,
                               final Callback<CoFiveStepOTRsp> fiveStepOtCallback) {

        // Same null-map and refresh-before-send flow. The callback is fiveStepOtCallback, and both
        // branches pass it unchanged.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(
                            retrofitManager.createJava(null).postFiveStepOt(finalParams),
                            fiveStepOtCallback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postFiveStepOt(params),
                    fiveStepOtCallback);
        }
    }
    /**
     * C22 test
     */
    public void postC22TestDetail(Map<String, String> params,
                                       final Callback<Co22TestDetailRsp> callback) {

        // Same null-map and refresh-before-send flow; the result type is Co22TestDetailRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(retrofitManager.createJava(null).postC22TestDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postC22TestDetail(params), callback);
        }
    }
    /**
     * 课程专辑列表-Learn
     */
    public void postAlbumListLearn(Map<String, String> params,
            final Callback<CourseAlbumListRsp> lightCourseListLearnCallback) {

        // Same null-map and refresh-before-send flow. The callback is named
        // lightCourseListLearnCallback but carries a CourseAlbumListRsp.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(
                            retrofitManager.createJava(null).postAlbumListLearn(finalParams),
                            lightCourseListLearnCallback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(
                    retrofitManager.createJava(null).postAlbumListLearn(params),
                    lightCourseListLearnCallback);
        }
    }
    /**
     * 口语課程體系-Learn sceneCourseList 场景列表
     */
    public void postSceneCourseList(Map<String, String> params,
            final WDBaseCallback<SceneCourseListRsp> callback) {

        // Same null-map and refresh-before-send flow. The callback type here is WDBaseCallback
        // rather than retrofit2.Callback; it is handed to enqueue the same way.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Looked up after the refresh, like the other deferred sends, so the call is
                    // created with finalParams only once onSuccess fires.
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(
                            retrofitManager.createJava(null).postSceneCourseList(finalParams),
                            callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(retrofitManager.createJava(null).postSceneCourseList(params),
                    callback);
        }
    }
    /**
     * 报告历史-UserHome userReportHistory
     */
    public void postUserReportHistory(Map<String, String> params,
            final WDBaseCallback<UserReportHistoryRsp> userReportHistoryCallback) {

        // Same null-map and refresh-before-send flow, with a WDBaseCallback. Both branches must
        // pass userReportHistoryCallback.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;

        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Deferred send: the call is created here only after the refresh succeeds,
                    // using the captured finalParams.
                    WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
                    retrofitManager.enqueue(
                            retrofitManager.createJava(null).postUserReportHistory(finalParams),
                            userReportHistoryCallback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager retrofitManager = WDRetrofitManager.getInstance();
            retrofitManager.enqueue(
                    retrofitManager.createJava(null).postUserReportHistory(params),
                    userReportHistoryCallback);
        }
    }


    private static class InstanceHolder {
        private static final WDMainHttp instance = new WDMainHttp();
    }
}
