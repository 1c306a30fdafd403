/*
 * Stand-in for Sobot customer service's com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode
 * (Sobot SDK, not served by any registry): which avatar the chat shows for the agent.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatAvatarDisplayMode {
    ShowCompanyAvatar
}
