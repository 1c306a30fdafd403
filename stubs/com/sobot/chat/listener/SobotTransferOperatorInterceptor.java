/*
 * Stand-in for Sobot customer service's com.sobot.chat.listener.SobotTransferOperatorInterceptor
 * (Sobot SDK, not served by any registry): takes over the user's request to talk to a person.
 */
package com.sobot.chat.listener;

import android.content.Context;

import com.sobot.chat.api.model.SobotTransferOperatorParam;

public interface SobotTransferOperatorInterceptor {
    void onTransferOperator(Context context, SobotTransferOperatorParam param);
}
