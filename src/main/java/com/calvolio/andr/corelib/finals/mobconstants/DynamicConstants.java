/*
 * Maps each dynamic visibility scope to the string key that getkey returns: Open is "1" and Follow
 * is "2".
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * Dynamic Finals
 */
public class DynamicConstants {

    /**
     * 动态的可见范围
     */
    public enum DynamicScope {
        Open("1"),
        Follow("2");

        private final String key;

        DynamicScope(String key) {
            this.key = key;
        }

        public String getkey() {
            return key;
        }
    }
}
