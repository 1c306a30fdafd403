/*
 * Stand-in for Sobot customer service's com.sobot.chat.utils.SobotOption (Sobot SDK, not served by
 * any registry): global options of the chat.
 */
package com.sobot.chat.utils;

import com.sobot.chat.listener.SobotTransferOperatorInterceptor;

public class SobotOption {
    public static SobotTransferOperatorInterceptor transferOperatorInterceptor;
}
