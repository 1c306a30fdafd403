/*
 * Stand-in for Shanyan one-key login's obfuscated com.chuanglan.shanyan_sdk.d.f (Shanyan SDK, not
 * served by any registry): the listener for the result of the one-key login (the token).
 */
package com.chuanglan.shanyan_sdk.d;

public interface f {
    /**
     * @param code   1000 on success, another code on failure
     * @param result the result as JSON text, or the failure message
     */
    void a(int code, String result);
}
