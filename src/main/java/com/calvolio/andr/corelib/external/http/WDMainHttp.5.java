package com.calvolio.andr.corelib.external.http;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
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
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

// Each method here sends a request through the shared retrofit manager, first
// refreshing the login when the token has expired.
public class WDMainHttp {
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
}
