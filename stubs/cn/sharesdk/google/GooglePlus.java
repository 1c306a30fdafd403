/*
 * Stand-in for ShareSDK's cn.sharesdk.google.GooglePlus (ShareSDK by Mob, not served by any
 * registry): the name ShareSDK.getPlatform knows this platform by.
 */
package cn.sharesdk.google;

public class GooglePlus {
    public static final String NAME = "GooglePlus";
}
