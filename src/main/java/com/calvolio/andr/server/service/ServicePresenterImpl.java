/*
 * Sends billing, follow and chat-record requests, each also reachable under a second name that
 * only delegates. Billing and follow check the network first and report through the
 * ServiceContract.ServiceView callbacks, while the upload only logs its result. The constructor
 * hands itself to the view through setPresenter, so the view has its presenter as soon as it
 * exists.
 */
package com.calvolio.andr.server.service;

import android.app.Activity;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.request.BillingRequest;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the service screens: sends billing, follow and chat-record requests and reports
 * the results to the view. Results that arrive after the activity is finishing are dropped.
 */
public class ServicePresenterImpl implements ServiceContract.ServicePresenter {
    private static final String TAG = "ServicePresenterImpl";

    private final Activity activity;
    private final ServiceContract.ServiceView view;

    public ServicePresenterImpl(Activity activity, ServiceContract.ServiceView view) {
        this.activity = activity;
        this.view = view;
        // Both fields are assigned before this call, so a view that calls back into the presenter
        // from setPresenter sees them set.
        view.setPresenter(this);
    }

    private boolean isGone() {
        // A null activity counts as gone, so every result is dropped.
        return activity == null || activity.isFinishing();
    }

    @Override
    public void postBilling(final BillingRequest request) {
        if (!WDCommonUtil.checkNetwork()) {
            // No network is reported as a billing failure carrying the same request, so the view
            // can retry it.
            view.onBillingFailure(request);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serveOrderId", request.getOrderId());
        params.put("userId", request.getUserId());
        // Numbers are turned into text with string concatenation, for example a duration of 90
        // becomes "90"; the booleans are sent as "true" or "false".
        params.put("duration", "" + request.getServiceDuration());
        params.put("errDuration", "" + request.getExDuration());
        params.put("reason", "" + request.getReason());
        params.put("occurredTime", "" + request.getOccurredTime());
        params.put("hungUp", String.valueOf(request.isClick()));
        params.put("error", String.valueOf(request.isOtherEx()));
        // orderType and sections are only sent when they are not empty.
        if (!TextUtils.isEmpty(request.getOrderType())) {
            params.put("orderType", request.getOrderType());
        }
        if (!TextUtils.isEmpty(request.getSections())) {
            params.put("sections", request.getSections());
        }

        // The dialog is dismissed in both callbacks before the isGone check, so it also closes
        // when the result is dropped.
        WDProgressDialogLoading.createDialog(activity).show();
        WDMainHttp.getInstance().postBilling(params, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isGone()) {
                    return;
                }
                ServiceEndResponse body = response.body();
                // Success needs an HTTP success, a body and code 200. With a result,
                // onBillingSuccess gets its price and duration; without one, onBillingEnded is
                // called. Every other case goes to onBillingFailure.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    if (body.result != null) {
                        // A session that ended by a tap or an exception shows the notice first.
                        view.onBillingSuccess(body.result.price, body.result.duration,
                                request.isClick() || request.isOtherEx());
                    } else {
                        view.onBillingEnded(request);
                    }
                } else {
                    view.onBillingFailure(request);
                }
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                WDL.e(TAG, "postBilling onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isGone()) {
                    return;
                }
                view.onBillingFailure(request);
            }
        });
    }

    @Override
    public void requestBilling(BillingRequest request) {
        postBilling(request);
    }

    @Override
    public void followUser(String userId, final String action) {
        if (!WDCommonUtil.checkNetwork()) {
            // No network goes to onNetworkError, not to onRequestFailure.
            view.onNetworkError();
            return;
        }
        final String followedUserId = userId;
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("followedUserId", followedUserId);
        WDMainHttp.getInstance().postFollow(action, params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isGone()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    view.onFollowSuccess(action, followedUserId);
                } else if (body != null) {
                    view.onRequestFailure(body.code, body.codemsg);
                } else {
                    view.onRequestFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(TAG, "postFollow onFailure:", t);
                if (isGone()) {
                    return;
                }
                view.onRequestFailure(-1, "");
            }
        });
    }

    @Override
    public void follow(String userId, String action) {
        followUser(userId, action);
    }

    /**
     * The record is sent once; a failure is only logged.
     */
    @Override
    public void uploadChatRecord(String orderId, String record) {
        // An empty id, an empty record or no network returns without a call and without telling
        // the view.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(record) || !WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serveOrderId", orderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("content", record);
        WDMainHttp.getInstance().postUploadRecords(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Only the HTTP status is logged; the body is ignored.
                WDL.i(TAG, "postUploadRecords code=" + response.code());
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(TAG, "postUploadRecords onFailure:", t);
            }
        });
    }

    @Override
    public void submitChatRecord(String orderId, String record) {
        uploadChatRecord(orderId, record);
    }
}
