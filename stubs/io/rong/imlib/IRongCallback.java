/*
 * Stand-in for RongCloud IM's io.rong.imlib.IRongCallback (RongCloud IM SDK, not served by any
 * registry): the send callback that RongIMClient's in-process store reports to.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message has been stored locally and has its id. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
