/*
 * Stand-in for Sobot customer service's com.sobot.chat.listener.SobotChatStatusListener (Sobot
 * SDK, not served by any registry): told when the chat's mode changes.
 */
package com.sobot.chat.listener;

import com.sobot.chat.api.enumtype.SobotChatStatusMode;

public interface SobotChatStatusListener {
    void onChatStatusListener(SobotChatStatusMode status);
}
