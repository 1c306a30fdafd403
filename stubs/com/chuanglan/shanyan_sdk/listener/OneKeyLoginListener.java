/*
 * Stand-in for Shanyan one-key login's com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
 * (Shanyan SDK, not served by any registry): the listener for the result of the one-key login (the
 * token).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    /**
     * @param code   1000 on success, another code on failure
     * @param result the result as JSON text, or the failure message
     */
    void getOneKeyLoginStatus(int code, String result);
}
