/*
 * Stand-in for Shanyan one-key login's com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
 * (Shanyan SDK, not served by any registry): the listener for the result of reading this phone's
 * number (pre-login).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    /**
     * @param code   1000 on success, another code on failure
     * @param result the result as JSON text, or the failure message
     */
    void getPhoneInfoStatus(int code, String result);
}
