/*
 * Stand-in for ShareSDK's cn.sharesdk.facebook.Facebook (ShareSDK by Mob, not served by any
 * registry): the name ShareSDK.getPlatform knows this platform by.
 */
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
