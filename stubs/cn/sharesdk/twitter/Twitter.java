/*
 * Stand-in for ShareSDK's cn.sharesdk.twitter.Twitter (ShareSDK by Mob, not served by any
 * registry): the name ShareSDK.getPlatform knows this platform by.
 */
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
