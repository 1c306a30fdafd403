package com.calvolio.andr.corelib.external.http;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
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
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Callback;

/**
 * Wrapper over the Retrofit service obtained from WDRetrofitManager. Every method here follows one
 * pattern. A null params map becomes an empty one. The token expiry is checked once. The request
 * is enqueued either right away or only from inside the refresh-success callback. When adding or
 * changing an endpoint, keep the service call in both branches identical, because the same caller
 * can reach either one depending on the token state.
 */
public class WDMainHttp {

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
}
