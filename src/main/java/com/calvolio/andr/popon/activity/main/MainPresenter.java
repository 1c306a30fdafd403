/*
 * Sends the billing request that closes a service call or a live call, and asks for an order's
 * state to decide whether an unfinished call is resumed or ended. endService and endLive build the
 * parameter map and hand it to postBilling, which posts it and, when the answer is not a
 * successful 200, passes the same map to saveForRetry. saveForRetry stores the map as JSON on a
 * worker thread. postServiceEndApi sends such a stored map through the same path. Only
 * getOrderDetailById reports to the view, and destroy stops it doing so.
 */
package com.calvolio.andr.popon.activity.main;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.OrderLiveLevelInfo;
import com.calvolio.andr.corelib.entity.db.GDServiceEndApiInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDServiceEndApiInfoSvr;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends or resumes the calls the main screen finds unfinished. Billing goes through postBilling; a
 * billing request that gets no successful answer is stored in GDServiceEndApiInfoSvr, and the main
 * screen sends the stored ones again through postServiceEndApi on its next start.
 */
public class MainPresenter implements MainContract.LoginPresenter {

    private static final String TAG = MainPresenter.class.getSimpleName();

    private Context context;
    /**
     * Set to null by destroy; only the order detail callback reads it, and it checks for null
     * first.
     */
    private MainContract.LoginView view;

    public MainPresenter(Context context, MainContract.LoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void postServiceEndApi(Map<String, String> params) {
        postBilling(params);
    }

    @Override
    public void endService(String orderId, int duration, String userId, boolean hungUp) {
        // An empty order id sends nothing and stores nothing.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Example: orderId "o1", duration 30 and hungUp true send duration "30", serveOrderId
        // "o1", errDuration "0", hungUp "true" and error "false", with the logged-in user's id.
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        params.put("serveOrderId", orderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("errDuration", "0");
        params.put("hungUp", String.valueOf(hungUp));
        params.put("error", "false");
        postBilling(params);
    }

    @Override
    public void endLive(OrderLiveLevelInfo liveLevelInfo, int duration, boolean hungUp) {
        if (liveLevelInfo == null || TextUtils.isEmpty(liveLevelInfo.getOrderId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        params.put("serveOrderId", liveLevelInfo.getOrderId());
        // All times come from the saved snapshot; leaveTime is the snapshot's getCurrentTimeMillis
        // value, not the time of this call.
        params.put("joinTime", String.valueOf(liveLevelInfo.getJoinTime()));
        params.put("leaveTime", String.valueOf(liveLevelInfo.getCurrentTimeMillis()));
        params.put("errDuration", "0");
        params.put("hungUp", String.valueOf(hungUp));
        params.put("error", "false");
        params.put("connectTime", String.valueOf(liveLevelInfo.getConnectTime()));
        params.put("stayTime", String.valueOf(liveLevelInfo.getStayTime()));
        params.put("partnerJoinTime", String.valueOf(liveLevelInfo.getPartnerJoinTime()));
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        postBilling(params);
    }

    @Override
    public void getOrderDetailById(final String orderId, final int callTimeMax, String userId, final String utype,
                                   final OrderLiveLevelInfo liveLevelInfo) {
        // Without an order id or a network nothing is asked and the view hears nothing, so the
        // call is neither resumed nor ended here.
        if (TextUtils.isEmpty(orderId) || !WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postOrderContextDetail(params, new Callback<ServeOrderContextDetailResponse>() {
            @Override
            public void onResponse(Call<ServeOrderContextDetailResponse> call, Response<ServeOrderContextDetailResponse> response) {
                // An HTTP error, a missing body, a non-200 code or a destroyed view drops the
                // answer without telling the view.
                if (view == null || !response.isSuccessful() || response.body() == null
                        || response.body().code != 200) {
                    return;
                }
                ServeOrderContextDetailResponse.OrderContextDetail result = response.body().result;
                // Only an order still accepted can be continued; any other state has ended.
                if (result != null && result.order != null
                        && TextUtils.equals(MatchConstants.OrderStatus.Accept.getValue(), result.order.status)) {
                    view.onOrderDetailSuccess(result, liveLevelInfo);
                } else {
                    view.onCallEnded(orderId, callTimeMax, utype, liveLevelInfo);
                }
            }

            @Override
            public void onFailure(Call<ServeOrderContextDetailResponse> call, Throwable t) {
                // A failed request is only logged; the view gets no callback.
                WDL.e(TAG, "postOrderContextDetail onFailure: ", t);
            }
        });
    }

    /**
     * A success needs no further step. Every other outcome, including a transport failure, keeps
     * the map for a later resend. A resent map that fails again goes through saveForRetry once
     * more.
     */
    private void postBilling(final Map<String, String> params) {
        if (params == null) {
            return;
        }
        WDMainHttp.getInstance().postBilling(params, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
                    saveForRetry(params);
                }
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                WDL.e(TAG, "postBilling onFailure: ", t);
                saveForRetry(params);
            }
        });
    }

    private void saveForRetry(final Map<String, String> params) {
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    GDServiceEndApiInfo info = new GDServiceEndApiInfo();
                    // The whole map is kept as one JSON string, tagged with the logged-in user's
                    // id and the service code "ChatPal".
                    info.setContent(new Gson().toJson(params));
                    info.setUserId(WDApplication.getInstance().getLoginUserId());
                    info.setServiceCode("ChatPal");
                    GDServiceEndApiInfoSvr.getInstance(context).saveServiceEndApiInfo(info);
                } catch (Exception e) {
                    // A storage error is only logged, so the request is then not kept for a
                    // resend.
                    WDL.e(TAG, "saveServiceEndApiInfo: ", e);
                }
            }
        });
    }
}
