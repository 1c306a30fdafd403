/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (ShareSDK by Mob, not served by any
 * registry): the name ShareSDK.getPlatform knows this platform by.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
