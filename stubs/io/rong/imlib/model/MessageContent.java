/*
 * Stand-in for RongCloud IM's io.rong.imlib.model.MessageContent (RongCloud IM SDK, not served by
 * any registry): the base of every message body. The app's own message classes extend it and carry
 * an io.rong.imlib.MessageTag; RongIMClient's in-process store keeps the content objects as they
 * are, so no encoding to bytes is needed.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
