/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (ShareSDK by Mob, not served by any
 * registry): hands out the platforms by name. See Platform: none is reachable here.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static boolean removeCookieOnAuthorize;

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }

    public static boolean isRemoveCookieOnAuthorize() {
        return removeCookieOnAuthorize;
    }
}
