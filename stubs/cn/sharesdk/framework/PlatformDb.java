/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK by Mob, not served by any
 * registry): the authorization a platform holds. No sign-in service is reachable here, so it
 * never holds one: every value is empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    /** The stored authorization as JSON; "" when there is none. */
    public String exportData() {
        return "";
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
