package com.calvolio.andr.corelib.external.http;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampCeremonyConfigDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampHotListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMemberListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissionlRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissonMemberListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampTaskProgressRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampTaskPubSuccRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Thin wrappers over the service returned by WDRetrofitManager.createJava(null), one per endpoint.
 * Every method has the same shape. A null params map becomes an empty map. If the token is
 * expired, the login is refreshed first, and the request is queued only from the refresh's success
 * callback. New methods should keep this shape so all endpoints behave the same way when the token
 * expires.
 */
public class WDMainHttp {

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
}
