/*
 * Stand-in for RongCloud IM's io.rong.imlib.model.MessageContent (RongCloud IM SDK, not served by
 * any registry): the base of every message body. The app's own message classes extend it and carry
 * an io.rong.imlib.MessageTag, a constructor from the encoded bytes and encode(), as the SDK needs
 * to decode what arrives and encode what is sent. RongIMClient's in-process store keeps the
 * content objects as they are; a message handed in as encoded bytes is decoded through the
 * registered type's byte[] constructor.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
    /** Not part of a content's wire form here. */
    private transient UserInfo userInfo;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
