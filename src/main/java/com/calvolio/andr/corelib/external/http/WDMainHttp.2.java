package com.calvolio.andr.corelib.external.http;

import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventCreateRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventDetailRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventListRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventMembersRsp;
import com.calvolio.andr.corelib.entity.response.user.UserCertificateResponse;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.GraphicCheckResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.GraphicGetResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LanguageResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LearnningGoalsRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.utils.WDCommonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Request methods sent through the shared retrofit manager. Methods that need a login
// refresh the login token first when it has expired.
public class WDMainHttp {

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

}
