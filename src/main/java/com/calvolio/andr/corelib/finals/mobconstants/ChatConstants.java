/*
 * Groups chat settings: a two-value ChatType enum and int limits for outgoing text and audio, plus
 * three CHAT_FORBIDDEN counts of 1, 3 and 10.
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * Chat
 */

public class ChatConstants {
    //enum of ChatType
    public enum ChatType {
        GROUP, PRIVATE
    }

    /**
     * Message
     */
    public static final int MSG_MAX_SEND_TEXT_LG = 500;
    public static final int MSG_MAX_AUDIO_LG = 60;

    public static final int CHAT_FORBIDDEN_THREE = 3;
    public static final int CHAT_FORBIDDEN_ONE = 1;
    public static final int CHAT_FORBIDDEN_TEN = 10;
}
