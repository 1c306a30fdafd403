package com.calvolio.andr.corelib.external.http;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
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
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.Map;

// Each request method replaces missing parameters with an empty map, refreshes the login
// when the token has expired, and then enqueues the call with its callback.
public class WDMainHttp {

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

}
