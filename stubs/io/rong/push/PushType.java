/*
 * Stand-in for RongCloud IM's io.rong.push.PushType (RongCloud push, not served by any registry):
 * the channel a push came through, named as the push broadcast names it.
 */
package io.rong.push;

public class PushType {
    public static final PushType RONG = new PushType("RONG");

    private final String name;

    public PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
