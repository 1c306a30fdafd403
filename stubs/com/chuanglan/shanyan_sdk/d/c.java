/*
 * Stand-in for Shanyan one-key login's obfuscated com.chuanglan.shanyan_sdk.d.c (Shanyan SDK, not
 * served by any registry): the listener for the result of reading this phone's number (pre-login).
 */
package com.chuanglan.shanyan_sdk.d;

public interface c {
    /**
     * @param code   1000 on success, another code on failure
     * @param result the result as JSON text, or the failure message
     */
    void a(int code, String result);
}
