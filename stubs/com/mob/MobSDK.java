/*
 * Stand-in for Mob's com.mob.MobSDK (the base of ShareSDK; not served by any registry): the SDK's
 * start with the app key and secret. The stand-in keeps them; nothing is sent anywhere.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static String appKey;
    private static String appSecret;

    public static void init(Context context, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }
}
