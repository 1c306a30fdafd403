/*
 * Stand-in for Shanyan one-key login's com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
 * (Shanyan SDK, not served by any registry): the listener for the result of opening the one-key
 * login page.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    /**
     * @param code   1000 on success, another code on failure
     * @param result the result as JSON text, or the failure message
     */
    void getOpenLoginAuthStatus(int code, String result);
}
