/*
 * Stand-in for Mob's obfuscated com.mob.b (MobSDK, the base of ShareSDK; not served by any
 * registry): the SDK's start with the app key and secret. The stand-in keeps them; nothing is
 * sent anywhere.
 */
package com.mob;

import android.content.Context;

public class b {
    private static String appKey;
    private static String appSecret;

    public static void a(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }
}
