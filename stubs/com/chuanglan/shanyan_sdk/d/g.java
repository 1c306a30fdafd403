/*
 * Stand-in for Shanyan one-key login's obfuscated com.chuanglan.shanyan_sdk.d.g (Shanyan SDK, not
 * served by any registry): the listener for the result of opening the one-key login page.
 */
package com.chuanglan.shanyan_sdk.d;

public interface g {
    /**
     * @param code   1000 on success, another code on failure
     * @param result the result as JSON text, or the failure message
     */
    void a(int code, String result);
}
