/*
 * Stand-in for Sobot customer service's com.sobot.chat.api.enumtype.SobotChatStatusMode (Sobot
 * SDK, not served by any registry): who the user is chatting with.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatStatusMode {
    ZCServerConnectRobot, ZCServerConnectArtificial, ZCServerConnectOffline, ZCServerConnectWaiting
}
