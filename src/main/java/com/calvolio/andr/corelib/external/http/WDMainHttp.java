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
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventCreateRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventDetailRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventListRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventMembersRsp;
import com.calvolio.andr.corelib.entity.response.user.UserCertificateResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.GraphicCheckResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.GraphicGetResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LearnningGoalsRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import java.io.IOException;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.CourseEvaluatesRsp;
import com.calvolio.andr.corelib.entity.response.user.UserFollowResponse;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeAnnouncementDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeAnnouncementListRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeCreateRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeJoinPagesRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeListRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeMemberRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeTypeRsp;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeUserPermissiontRsp;
import com.calvolio.andr.corelib.entity.responsev2.QualityServerRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseCollectListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseMediaDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CoursePurchaseRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseSectionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseSectionRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.test.CourseEndTestRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.test.CourseSubmitAnswerRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.test.CourseTestDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.test.CourseTestErrorListRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeCancelOrderResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeGrabOrderResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServePlaceAnorderResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeRejectOrderResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.CouponResponse;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.ContentWalletRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.SaleIncomeTrendRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.SalesRankingRsp;
import com.calvolio.andr.corelib.entity.response.course.tutorcourse.SalesTrendRsp;
import com.calvolio.andr.corelib.entity.response.dynamic.CommentsJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicDetailJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicViewResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicsJavaResponse;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.response.user.UserEvaluateRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.OrderDetailResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.OrderListResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.RemarkServiceResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderPicksResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.IncomeRecordRsp;
import com.calvolio.andr.corelib.entity.response.login.AccountBindingResponse;
import com.calvolio.andr.corelib.entity.response.tag.MatchPriceResponse;
import com.calvolio.andr.corelib.entity.response.user.MyPhotoResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WDConsumPreCheckResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcBalanceResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcMonthlyResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcRechargeConfigResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcTransFlowResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcTransferPaymentResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WithdrawResultResponse;
import com.calvolio.andr.corelib.entity.responsev2.CommnetQueryRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.SearchNormalRsp;
import com.calvolio.andr.corelib.entity.response.UpdateResponse;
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
import com.calvolio.andr.corelib.entity.responsev2.user.WDUserFansResponse;
import com.calvolio.andr.corelib.entity.response.clan.TribeFunctionResponse;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookCheckRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CancelBookRsp;
import com.calvolio.andr.corelib.entity.response.subscribe.CourseSoftDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.chat.ChatCWordsListRsp;
import com.calvolio.andr.corelib.entity.responsev2.chat.ChatCWordsOneRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderApplyTipsResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderCancelApplyResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderExtTagsResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderStatusResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeMujiRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.ApplyExtDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseTutorPicsRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.DubbingDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.DubbingPageRsp;
import com.calvolio.andr.corelib.entity.responsev2.msg.VisitorPageRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampCeremonyConfigDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampHotListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMemberListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissionlRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissonMemberListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampTaskProgressRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampTaskPubSuccRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CampxMemberDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampContineCommissionRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampFeedBackDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampFeedbackListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampGroupTaskListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMembersssRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampScheduleTaskRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.Co22TestDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveDetailStepRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveStepOTRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.UserReportHistoryRsp;
import com.calvolio.andr.corelib.entity.response.tag.WDTagTagsResponse;
import com.calvolio.andr.corelib.entity.responsev2.book.BookChapterResourceChildDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookChapterResourceDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookExpressionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookFunWordDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookJingGenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookSceneDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookServiceListRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizExteniveListningDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizTestDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCombinationDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.WDBizevaluateRsp;
import com.calvolio.andr.corelib.entity.responsev2.wd.CreateAnswerRsp;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionAnswerPageRsp;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionQuestionPageRsp;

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
            callback.onFailure(null, e);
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


    /**
     * 获取学习语言
     */
    public void postLearnLng(Map<String, String> params, final WDBaseCallback<LanguageResponse> callback) {

        // A null map is replaced with an empty one, so the request goes out with no form fields
        // and later code never sees null.
        if (params == null) {
            params = new HashMap<>();
        }
        // Copied into a final local because params is reassigned above, and an anonymous class can
        // only capture effectively final locals.
        final Map<String, String> finalParams = params;
        // An expired token holds the request until the refresh reports success. Otherwise the
        // request is sent at once.
        if (WDCommonUtil.isTokenExpired()){
            // The map is captured by reference, not copied. Entries the caller changes before the
            // refresh finishes are what get sent.
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The call is built inside onSuccess, so it is created only after the refresh
                    // has completed.
                    Call<LanguageResponse> call = WDRetrofitManager.getInstance().createJava(null).postLearnLng(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            // The token is still valid, so the request is sent straight away with the same map.
            Call<LanguageResponse> call = WDRetrofitManager.getInstance().createJava(null).postLearnLng(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    public void postLearnLngLv(Map<String, String> params, final WDBaseCallback<LanguageResponse> callback) {

        // Same null handling and refresh-then-send flow as postLearnLng, for the language-level
        // request.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<LanguageResponse> call = WDRetrofitManager.getInstance().createJava(null).postLearnLngLv(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<LanguageResponse> call = WDRetrofitManager.getInstance().createJava(null).postLearnLngLv(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 账号登录密码校验
     */
    public void postLoginJava(Map<String, String> params, Callback<LoginRegisterResponse> callback) {

        // This request has no token check and is sent at once whatever the login state, like the
        // other login and registration requests.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<LoginRegisterResponse> call = WDRetrofitManager.getInstance().createJava(null).postLoginJava(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * FlashLogin | 闪电登录
     */
    public void postLoginFlash(Map<String, String> params, Callback<LoginRegisterResponse> callback) {

        // Sent at once with no token check.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<LoginRegisterResponse> call = WDRetrofitManager.getInstance().createJava(null).postLoginFlash(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 发送验证码 | SendRegVerCode
     */
    public void postSendRegVerCode(Map<String, String> params, Callback<WDBaseBeanJava> callback) {

        // Sent at once with no token check. A null map becomes an empty form.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postSendRegVerCode(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 图形验证码-获取 | GraphicCode Get
     */
    public void postGraphicGet(RequestBody params, Callback<GraphicGetResponse> callback) {

        // The RequestBody is passed through as given. Unlike the map-based methods, there is no
        // null replacement and no token check.
        Call<GraphicGetResponse> call = WDRetrofitManager.getInstance().createJava(null).postGraphicGet(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 图形验证码-检查 | GraphicCode Check
     */
    public void postGraphicCheck(RequestBody params, Callback<GraphicCheckResponse> callback) {

        // Same pass-through as postGraphicGet: no null replacement and no token check.
        Call<GraphicCheckResponse> call = WDRetrofitManager.getInstance().createJava(null).postGraphicCheck(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 第三方账户绑定
     */
    public void postAccountBinding(Map<String, String> params, final Callback<UserCertificateResponse> callback) {

        // Binding needs a login, so it goes through the same refresh-then-send flow as the other
        // logged-in requests.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // With an expired token the binding request is only sent after a successful refresh.
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<UserCertificateResponse> call = WDRetrofitManager.getInstance().createJava(null).postAccountBinding(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<UserCertificateResponse> call = WDRetrofitManager.getInstance().createJava(null).postAccountBinding(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 验证码校验 | CheckVerCode
     */
    public void postCheckVerCode(Map<String, String> params, Callback<WDBaseBeanJava> callback) {

        // Sent at once with no token check.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postCheckVerCode(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 注册 | Register
     */
    public void postRegister(Map<String, String> params, Callback<LoginRegisterResponse> callback) {

        // Registration runs with no token check.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<LoginRegisterResponse> call = WDRetrofitManager.getInstance().createJava(null).postRegister(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 登录校验 | LoginValidate
     */
    public void postLoginValidates(Map<String, String> params, Callback<WDBaseBeanJava> callback) {

        // Sent at once with no token check.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postLoginValidates(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 第三方登录 | ThirdLoginExternal
     */
    public void postThirdLoginExternal(Map<String, String> params, Callback<LoginRegisterResponse> callback) {

        // Third-party login runs with no token check.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<LoginRegisterResponse> call = WDRetrofitManager.getInstance().createJava(null).postThirdLoginExternal(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 退出登录
     */
    public void postLogout(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {

        // Logout also goes through the refresh step when the token has expired, rather than being
        // sent straight away.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postLogout(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postLogout(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * refresh token
     * 同步请求，失败时返回 null
     */
    public Response<WDBaseBeanJava> refreshToken() {

        // Blocking call: execute() runs on the calling thread, so it must not be called from the
        // Android main thread. An HTTP error status still comes back as a Response, and null is
        // returned only when an IOException is thrown.
        Map<String, String> params = new HashMap<>();
        String userId = WDApplication.getInstance().getLoginUserId();
        // userId is left out of the form when it is null or empty, so the request then carries
        // only the refresh token.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }

        // A null refresh token is passed as an empty string, so the service method never receives
        // null for it.
        String refreshToken = WDApplication.getInstance().getUserInfo().refreshToken;
        Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null)
                .refreshToken(refreshToken == null ? "" : refreshToken, params);

        // No token-expiry check here, since this call is the one that refreshes the token.
        try {
            return call.execute();
        } catch (IOException e) {
            // A network failure is logged and falls through to the null return.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 注册检测 | RegistCheck
     */
    public void postRegistCheck(Map<String, String> params, Callback<WDBaseBeanJava> callback) {

        // Sent at once with no token check.
        if (params == null) {
            params = new HashMap<>();
        }
        Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postRegistCheck(params);
        WDRetrofitManager.getInstance().enqueue(call, callback);
    }


    /**
     * 首次设置密码
     */
    public void postSetupPwd(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {

        // Setting a password needs a login, so an expired token is refreshed before the request is
        // built.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postSetupPwd(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postSetupPwd(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 注销申请
     */
    public void postCancellationApply(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {

        // The cancellation request follows the refresh-then-send flow, so it is not sent while the
        // token is expired.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postCancellationApply(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postCancellationApply(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 用户信息 | UserDetail
     */
    public void postUserDetail(Map<String, String> params, WDBaseCallback<UserDetailResponse> callback) {

        // Same flow as the other logged-in requests. The callback is not declared final, but Java
        // 8 lets the anonymous class capture it because it is never reassigned.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // With an expired token the user detail is only requested after onSuccess.
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<UserDetailResponse> call = WDRetrofitManager.getInstance().createJava(null).postUserDetail(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {
                }
            });
        }
        else {
            Call<UserDetailResponse> call = WDRetrofitManager.getInstance().createJava(null).postUserDetail(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 个人信息编辑/更新 | UpdateInfo
     */
    public void postUpdateInfo(Map<String, String> params, final Callback<LoginRegisterResponse> callback) {

        // The profile update waits for a refresh when the token has expired.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // finalParams holds the same map the caller passed, unless it was null.
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<LoginRegisterResponse> call = WDRetrofitManager.getInstance().createJava(null).postUpdateInfo(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<LoginRegisterResponse> call = WDRetrofitManager.getInstance().createJava(null).postUpdateInfo(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 用户坐标更新 | UpdateCoordinate
     */
    public void postUpdateCoordinate(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {

        // The coordinate update uses the refresh-then-send flow. Several calls made while the
        // token is expired each start their own refresh.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postUpdateCoordinate(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postUpdateCoordinate(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 学习目标
     */
    public void postLearnningGoals(Map<String, String> params, final Callback<LearnningGoalsRsp> callback) {

        // Learning goals are fetched through the refresh-then-send flow.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<LearnningGoalsRsp> call = WDRetrofitManager.getInstance().createJava(null).postLearnningGoals(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<LearnningGoalsRsp> call = WDRetrofitManager.getInstance().createJava(null).postLearnningGoals(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 行业标签
     */
    public void postBizTags(Map<String, String> params, final Callback<BizTagsRsp> callback) {

        // Business tags are fetched through the refresh-then-send flow.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<BizTagsRsp> call = WDRetrofitManager.getInstance().createJava(null).postBizTags(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<BizTagsRsp> call = WDRetrofitManager.getInstance().createJava(null).postBizTags(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 关注取消关注 | Follow
     */
    public void postFollow(String type, Map<String, String> params, final Callback<WDBaseBeanJava> callback) {

        // type is captured by the anonymous class as well. It is never reassigned, so it needs no
        // final copy, unlike params.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The same type value is used on both paths, so follow and unfollow are chosen
                    // by the caller's argument alone.
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postFollow(type, finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postFollow(type, params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 个人反馈 | Feedback
     */
    public void postFeedback(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {

        // Feedback is sent through the refresh-then-send flow.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postFeedback(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postFeedback(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 活动-创建
     */
    public void postClanEventCreate(Map<String, String> params, final WDBaseCallback<ClanEventCreateRsp> callback) {

        // Event creation is sent through the refresh-then-send flow, with a WDBaseCallback as the
        // result handler.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // While the token is expired the create request is not sent until the refresh succeeds.
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<ClanEventCreateRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventCreate(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<ClanEventCreateRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventCreate(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 活动-详情
     */
    public void postClanEventDetail(Map<String, String> params, final WDBaseCallback<ClanEventDetailRsp> callback) {

        // Event detail uses the same null handling and refresh-then-send flow.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<ClanEventDetailRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventDetail(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<ClanEventDetailRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventDetail(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 活动-加入/取消
     */
    public void postClanEventJoinOrCancel(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {

        // Joining and cancelling share one request. What is done is decided by the entries in
        // params.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postClanEventJoinOrCancel(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postClanEventJoinOrCancel(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 活动-签到
     */
    public void postClanEventSignIn(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {

        // Event sign-in is sent through the refresh-then-send flow.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postClanEventSignIn(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<WDBaseBeanJava> call = WDRetrofitManager.getInstance().createJava(null).postClanEventSignIn(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 活动-列表
     */
    public void postClanEventList(Map<String, String> params, final WDBaseCallback<ClanEventListRsp> callback) {

        // The event list is requested through the refresh-then-send flow. Paging or filter values
        // travel only in params.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<ClanEventListRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventList(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<ClanEventListRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventList(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 活动-成员
     */
    public void postClanEventMembers(Map<String, String> params, final WDBaseCallback<ClanEventMembersRsp> callback) {

        // Event members are requested through the refresh-then-send flow.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<ClanEventMembersRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventMembers(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<ClanEventMembersRsp> call = WDRetrofitManager.getInstance().createJava(null).postClanEventMembers(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * 部落-详情
     */
    public void postTribeDetail(Map<String, String> params, final WDBaseCallback<TribeDetailRsp> callback) {

        // Tribe detail uses the same null handling and refresh-then-send flow as the event
        // requests.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        // With an expired token, the detail request is created and sent only from onSuccess.
        if (WDCommonUtil.isTokenExpired()){
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    Call<TribeDetailRsp> call = WDRetrofitManager.getInstance().createJava(null).postTribeDetail(finalParams);
                    WDRetrofitManager.getInstance().enqueue(call, callback);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else {
            Call<TribeDetailRsp> call = WDRetrofitManager.getInstance().createJava(null).postTribeDetail(params);
            WDRetrofitManager.getInstance().enqueue(call, callback);
        }
    }


    /**
     * type is passed as its own argument beside the map. Unlike postParams, it is forwarded
     * without a null check.
     */
    public void postTribeFollow(String type, Map<String, String> postParams, final WDBaseCallback<WDBaseBeanJava> callback) {
        // The caller's map is used as is, not copied. On the refresh path it is read only when
        // onSuccess runs, so changes the caller makes to it in between reach the request. A null
        // map becomes an empty one, so the service method never receives null params.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            // The request is built and enqueued only inside onSuccess. With an expired token,
            // nothing is sent until the refresh reports success.
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Must stay identical to the call in the else branch. Both send the same type
                    // and params; the branches differ only in whether a refresh runs first.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFollow(type, finalParams), callback);
                }

                // Left empty, so if the refresh fails the follow request is never sent and
                // callback gets neither a result nor an error. Any waiting state the caller set up
                // is not ended from here.
                @Override
                public void onFail() {
                }
            });
        } else {
            // Token still valid: sent at once with no refresh. Keep in step with the call in
            // onSuccess above.
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFollow(type, finalParams), callback);
        }
    }


    public void postTribeJoin(Map<String, String> postParams, final WDBaseCallback<WDBaseBeanJava> callback) {
        // Same null-to-empty rule as postTribeFollow. The map is held by reference for the
        // deferred call.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // Built here, after the refresh, rather than before it. Keep it matching the
                    // else branch.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeJoin(finalParams), callback);
                }

                // On a failed refresh the join request is dropped and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeJoin(finalParams), callback);
        }

    }


    /**
     * Uses the same refresh-then-enqueue shape as the join request, but the callback is typed
     * TribeJoinPagesRsp instead of WDBaseBeanJava.
     */
    public void postTribeJoinPages(Map<String, String> postParams, final WDBaseCallback<TribeJoinPagesRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeJoinPages(finalParams), callback);
                }

                // Refresh failure: no page request is sent and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeJoinPages(finalParams), callback);
        }

    }


    /**
     * The callback is typed WDBaseBeanJava, the same as postTribeJoin and postTribeFollow.
     */
    public void postTribeJoinAudit(Map<String, String> postParams, final WDBaseCallback<WDBaseBeanJava> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeJoinAudit(finalParams), callback);
                }

                // Refresh failure: the audit request is dropped and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeJoinAudit(finalParams), callback);
        }

    }


    /**
     * 部落名称搜索
     */
    public void postTribeSearchPages(Map<String, String> postParams, final WDBaseCallback<TribeListRsp> callback) {
        // Shares TribeListRsp with postDiscoveryTribePage. A null map still sends a request, just
        // with no parameters.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeSearchPages(finalParams), callback);
                }

                // Refresh failure: no search is sent and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeSearchPages(finalParams), callback);
        }

    }


    /**
     * 查看用户在部落中的身份
     */
    public void postTribeUserPermission(Map<String, String> postParams, final WDBaseCallback<TribeUserPermissiontRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeUserPermission(finalParams), callback);
                }

                // Refresh failure: callback is never invoked, so the caller receives no permission
                // result at all, not even an empty one.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeUserPermission(finalParams), callback);
        }

    }


    /**
     * The callback type TribeCreateRsp is also used by postTribeModify.
     */
    public void postTribeCreate(Map<String, String> postParams, final WDBaseCallback<TribeCreateRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeCreate(finalParams), callback);
                }

                // Refresh failure: the tribe is not created and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeCreate(finalParams), callback);
        }

    }


    /**
     * Answered with TribeCreateRsp, the same type postTribeCreate uses.
     */
    public void postTribeModify(Map<String, String> postParams, final WDBaseCallback<TribeCreateRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeModify(finalParams), callback);
                }

                // Refresh failure: the change is not sent and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeModify(finalParams), callback);
        }

    }


    /**
     * Even with no parameters, the types request still goes through the token check and may wait
     * for a refresh.
     */
    public void postTribeTypes(Map<String, String> postParams, final WDBaseCallback<TribeTypeRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeTypes(finalParams), callback);
                }

                // Refresh failure: no types are fetched and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeTypes(finalParams), callback);
        }

    }


    /**
     * 发现-部落列表
     */
    public void postDiscoveryTribePage(Map<String, String> postParams, final WDBaseCallback<TribeListRsp> callback) {
        // Shares TribeListRsp with postTribeSearchPages; only the service method differs.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postDiscoveryTribePage(finalParams), callback);
                }

                // Refresh failure: the list is not requested and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postDiscoveryTribePage(finalParams), callback);
        }

    }


    /**
     * 部落-流广场
     */
    public void postTribeFlowRecommend(Map<String, String> postParams, final WDBaseCallback<TribeFlowRsp> callback) {
        // The five flow methods (recommend, follow, serve, user, page) all answer with
        // TribeFlowRsp. They differ only in the service method each one calls.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowRecommend(finalParams), callback);
                }

                // Refresh failure: callback is never invoked for this flow.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowRecommend(finalParams), callback);
        }

    }


    /**
     * 部落-流关注
     */
    public void postTribeFlowFollow(Map<String, String> postParams, final WDBaseCallback<TribeFlowRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowFollow(finalParams), callback);
                }

                // Refresh failure: callback is never invoked for this flow.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowFollow(finalParams), callback);
        }

    }


    /**
     * 部落-流服务
     */
    public void postTribeFlowServe(Map<String, String> postParams, final WDBaseCallback<TribeFlowRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowServe(finalParams), callback);
                }

                // Refresh failure: callback is never invoked for this flow.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowServe(finalParams), callback);
        }

    }


    /**
     * 部落-流用户
     */
    public void postTribeFlowUser(Map<String, String> postParams, final WDBaseCallback<TribeFlowRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowUser(finalParams), callback);
                }

                // Refresh failure: callback is never invoked for this flow.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowUser(finalParams), callback);
        }

    }


    /**
     * 部落-流页面
     */
    public void postTribeFlowPage(Map<String, String> postParams, final WDBaseCallback<TribeFlowRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowPage(finalParams), callback);
                }

                // Refresh failure: callback is never invoked for this flow.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFlowPage(finalParams), callback);
        }

    }


    /**
     * 部落-公告详情
     */
    public void postTribeAnnouncementDetail(Map<String, String> postParams, final WDBaseCallback<TribeAnnouncementDetailRsp> callback) {
        // A null map sends the detail request with no parameters rather than failing locally.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementDetail(finalParams), callback);
                }

                // Refresh failure: callback is never invoked, so no detail arrives.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementDetail(finalParams), callback);
        }

    }


    /**
     * 部落-公告创建编辑
     */
    public void postTribeAnnouncementCreUp(Map<String, String> postParams, final WDBaseCallback<WDBaseBeanJava> callback) {
        // Create and edit share this one method and the WDBaseBeanJava callback type.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementCreUp(finalParams), callback);
                }

                // Refresh failure: nothing is saved and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementCreUp(finalParams), callback);
        }

    }


    /**
     * 部落-公告删除
     */
    public void postTribeAnnouncementDelete(Map<String, String> postParams, final WDBaseCallback<WDBaseBeanJava> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementDelete(finalParams), callback);
                }

                // Refresh failure: nothing is deleted and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementDelete(finalParams), callback);
        }

    }


    /**
     * 部落-公告列表
     */
    public void postTribeAnnouncementList(Map<String, String> postParams, final WDBaseCallback<TribeAnnouncementListRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementList(finalParams), callback);
                }

                // Refresh failure: the list is not requested and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeAnnouncementList(finalParams), callback);
        }

    }



    /**
     * 部落-成员列表
     */
    public void postTribeMemberPages(Map<String, String> postParams, final WDBaseCallback<TribeMemberRsp> callback) {
        // Shares TribeMemberRsp with postTribeFansPages.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeMemberPages(finalParams), callback);
                }

                // Refresh failure: callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeMemberPages(finalParams), callback);
        }

    }


    /**
     * 部落-粉丝列表
     */
    public void postTribeFansPages(Map<String, String> postParams, final WDBaseCallback<TribeMemberRsp> callback) {
        // Answered with TribeMemberRsp, the same type the member list uses.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFansPages(finalParams), callback);
                }

                // Refresh failure: callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTribeFansPages(finalParams), callback);
        }

    }


    /**
     * 关注列表
     */
    public void postFollowPages(Map<String, String> postParams, final WDBaseCallback<UserFollowResponse> callback) {
        // The callback is typed UserFollowResponse, from the user package rather than the tribe
        // one.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postFollowPages(finalParams), callback);
                }

                // Refresh failure: callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postFollowPages(finalParams), callback);
        }

    }


    /**
     * 课程详情
     */
    public void postCourseDetail(Map<String, String> postParams, final WDBaseCallback<CourseDetailRsp> callback) {
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDetail(finalParams), callback);
                }

                // Refresh failure: no detail is fetched and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDetail(finalParams), callback);
        }

    }


    /**
     * 课程评论列表
     */
    public void postCourseEva(Map<String, String> postParams, final WDBaseCallback<CourseEvaluatesRsp> callback) {
        // The callback is typed CourseEvaluatesRsp, from the tutorcourse response package.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseEva(finalParams), callback);
                }

                // Refresh failure: callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseEva(finalParams), callback);
        }

    }


    /**
     * 评论课程
     */
    public void postToEvaCourse(Map<String, String> postParams, final WDBaseCallback<WDBaseBeanJava> callback) {
        // The callback is typed WDBaseBeanJava, unlike the evaluation list.
        final Map<String, String> finalParams = (postParams == null) ? new HashMap<>() : postParams;
        // token失效后处理
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postToEvaCourse(finalParams), callback);
                }

                // Refresh failure: the evaluation is not posted and callback is never invoked.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postToEvaCourse(finalParams), callback);
        }

    }


    /**
     * 删除评论
     *
     * @param params
     * @param callback
     */
    public void postCourseEvaDelete(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        // Replacing null with an empty HashMap means the service method never receives a null map,
        // so callers may pass null to send no fields.
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // The expiry check runs once, at call time, before anything is sent. Its result alone
        // decides whether the request is enqueued now or from the refresh callback. Only one of
        // the two branches runs per call.
        if (isTokenExpired) { //Token过期刷新Token再请求
            // params is reassigned above, so it is not effectively final and an anonymous class
            // cannot capture it. This final copy is what the deferred request sends. It points to
            // the same map object, not a copy, so any change the caller makes to the map before
            // the refresh completes is sent too.
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The Call is built here, inside onSuccess, rather than before the refresh
                    // starts, so nothing is created for this request until the refresh reports
                    // success. callback is captured by this anonymous class as well, which is why
                    // the parameter is declared final.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseEvaDelete(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // The token is not expired, so the request is enqueued at once with no refresh step;
            // this must call the same service method with the same arguments as the onSuccess
            // branch above.
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseEvaDelete(params), callback);
        }
    }


    /**
     * 分享
     *
     * @param params
     * @param callback
     */
    public void postCourseDoShare(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDoShare(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDoShare(params), callback);
        }
    }


    /**
     * 收藏/取消收藏
     *
     * @param params
     * @param callback
     */
    public void postCourseDoCollect(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // A single endpoint handles both collecting and uncollecting; this method adds nothing to
        // params, so the map as given is all that distinguishes the two.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDoCollect(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDoCollect(params), callback);
        }
    }


    /**
     * 点赞/取消点赞
     *
     * @param params
     * @param callback
     */
    public void postCourseDoLike(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // A single endpoint handles both liking and unliking; the map as given is all that
        // distinguishes the two, since nothing is added here.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDoLike(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseDoLike(params), callback);
        }
    }


    /**
     * 取Section
     *
     * @param params
     * @param callback
     */
    public void postCourseSection(Map<String, String> params, final WDBaseCallback<CourseSectionRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseSection(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseSection(params), callback);
        }
    }


    /**
     * 上传学习数据
     *
     * @param params
     * @param callback
     */
    public void postLearnSection(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // When the token has expired, the learning data in params is sent only after the refresh
        // succeeds, using the same map object the caller passed in.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postLearnSection(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postLearnSection(params), callback);
        }
    }


    /**
     * 购买之前的接口
     *
     * @param params
     * @param callback
     */
    public void postCoursePurchase(Map<String, String> params, final WDBaseCallback<CoursePurchaseRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // Same as the payment call: one branch per call, so the purchase request is enqueued once
        // from here.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCoursePurchase(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCoursePurchase(params), callback);
        }
    }


    /**
     * 支付接口
     *
     * @param params
     * @param callback
     */
    public void postPayForCourse(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // Only one branch runs per call, so this method enqueues the payment request once, either
        // immediately or after a successful refresh.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postPayForCourse(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postPayForCourse(params), callback);
        }
    }


    /**
     * 课程播放接口 媒体流
     *
     * @param params
     * @param callback
     */
    public void postMediaDetail(Map<String, String> params, final WDBaseCallback<CourseMediaDetailRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postMediaDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postMediaDetail(params), callback);
        }
    }


    /**
     * 课程播放接口 音频或文档
     *
     * @param params
     * @param callback
     */
    public void postSectionDetail(Map<String, String> params, final WDBaseCallback<CourseSectionDetailRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSectionDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSectionDetail(params), callback);
        }
    }


    /**
     * 收藏列表
     *
     * @param params
     * @param callback
     */
    public void postCourseCollectPage(Map<String, String> params, final WDBaseCallback<CourseCollectListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseCollectPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCourseCollectPage(params), callback);
        }
    }


    /**
     * 测试题详情
     *
     * @param params
     * @param callback
     */
    public void postTestDetail(Map<String, String> params, final WDBaseCallback<CourseTestDetailRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTestDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTestDetail(params), callback);
        }
    }


    /**
     * 结束测试
     *
     * @param params
     * @param callback
     */
    public void postEndTest(Map<String, String> params, final WDBaseCallback<CourseEndTestRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postEndTest(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postEndTest(params), callback);
        }
    }


    /**
     * 试卷详情-错题解析
     *
     * @param params
     * @param callback
     */
    public void postTestErrorPage(Map<String, String> params, final WDBaseCallback<CourseTestErrorListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTestErrorPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postTestErrorPage(params), callback);
        }
    }


    /**
     * 提交答案
     *
     * @param params
     * @param callback
     */
    public void postSubmitAnswer(Map<String, String> params, final WDBaseCallback<CourseSubmitAnswerRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // One branch per call, so the answer is submitted once from here, after a refresh if the
        // token had expired.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSubmitAnswer(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSubmitAnswer(params), callback);
        }
    }


    /**
     * 试卷详情-错题解析-提交答案
     *
     * @param params
     * @param callback
     */
    public void postSubmitErrorAnswer(Map<String, String> params, final WDBaseCallback<CourseSubmitAnswerRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // Parsed into the same CourseSubmitAnswerRsp type as postSubmitAnswer, so a callback
        // written for one can be passed to the other.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSubmitErrorAnswer(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postSubmitErrorAnswer(params), callback);
        }
    }


    /**
     * 删除错题
     *
     * @param params
     * @param callback
     */
    public void postDelTestError(Map<String, String> params, final WDBaseCallback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postDelTestError(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postDelTestError(params), callback);
        }
    }


    /**
     * 私人定制页面
     *
     * @param params
     * @param callback
     */
    public void postClanCourseSpecialPage(Map<String, String> params, final WDBaseCallback<CourseListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postClanCourseSpecialPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postClanCourseSpecialPage(params), callback);
        }
    }


    /**
     * 查询某用户优惠券列表
     *
     * @param params
     * @param callback
     */
    public void postCouponUserList(Map<String, String> params, final WDBaseCallback<CouponResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // The coupon list request goes out with whatever params holds, possibly an empty map when
        // null was passed in.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCouponUserList(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postCouponUserList(params), callback);
        }
    }


    /**
     * 摇一摇优质服务
     *
     * @param params
     * @param ids
     * @param callback
     */
    public void postShakeServer(Map<String, String> params, final List<String> ids, final WDBaseCallback<QualityServerRsp> callback) {
        // ids travels as its own argument next to params rather than inside the map. It is not
        // null-checked here, so a null list reaches the service method unchanged.
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // ids is declared final in the signature so that this callback can capture it
                    // alongside finalParams.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postShakeServer(finalParams, ids), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postShakeServer(params, ids), callback);
        }
    }


    /**
     * API-服务-预定一次服务
     *
     * @param params
     * @param callback
     */
    public void postServePlaceAnorder(Map<String, String> params, final WDBaseCallback<ServePlaceAnorderResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        // One branch per call, so a single place-order request is enqueued by this method.
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServePlaceAnorder(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServePlaceAnorder(params), callback);
        }
    }


    /**
     * API-服务-取消服务-【买家】
     *
     * @param params
     * @param callback
     */
    public void postServeCancelOrder(Map<String, String> params, final Callback<ServeCancelOrderResponse> callback) {
        // This method and the two after it take a plain retrofit2.Callback instead of
        // WDBaseCallback, so the caller implements Retrofit's own callback interface. The
        // refresh-then-send flow is otherwise the same as in the other methods.
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServeCancelOrder(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServeCancelOrder(params), callback);
        }
    }


    /**
     * API-服务-接单
     *
     * @param params
     * @param callback
     */
    public void postServeGrabOrder(Map<String, String> params, final Callback<ServeGrabOrderResponse> callback) {
        // Same plain retrofit2.Callback form as postServeCancelOrder, typed to
        // ServeGrabOrderResponse.
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServeGrabOrder(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServeGrabOrder(params), callback);
        }
    }


    /**
     * API-服务-拒绝订单-【卖家】
     *
     * @param params
     * @param callback
     */
    public void postServeRejectOrder(Map<String, String> params, final Callback<ServeRejectOrderResponse> callback) {
        // Same plain retrofit2.Callback form as postServeCancelOrder, typed to
        // ServeRejectOrderResponse.
        if (params == null) {
            params = new HashMap<>();
        }
        //Token过期刷新Token再请求
        boolean isTokenExpired = WDCommonUtil.isTokenExpired();
        if (isTokenExpired) { //Token过期刷新Token再请求
            final Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServeRejectOrder(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava(null).postServeRejectOrder(params), callback);
        }
    }

    /**
     * 我的服务订单Pick接口
     */
    public void postServeOrderPicks(Map<String, String
            > params, Callback<ServeOrderPicksResponse> callback) {
        // A null map becomes an empty one, so the service call is always handed a map and the
        // request goes out with no fields rather than failing here. Every method below does the
        // same.
        if (params == null) {
            params = new HashMap<>();
        }
        // Checked before every request. When the token has expired, nothing is sent now; the
        // request is built and queued only inside onSuccess, once the refresh has answered.
        if (WDCommonUtil.isTokenExpired()) {
            // params is reassigned above, so it is not effectively final and the anonymous class
            // cannot capture it. This local is what the callback uses. It points to the same map,
            // not a copy.
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The request is created here, after the refresh reports success, not before
                    // it started. The caller's callback is the one that receives the result, the
                    // same as in the direct branch.
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postServeOrderPicks(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // The token is still valid, so the same request is queued at once and no refresh
            // happens.
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postServeOrderPicks(params), callback);
        }
    }


    /**
     * 服务订单详情接口
     */
    public void postOrderContextDetail(Map<String, String
            > params, Callback<ServeOrderContextDetailResponse> callback) {
        // This method sends postOrderContextDetail and answers with
        // ServeOrderContextDetailResponse. postOrdersDetail further down carries the same label
        // but calls a different endpoint with a different response type.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postOrderContextDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postOrderContextDetail(params), callback);
        }
    }


    /**
     * 触发计费接口
     */
    public void postBilling(Map<String, String
            > params, Callback<ServiceEndResponse> callback) {
        // This method is named postBilling, but both branches send postBillingV2. The result is
        // delivered as ServiceEndResponse.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postBillingV2(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postBillingV2(params), callback);
        }
    }


    /**
     * This uses the same refresh-then-send flow as postServeOrderPicks, for the postUploadRecords
     * call. Only a WDBaseBeanJava comes back.
     */
    public void postUploadRecords(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postUploadRecords(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postUploadRecords(params), callback);
        }
    }


    /**
     * 创建续单订单
     */
    public void postOrderCreRenewal(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        // Same flow for postOrderCreRenewal. The caller gets only a WDBaseBeanJava, so any detail
        // of the created order must come from its fields.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postOrderCreRenewal(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postOrderCreRenewal(params), callback);
        }
    }


    /**
     * 续单判断
     */
    public void postOrderCreRenewalCheck(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        // Same flow for postOrderCreRenewalCheck. The answer is a plain WDBaseBeanJava.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postOrderCreRenewalCheck(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postOrderCreRenewalCheck(params), callback);
        }
    }


    /**
     * 评价
     */
    public void postEvaluate(Map<String, String
            > params, Callback<RemarkServiceResponse> callback) {
        // Same flow for postEvaluate. The result arrives as RemarkServiceResponse.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postEvaluate(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postEvaluate(params), callback);
        }
    }


    /**
     * 服务订单列表接口
     */
    public void postOrdersList(Map<String, String
            > params, Callback<OrderListResponse> callback) {
        // Same flow for postOrdersList. Paging or filter keys, if any, travel inside params
        // unchanged.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postOrdersList(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postOrdersList(params), callback);
        }
    }


    /**
     * Same flow for postIncomeRecordPage. The result is an IncomeRecordRsp, and any page keys are
     * whatever the caller put in params.
     */
    public void postIncomeRecordPage(Map<String, String
            > params, Callback<IncomeRecordRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postIncomeRecordPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postIncomeRecordPage(params), callback);
        }
    }


    /**
     * 服务订单详情接口
     */
    public void postOrdersDetail(Map<String, String
            > params, Callback<OrderDetailResponse> callback) {
        // This sends postOrdersDetail with an OrderDetailResponse result. It is not the same call
        // as postOrderContextDetail, despite the shared label.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postOrdersDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postOrdersDetail(params), callback);
        }
    }


    /**
     * Same flow for postUserDynamicView. The result arrives as DynamicViewResponse.
     */
    public void postUserDynamicView(Map<String, String
            > params, Callback<DynamicViewResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postUserDynamicView(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postUserDynamicView(params), callback);
        }
    }


    /**
     * Takes a WDBaseCallback instead of a plain Callback. It is passed to enqueue unchanged in
     * both branches, with a ContentWalletRsp result.
     */
    public void postContentWallet(Map<String, String
            > params, WDBaseCallback<ContentWalletRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postContentWallet(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postContentWallet(params), callback);
        }
    }


    /**
     * Same flow for postSalesRanking, with a WDBaseCallback receiving SalesRankingRsp.
     */
    public void postSalesRanking(Map<String, String
            > params, WDBaseCallback<SalesRankingRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postSalesRanking(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postSalesRanking(params), callback);
        }
    }


    /**
     * Same flow for postSalesTrend, with a WDBaseCallback receiving SalesTrendRsp.
     */
    public void postSalesTrend(Map<String, String
            > params, WDBaseCallback<SalesTrendRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postSalesTrend(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postSalesTrend(params), callback);
        }
    }


    /**
     * Same flow for postUserEvaluateList, with a WDBaseCallback receiving UserEvaluateRsp.
     */
    public void postUserEvaluateList(Map<String, String
            > params, WDBaseCallback<UserEvaluateRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postUserEvaluateList(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postUserEvaluateList(params), callback);
        }
    }


    /**
     * This sends postProfitDailySummary, but the response type is SaleIncomeTrendRsp. It is handed
     * to a WDBaseCallback.
     */
    public void postProfitDailySummary(Map<String, String
            > params, WDBaseCallback<SaleIncomeTrendRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postProfitDailySummary(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postProfitDailySummary(params), callback);
        }
    }


    // ======= Dynamic begin =========
    public void postDynamics(Map<String, String
            > params, Callback<DynamicsJavaResponse> callback) {
        // Same flow for postDynamics. The list result arrives as DynamicsJavaResponse.
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postDynamics(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postDynamics(params), callback);
        }
    }


    /**
     * Same flow for postPublishDynamic. Only a WDBaseBeanJava comes back, so no published item is
     * returned here.
     */
    public void postPublishDynamic(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postPublishDynamic(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postPublishDynamic(params), callback);
        }
    }


    /**
     * Same flow for deleteDynamic. The map is sent as given, so the key naming which dynamic to
     * remove comes from the caller.
     */
    public void deleteDynamic(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).deleteDynamic(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).deleteDynamic(params), callback);
        }
    }


    /**
     * Same flow for postDynamicsById. The id travels inside params, and the result is a
     * DynamicDetailJavaResponse.
     */
    public void postDynamicsById(Map<String, String
            > params, Callback<DynamicDetailJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postDynamicsById(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postDynamicsById(params), callback);
        }
    }


    /**
     * Same flow for postDynamicCommentList. The result arrives as CommentsJavaResponse.
     */
    public void postDynamicCommentList(Map<String, String
            > params, Callback<CommentsJavaResponse> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postDynamicCommentList(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postDynamicCommentList(params), callback);
        }
    }


    /**
     * Same flow for postDynamicLike. The answer is a plain WDBaseBeanJava.
     */
    public void postDynamicLike(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postDynamicLike(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postDynamicLike(params), callback);
        }
    }


    /**
     * Same flow for deleteComment. The answer is a plain WDBaseBeanJava.
     */
    public void deleteComment(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).deleteComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).deleteComment(params), callback);
        }
    }


    /**
     * Same flow for postDynamicComment, which targets a dynamic. Replies to a comment go through
     * postCommentsComment instead.
     */
    public void postDynamicComment(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postDynamicComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postDynamicComment(params), callback);
        }
    }


    /**
     * Same flow for postCommentsComment, the reply-to-comment call. The answer is a plain
     * WDBaseBeanJava.
     */
    public void postCommentsComment(Map<String, String
            > params, Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            Map<String, String> finalParams = params;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
                            .createJava(null).postCommentsComment(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance().createJava
                    (null).postCommentsComment(params), callback);
        }
    }

    // ======= Dynamic end =========

    /**
     * Enqueues postCardExchange, refreshing the login first when the stored token has expired.
     * Both branches send the identical call; only the moment it is built differs.
     */
    public void postCardExchange(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        // finalParams is declared final so the anonymous refresh callback below can capture it.
        final Map finalParams;
        // A null map is replaced by an empty one, so the service method always receives a non-null
        // map.
        if (params == null) {
            finalParams = new HashMap();
        } else {
            // The caller's map is used as it is, not copied. On the refresh path the request is
            // built after this method returns, so entries the caller changes in the meantime are
            // sent.
            finalParams = params;
        }
        // The token is checked once, before the request is built. A token that expires between
        // this check and the server receiving the call is not refreshed here.
        if (WDCommonUtil.isTokenExpired()) {
            // On this path the method returns before any request exists. The call is built and
            // enqueued later, inside onSuccess, after the refresh has finished.
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service is obtained from the manager here, inside onSuccess, so the call
                    // object is created only once the refresh has completed.
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postCardExchange(finalParams), callback);
                }

                // If the login refresh fails, nothing is enqueued and callback is never invoked,
                // neither onResponse nor onFailure. A caller waiting on it for a result, or to
                // clear a loading state, gets no signal. Every wrapper in this class behaves the
                // same way.
                @Override
                public void onFail() {
                }
            });
        } else {
            // The token is still valid, so the call is enqueued at once and callback is answered
            // asynchronously by the manager.
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postCardExchange(finalParams), callback);
        }
    }


    /**
     * Enqueues postChangePwd. It follows the same null-map, refresh-then-enqueue and
     * silent-refresh-failure rules as postCardExchange.
     */
    public void postChangePwd(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postChangePwd(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postChangePwd(finalParams), callback);
        }
    }


    /**
     * The callback here is a WDBaseCallback rather than a plain retrofit Callback. It is handed to
     * the same enqueue call without change.
     */
    public void postSearchNormalPage(Map<String, String> params,
                                     final WDBaseCallback<SearchNormalRsp> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postSearchNormalPage(finalParams),
                            callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postSearchNormalPage(finalParams),
                    callback);
        }
    }


    /**
     * The service method used here is postRechargeConfigV2, not one named after this wrapper. Both
     * branches must call the same endpoint so callback sees one response shape.
     */
    public void postRechargeConfig(Map<String, String> params, final Callback<WdcRechargeConfigResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // This is the same V2 endpoint as the direct branch below.
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postRechargeConfigV2(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // The direct branch also calls the V2 endpoint, matching the refresh branch above.
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postRechargeConfigV2(finalParams), callback);
        }
    }


    /**
     * Enqueues postWdcBalance. If the refresh fails, no balance response ever reaches callback.
     */
    public void postWdcBalance(Map<String, String> params, final Callback<WdcBalanceResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postWdcBalance(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postWdcBalance(finalParams), callback);
        }
    }


    /**
     * Enqueues postWdcMonthly, under the same token rules as the other wrappers.
     */
    public void postWdcMonthly(Map<String, String> params, final Callback<WdcMonthlyResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postWdcMonthly(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postWdcMonthly(finalParams), callback);
        }
    }


    /**
     * Enqueues postTransferPayment. When the token has expired, the payment request is sent only
     * after a successful refresh, never before it.
     */
    public void postTransferPayment(Map<String, String> params, final Callback<WdcTransferPaymentResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postTransferPayment(finalParams), callback);
                }

                // A failed refresh drops the transfer request without notifying callback.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postTransferPayment(finalParams), callback);
        }
    }


    /**
     * Enqueues postApplyWithdraw. Only one request is sent per call: either after the refresh or
     * directly, never both.
     */
    public void postApplyWithdraw(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postApplyWithdraw(finalParams), callback);
                }

                // A failed refresh drops the withdraw request without notifying callback.
                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postApplyWithdraw(finalParams), callback);
        }
    }


    /**
     * Enqueues postWithdrawDetail, under the same token rules as the other wrappers.
     */
    public void postWithdrawDetail(Map<String, String> params, final Callback<WithdrawResultResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postWithdrawDetail(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postWithdrawDetail(finalParams), callback);
        }
    }


    /**
     * Enqueues postConsumerPreCheck, under the same token rules as the other wrappers.
     */
    public void postConsumerPreCheck(Map<String, String> params, final Callback<WDConsumPreCheckResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postConsumerPreCheck(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postConsumerPreCheck(finalParams), callback);
        }
    }


    /**
     * Enqueues postWalletPages. It shares WdcTransFlowResponse with postWalletIncomePages but
     * calls a different service method.
     */
    public void postWalletPages(Map<String, String> params, final Callback<WdcTransFlowResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postWalletPages(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postWalletPages(finalParams), callback);
        }
    }


    /**
     * Enqueues postWalletIncomePages. The response type is the same as postWalletPages; only the
     * service method differs.
     */
    public void postWalletIncomePages(Map<String, String> params, final Callback<WdcTransFlowResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postWalletIncomePages(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postWalletIncomePages(finalParams), callback);
        }
    }


    /**
     * Enqueues postHuaweiSign. The result arrives as a WDResultStringResponse through callback.
     */
    public void postHuaweiSign(Map<String, String> params, final Callback<WDResultStringResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postHuaweiSign(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postHuaweiSign(finalParams), callback);
        }
    }


    /**
     * Enqueues postCouponDelete, under the same token rules as the other wrappers.
     */
    public void postCouponDelete(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postCouponDelete(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postCouponDelete(finalParams), callback);
        }
    }


    /**
     * Enqueues postBindingInfos. An empty map is sent when params is null.
     */
    public void postBindingInfos(Map<String, String> params, final Callback<AccountBindingResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postBindingInfos(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postBindingInfos(finalParams), callback);
        }
    }


    /**
     * Enqueues postIdentityCertificate, under the same token rules as the other wrappers.
     */
    public void postIdentityCertificate(Map<String, String> params, final Callback<UserCertificateResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postIdentityCertificate(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postIdentityCertificate(finalParams), callback);
        }
    }


    /**
     * Enqueues postBindingPlatform, under the same token rules as the other wrappers.
     */
    public void postBindingPlatform(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postBindingPlatform(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postBindingPlatform(finalParams), callback);
        }
    }


    /************************ My photos api *********************************/
    public void postSavePhoto(Map<String, String> params,
                              final WDBaseCallback<WDBaseBeanJava> callback) {
        // The photo wrappers take a WDBaseCallback and otherwise follow the same null-map and
        // refresh rules.
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postSavePhoto(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postSavePhoto(finalParams), callback);
        }
    }


    /**
     * Enqueues postDelPhoto. The params map is passed on uncopied, as in every wrapper here.
     */
    public void postDelPhoto(Map<String, String> params,
                              final WDBaseCallback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postDelPhoto(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postDelPhoto(finalParams), callback);
        }
    }


    /**
     * Enqueues postMyPhoto. With an expired token and a failed refresh, callback receives nothing.
     */
    public void postMyPhoto(Map<String, String> params,
                            final WDBaseCallback<MyPhotoResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postMyPhoto(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postMyPhoto(finalParams), callback);
        }
    }


    /**
     * Enqueues postAddPrologue, under the same token rules as the other wrappers.
     */
    public void postAddPrologue(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postAddPrologue(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postAddPrologue(finalParams), callback);
        }
    }


    /**
     * The only wrapper here whose service method starts with get. It still goes through the same
     * refresh check and enqueue path.
     */
    public void getMatchPriceInfoNew(Map<String, String> params, final Callback<MatchPriceResponse> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).getMatchPriceInfoNew(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).getMatchPriceInfoNew(finalParams), callback);
        }
    }


    /**
     * Enqueues postProviderUpdateEnalbe. The name is kept exactly as the service method spells it.
     */
    public void postProviderUpdateEnalbe(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postProviderUpdateEnalbe(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postProviderUpdateEnalbe(finalParams), callback);
        }
    }


    /**
     * Enqueues postReportCreate, under the same token rules as the other wrappers.
     */
    public void postReportCreate(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null).postReportCreate(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null).postReportCreate(finalParams), callback);
        }
    }


    /**
     * Enqueues postCommnetChaosQueryV2 through a WDBaseCallback. The name is kept exactly as the
     * service method spells it.
     */
    public void postCommnetChaosQueryV2(Map<String, String> params,
                                         final WDBaseCallback<CommnetQueryRsp> callback) {
        final Map finalParams;
        if (params == null) {
            finalParams = new HashMap();
        } else {
            finalParams = params;
        }
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    // The service chain is split across lines here, but it is the same call as the
                    // direct branch below.
                    WDRetrofitManager.getInstance().enqueue(
                            WDRetrofitManager.getInstance().createJava(null)
                                    .postCommnetChaosQueryV2(finalParams), callback);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            WDRetrofitManager.getInstance().enqueue(
                    WDRetrofitManager.getInstance().createJava(null)
                            .postCommnetChaosQueryV2(finalParams), callback);
        }
    }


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


  /**
   *  保存详情
   */
  public void postSaveDetail(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // A null map becomes an empty one, so the service method always receives a map and the request
    // goes out with no fields rather than with null.
    if (params == null) {
      params = new HashMap<>();
    }
    // The expiry check runs on every call. When it is true, the request waits for postRefreshLogin
    // instead of going out at once.
    if (WDCommonUtil.isTokenExpired()) {
      // The anonymous callback can only capture effectively final locals, and params may be
      // reassigned above, so it is copied into a final variable. It is the same map object, not a
      // copy, so any entries the caller changes before the refresh finishes are what gets sent.
      final Map<String, String> finalMap = params;
      // Each path enqueues exactly one request: this branch from onSuccess, the other from the
      // else branch. Callback is only ever handed to enqueue.
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          // The service and the call are both created inside onSuccess, so nothing is sent for
          // this request until the refresh reports success.
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postSaveDetail(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      // The token is still valid here, so the request is enqueued right away with the caller's map
      // and callback.
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postSaveDetail(params),
              callback);
    }
  }



  /**
   *  系列列表
   */
  public void postAlbumPage(Map<String, String> params,
      final Callback<CourseAlbumListRsp> callback) {
    // This follows the flow of postSaveDetail: a null map becomes empty, an expired token is
    // refreshed first, then the album page request is enqueued.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumPage(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumPage(params), callback);
    }
  }


  /**
   *  系列详情
   */
  public void postAlbumDetail(Map<String, String> params,
      final Callback<CourseAlbumDetailRsp> callback) {
    // A null map becomes empty. Then the album detail request is sent either after a successful
    // refresh or at once.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumDetail(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumDetail(params), callback);
    }
  }


  /**
   *  系列详情音频
   */
  public void postAlbumAudioList(Map<String, String> params,
      final Callback<CourseAlbumAudioListRsp> callback) {
    // This uses the same null-to-empty rule and refresh-before-send order as the other methods,
    // here for the album audio list.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumAudioList(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumAudioList(params), callback);
    }
  }


  /**
   *  云媒体保存
   */
  public void postSaveMedia(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // The media save goes through the same path: an empty map for null, then a refresh if the
    // token expired, then enqueue.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postSaveMedia(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postSaveMedia(params),
              callback);
    }
  }


  /**
   *  系列音频删除
   */
  public void postDelAudio(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // This single-audio delete is sent only after the map is non-null and the token is valid or
    // has just been refreshed.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDelAudio(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postDelAudio(params), callback);
    }
  }


  /**
   *  系列删除
   */
  public void postDeleteAlbum(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // postDeleteAlbum and postDeleteAlbums below share this flow and differ only in the service
    // method they call.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDeleteAlbum(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDeleteAlbum(params), callback);
    }
  }


  /**
   *  系列多删除
   */
  public void postDeleteAlbums(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // Whatever the caller put in params is passed through unchanged. This method adds no fields of
    // its own.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDeleteAlbums(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDeleteAlbums(params), callback);
    }
  }


  /**
   *  出版系列
   */
  public void postPublishAlbum(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // The publish request is sent only after the map check and, if the token expired, a successful
    // refresh.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postPublishAlbum(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postPublishAlbum(params), callback);
    }
  }


  /**
   *  拷贝
   */
  public void postAlbumCopy(Map<String, String> params,
      final Callback<CourseAlbumDetailRsp> callback) {
    // The copy response is read as CourseAlbumDetailRsp, the same type postAlbumDetail uses.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumCopy(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postAlbumCopy(params),
              callback);
    }
  }


  /**
   *  系统里的列表列表
   */
  public void postAlbumSysPage(Map<String, String> params,
      final Callback<CourseAlbumListRsp> callback) {
    // This has the same response type as postAlbumPage but calls a different service method,
    // postAlbumSysPage.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumSysPage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumSysPage(params), callback);
    }
  }


  /*******************************Dubbing配音秀***************************************/

  /**
   * 配音榜列表
   */
  public void postDubbingPopPage(Map<String, String> params,
      final Callback<DubbingPageRsp> callback) {
    // postDubbingPopPage and postDubbingRecentPage both deliver DubbingPageRsp and differ only in
    // the service method.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingPopPage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingPopPage(params), callback);
    }
  }


  /**
   * 最近列表
   */
  public void postDubbingRecentPage(Map<String, String> params,
      final Callback<DubbingPageRsp> callback) {
    // A null map becomes empty. Then the recent page request is sent after the token check.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingRecentPage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingRecentPage(params), callback);
    }
  }


  /**
   * 配音秀-提交纠错
   */
  public void postDubbingCorrectionCreate(Map<String, String> params,
      final Callback<WDBaseBeanJava> callback) {
    // The correction is sent with exactly the caller's map, after a refresh if the token has
    // expired.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
              .createJava(null)
              .postDubbingCorrectionCreate(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingCorrectionCreate(params),
          callback);
    }
  }


  /**
   * 配音秀-点赞
   */
  public void postDubbingPraise(Map<String, String> params,
      final Callback<WDBaseBeanJava> callback) {
    // The praise request follows the shared flow and reports its result to callback as
    // WDBaseBeanJava.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingPraise(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingPraise(params), callback);
    }
  }


  /**
   * 配音详情
   */
  public void postDubbingDetail(Map<String, String> params,
      final Callback<DubbingDetailRsp> callback) {
    // A null map becomes empty. The detail request waits for a refresh when the token has expired.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingDetail(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingDetail(params), callback);
    }
  }


  /**
   * 访問者分頁
   */
  public void postVisitorPage(Map<String, String> params,
      final Callback<VisitorPageRsp> callback) {
    // This uses the same flow for the visitor page, with the result delivered as VisitorPageRsp.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postVisitorPage(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postVisitorPage(params), callback);
    }
  }


  /**
   * 普通口语详情
   */
  public void postC2courseDetail(Map<String, String> params,
      final Callback<C2courseDetailRsp> callback) {
    // The course detail is fetched with the caller's map once the token is valid or has been
    // refreshed.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance()
                  .createJava(null)
                  .postC2courseDetail(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseDetail(params), callback);
    }
  }


  /**
   * 七步成诗详情
   */
  public void postC2courseSevenDetail(Map<String, String> params,
      final Callback<C2courseSevenDetailRsp> callback) {
    // A null map becomes empty. Then the service method postC2courseSevenDetail is called in
    // whichever branch runs.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
              .createJava(null)
              .postC2courseSevenDetail(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
          .createJava(null)
          .postC2courseSevenDetail(params), callback);
    }
  }


  /**
   * 七步成诗teach详情
   */
  public void postC2courseSevenStepDetail(Map<String, String> params,
      final Callback<C2courseSevenStepDetailRsp> callback) {
    // This follows the shared flow. The response type differs from postC2courseSevenDetail even
    // though the parameters are handled the same way.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postC2courseSevenStepDetail(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance()
              .createJava(null)
              .postC2courseSevenStepDetail(params), callback);
    }
  }


  /**
   * 常规口语拷贝
   */
  public void postC2courseCopy(Map<String, String> params,
                               final WDBaseCallback<C2courseDetailRsp> callback) {
    // This method takes a WDBaseCallback rather than a Callback. It is passed unchanged to enqueue
    // in both branches, just as Callback is elsewhere.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance()
                  .createJava(null)
                  .postC2courseCopy(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseCopy(params), callback);
    }
  }


  /**
   * 常规口语修改状态
   */
  public void postC2courseChangeStatus(Map<String, String> params,
                               final WDBaseCallback<WDBaseBeanJava> callback) {
    // This also takes a WDBaseCallback, which goes to enqueue unchanged in both branches. A null
    // map still becomes an empty one first.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance()
                  .createJava(null)
                  .postC2courseChangeStatus(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseChangeStatus(params), callback);
    }
  }


  /**
   * 课程风采图片
   */
  public void postC2courseTutorPics(Map<String, String> params,final Callback<C2courseTutorPicsRsp> callback) {
    // The tutor pictures request follows the shared flow: map check, token check, then enqueue.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postC2courseTutorPics(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseTutorPics(params), callback);
    }
  }


  /**
   * 场景口语
   */
  public void postMyScenePage(Map<String, String> params,final Callback<SceneCourseListRsp> callback) {
    // postMyScenePage and postMyrefScenePage both deliver SceneCourseListRsp and differ only in
    // the service method they call.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postMyScenePage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postMyScenePage(params), callback);
    }
  }


  /**
   * ReferenceSceneCourse
   */
  public void postMyrefScenePage(Map<String, String> params,final Callback<SceneCourseListRsp> callback) {
    // A null map becomes empty. Then the request is sent after the token check, as in every method
    // of this class.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postMyrefScenePage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postMyrefScenePage(params), callback);
    }
  }


    //场景课程列表
    public void postPlatformSceneList(Map<String, String> params, final Callback<SceneCourseListRsp>
        callback) {
        // Replaces null with a new empty map, so the service method never receives null. The
        // request then carries no caller parameters.
        if (params == null) {
            params = new HashMap<>();
        }
        // The anonymous refresh callback can only capture effectively final locals, and params is
        // reassigned above, so the reference is copied into a final variable. It is the same map,
        // not a copy. Entries the caller changes before the refresh finishes are what the deferred
        // request sends.
        final Map<String, String> finalParams = params;
        // Expiry is checked once, at call time. If the token is expired, the request waits for the
        // refresh. Otherwise it goes out at once.
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    // Built and queued only after the refresh reports success, so this request
                    // never runs in parallel with the refresh.
                    manager.enqueue(manager.createJava(null).postPlatformSceneList(finalParams), callback);
                }

                // Empty in every method of this class. When the refresh fails, the request is
                // dropped: neither onResponse nor onFailure of the caller's callback ever runs. A
                // caller that waits on the callback to clear a loading state or to retry gets no
                // signal at all.
                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            // Token not expired: queued immediately with the caller's map, or with the empty map
            // created above.
            manager.enqueue(manager.createJava(null).postPlatformSceneList(params), callback);
        }

    }


    //场景课程进度更新
    public void postUpdateSceneStatus(Map<String, String> params, final Callback<WDBaseBeanJava>
        callback) {
        // Same flow as postPlatformSceneList. Only the service method differs, and the result is
        // typed as the shared WDBaseBeanJava.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postUpdateSceneStatus(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postUpdateSceneStatus(params), callback);
        }

    }


    //任务详情
    public void postCampDetail(Map<String, String> params, final Callback<CoCampDetailRsp>
        callback) {

        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampDetail(params), callback);
        }
    }


    //任务完成分页列表
    public void postCampCompletePage(Map<String, String> params, final Callback<CoCampMissonMemberListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampCompletePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampCompletePage(params), callback);
        }
    }


    //用户认领任务
    public void postCampClaim(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        // postCampClaim, postCampClaimModify, postCampOn and postCampOff all answer with
        // WDBaseBeanJava, like postUpdateSceneStatus. Their callbacks can share handling code, and
        // only the service method differs between them.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampClaim(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampClaim(params), callback);
        }
    }


    //用户修改认领任务
    public void postCampClaimModify(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampClaimModify(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampClaimModify(params), callback);
        }
    }


    //上架
    public void postCampOn(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampOn(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampOn(params), callback);
        }
    }


    //下架
    public void postCampOff(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampOff(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampOff(params), callback);
        }
    }


    //任务结业设置保存
    public void postCampCeremonyConfigSave(Map<String, String> params, final Callback<CoCampCeremonyConfigDetailRsp> callback) {
        // The save endpoint answers with the same CoCampCeremonyConfigDetailRsp type as
        // postCampCeremonyConfigDetail below. Code handling either callback can treat both
        // responses alike.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampCeremonyConfigSave(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampCeremonyConfigSave(params), callback);
        }
    }


    //任务结业设置详情
    public void postCampCeremonyConfigDetail(Map<String, String> params, final Callback<CoCampCeremonyConfigDetailRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampCeremonyConfigDetail(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampCeremonyConfigDetail(params), callback);
        }
    }


    //口语体验分页列表
    public void postExprPage(Map<String, String> params, final Callback<CoCampMissionlRsp> callback) {
        // This method and the six page methods after it, up to postfivestepPage, all answer with
        // CoCampMissionlRsp. They differ only in which service method is called, so a mix-up
        // between them still compiles.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postExprPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postExprPage(params), callback);
        }
    }


    //听力分页列表
    public void postMacroListenPage(Map<String, String> params, final Callback<CoCampMissionlRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postMacroListenPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postMacroListenPage(params), callback);
        }
    }


    //场景分页列表
    public void postSceneThemePage(Map<String, String> params, final Callback<CoCampMissionlRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postSceneThemePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postSceneThemePage(params), callback);
        }
    }


    //场景对话分页列表
    public void postSceneDialogPage(Map<String, String> params, final Callback<CoCampMissionlRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postSceneDialogPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postSceneDialogPage(params), callback);
        }
    }


    //口语成绩分页接口
    public void postTestPage(Map<String, String> params, final Callback<CoCampMissionlRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postTestPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postTestPage(params), callback);
        }
    }


    //二阶课目分页列表
    public void post2coursePageContent(Map<String, String> params, final Callback<CoCampMissionlRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).post2coursePageContent(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).post2coursePageContent(params), callback);
        }
    }


    //五步练习分页接口
    public void postfivestepPage(Map<String, String> params, final Callback<CoCampMissionlRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postfivestepPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postfivestepPage(params), callback);
        }
    }


    //组织任务发布
    public void postCampTaskCreate(Map<String, String> params, final Callback<CoCampTaskPubSuccRsp> callback) {
        // The only method here typed with CoCampTaskPubSuccRsp. A failed refresh drops the publish
        // request, so no publish is sent and the caller hears nothing.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampTaskCreate(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampTaskCreate(params), callback);
        }
    }


    //任务学习进度跟踪
    public void postCampTaskLearnProgress(Map<String, String> params, final Callback<CoCampTaskProgressRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampTaskLearnProgress(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampTaskLearnProgress(params), callback);
        }
    }


    //学习者
    public void postCampLearnerPage(Map<String, String> params, final Callback<CoCampMemberListRsp> callback) {
        // postCampLearnerPage and postCampProviderPage share CoCampMemberListRsp and differ only
        // in the service method called. Swapping them compiles without complaint.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampLearnerPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampLearnerPage(params), callback);
        }
    }


    //服务者
    public void postCampProviderPage(Map<String, String> params, final Callback<CoCampMemberListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampProviderPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampProviderPage(params), callback);
        }
    }


    //热门任务
    public void postCampHots(Map<String, String> params, final Callback<CoCampHotListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampHots(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampHots(params), callback);
        }
    }


    //日程表分页列表
    public void postCampSchedulePage(Map<String, String> params, final Callback<CoCampListRsp> callback) {
        // postCampSchedulePage, postCampOfficialSchedulePage and postCampOfficialSummaryPage all
        // answer with CoCampListRsp. They differ only in the service method called.
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampSchedulePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampSchedulePage(params), callback);
        }
    }


    //官方日程表分页列表
    public void postCampOfficialSchedulePage(Map<String, String> params, final Callback<CoCampListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampOfficialSchedulePage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampOfficialSchedulePage(params), callback);
        }

    }


    //日程纪要分页列表
    public void postCampOfficialSummaryPage(Map<String, String> params, final Callback<CoCampListRsp> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        final Map<String, String> finalParams = params;
        if (WDCommonUtil.isTokenExpired()) {
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampOfficialSummaryPage(finalParams), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampOfficialSummaryPage(params), callback);
        }

    }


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

    /**
     * 训练营详情
     */
    public void postCampxsDetail(Map<String, String> param, Callback<CourseCampDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampxsDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampxsDetail(param), callback);
        }
    }

    /**
     * 训练营结束后评价学员
     */
    public void postCampxscomEvaluate(Map<String, String> param, Callback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCampxscomEvaluate(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCampxscomEvaluate(param), callback);
        }
    }

    /**
     * 服务后评价学员水平
     */
    public void postBizevaluate(Map<String, String> param, Callback<WDBizevaluateRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBizevaluate(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBizevaluate(param), callback);
        }
    }

    /**
     * 教材列表
     */
    public void postBookLists(Map<String, String> param, Callback<BookServiceListRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookLists(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookLists(param), callback);
        }
    }

    /**
     * 教材详情
     */
    public void postBookDetails(Map<String, String> param, Callback<BookDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookDetails(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookDetails(param), callback);
        }
    }

    /**
     * 问题详情
     */
    public void postQuestionDetail(Map<String, String> param, Callback<QuestionDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postQuestionDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postQuestionDetail(param), callback);
        }
    }

    /**
     * 问题的回答分页
     */
    public void postQuestionAnswerPage(Map<String, String> param, Callback<QuestionAnswerPageRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postQuestionAnswerPage(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postQuestionAnswerPage(param), callback);
        }
    }

    /**
     * 回答点赞
     */
    public void postQuestionFavor(Map<String, String> param, Callback<WDBaseBeanJava> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postQuestionFavor(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postQuestionFavor(param), callback);
        }
    }

    /**
     * 发布回答
     */
    public void postCreateAnswer(Map<String, String> param, Callback<CreateAnswerRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCreateAnswer(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCreateAnswer(param), callback);
        }
    }

    /**
     * 问题分页
     */
    public void postQuestionQuestionPage(Map<String, String> param, Callback<QuestionQuestionPageRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postQuestionQuestionPage(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postQuestionQuestionPage(param), callback);
        }
    }

    /**
     * 训练营标签
     */
    public void postTagCampTags(Map<String, String> param, Callback<WDTagTagsResponse> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postTagCampTags(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postTagCampTags(param), callback);
        }
    }

    /**
     * 教材章节资源
     */
    public void postBookChapterResourceDetail(Map<String, String> param, Callback<BookChapterResourceDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookChapterResourceDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookChapterResourceDetail(param), callback);
        }
    }

    /**
     * 教材章节子资源
     */
    public void postBookChapterResourceChildDetail(Map<String, String> param, Callback<BookChapterResourceChildDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookChapterResourceChildDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookChapterResourceChildDetail(param), callback);
        }
    }

    /**
     * 泛听详情
     */
    public void postExtensiveListeningDetail(Map<String, String> param, Callback<QuizExteniveListningDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postExtensiveListeningDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postExtensiveListeningDetail(param), callback);
        }
    }

    /**
     * 测试题详情
     */
    public void postSnContentTestDetail(Map<String, String> param, Callback<QuizTestDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postSnContentTestDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postSnContentTestDetail(param), callback);
        }
    }

    /**
     * 精听跟读详情
     */
    public void postBookJingGenDetail(Map<String, String> param, Callback<BookJingGenDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookJingGenDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookJingGenDetail(param), callback);
        }
    }

    /**
     * 情景对话详情
     */
    public void postBookSceneDialogDetail(Map<String, String> param, Callback<BookSceneDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookSceneDialogDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookSceneDialogDetail(param), callback);
        }
    }

    /**
     * 趣味单词详情
     */
    public void postBookFunWordsDetail(Map<String, String> param, Callback<BookFunWordDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookFunWordsDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookFunWordsDetail(param), callback);
        }
    }

    /**
     * 表达详情
     */
    public void postBookExpressionDetail(Map<String, String> param, Callback<BookExpressionDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postBookExpressionDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postBookExpressionDetail(param), callback);
        }
    }

    /**
     * 音频课详情
     */
    public void postAudioCourseDetail(Map<String, String> param, Callback<CourseCombinationDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postAudioCourseDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postAudioCourseDetail(param), callback);
        }
    }

    /**
     * 视频课详情
     */
    public void postVideoCourseDetail(Map<String, String> param, Callback<CourseCombinationDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postVideoCourseDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postVideoCourseDetail(param), callback);
        }
    }

    /**
     * 组合课详情
     */
    public void postCombinationCourseDetail(Map<String, String> param, Callback<CourseCombinationDetailRsp> callback) {
        if (null == param) {
            param = new HashMap<>();
        }
        if (WDCommonUtil.isTokenExpired()) {
            final Map<String, String> finalParam = param;
            WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDRetrofitManager manager = WDRetrofitManager.getInstance();
                    manager.enqueue(manager.createJava(null).postCombinationCourseDetail(finalParam), callback);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            WDRetrofitManager manager = WDRetrofitManager.getInstance();
            manager.enqueue(manager.createJava(null).postCombinationCourseDetail(param), callback);
        }
    }
}
