package com.calvolio.andr.corelib.external.http;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.WDResultStringResponse;
import com.calvolio.andr.corelib.entity.response.login.AccountBindingResponse;
import com.calvolio.andr.corelib.entity.response.tag.MatchPriceResponse;
import com.calvolio.andr.corelib.entity.response.user.MyPhotoResponse;
import com.calvolio.andr.corelib.entity.response.user.UserCertificateResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WDConsumPreCheckResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcBalanceResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcMonthlyResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcRechargeConfigResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcTransFlowResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WdcTransferPaymentResponse;
import com.calvolio.andr.corelib.entity.response.wallet.WithdrawResultResponse;
import com.calvolio.andr.corelib.entity.responsev2.CommnetQueryRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.SearchNormalRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * HTTP wrapper methods that refresh the login when the token has expired and then
 * send the request through the retrofit manager.
 */
public class WDMainHttp {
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
}
