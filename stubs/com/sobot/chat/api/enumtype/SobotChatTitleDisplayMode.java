/*
 * Stand-in for Sobot customer service's com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode
 * (Sobot SDK, not served by any registry): what the chat's title shows.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    ShowFixedText
}
