package com.calvolio.andr.server.service;

import com.calvolio.andr.corelib.entity.request.BillingRequest;

/**
 * Contract between the service (tutoring) screens and ServicePresenterImpl: billing at the end of
 * a session, following the learner and uploading the chat record.
 * <p>
 * The two service screens name their callbacks differently, so each view callback below has a
 * default that hands over to the other screen's name; a screen overrides the names it uses.
 */
public interface ServiceContract {

    interface ServicePresenter {
        /**
         * 结束服务计费，结果通过 onBillingSuccess / onBillingFailure / onBillingEnded 返回
         */
        void postBilling(BillingRequest request);

        /**
         * 同 postBilling
         */
        void requestBilling(BillingRequest request);

        /**
         * 关注（"add"）或取消关注（"remove"）
         */
        void followUser(String userId, String action);

        /**
         * 同 followUser
         */
        void follow(String userId, String action);

        /**
         * 上传本次服务的聊天记录（JSON）
         */
        void uploadChatRecord(String orderId, String record);

        /**
         * 同 uploadChatRecord
         */
        void submitChatRecord(String orderId, String record);
    }

    interface ServiceView {
        /**
         * 由 ServicePresenterImpl 在创建时调用，传入自身
         */
        void setPresenter(Object presenter);

        /**
         * 计费成功：实际收入和时长；showDialog 为 true 时先提示再进入评价
         */
        default void onBillingSuccess(String reward, int duration, boolean showDialog) {
            onServiceEnd(reward, duration, showDialog);
        }

        default void onServiceEnd(String reward, int duration, boolean showDialog) {
        }

        /**
         * 计费请求失败，可用同一请求重试
         */
        default void onBillingFailure(BillingRequest request) {
            onBillingFailed(request);
        }

        default void onBillingFailed(BillingRequest request) {
        }

        /**
         * 订单已经计费结束（服务端返回无结果），不再进入评价
         */
        default void onBillingEnded(BillingRequest request) {
            onBillingSuccess(request);
        }

        default void onBillingSuccess(BillingRequest request) {
        }

        void onNetworkError();

        default void onFollowSuccess(String action, String userId) {
            onFollowChanged(action, userId);
        }

        default void onFollowChanged(String action, String userId) {
        }

        default void onRequestFailure(int errorCode, String errorMsg) {
            onRequestError(errorCode, errorMsg);
        }

        default void onRequestError(int errorCode, String errorMsg) {
        }
    }
}
