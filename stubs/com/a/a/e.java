/*
 * Stand-in for the obfuscated logger library's com.a.a.e (no registry serves it under this name):
 * the logger's set-up by tag, as PoSplashsMainActivity calls it: e.a(tag) gives the settings, whose
 * a(int) is the number of stack methods shown, a(d) the level, b(int) the method offset and
 * a(String) the folder for log files. The app logs through its own WDL, so the settings are only
 * kept.
 */
package com.a.a;

public class e {

    public static class Settings {
        private final String tag;
        private int methodCount = 2;
        private d level = d.FULL;
        private int methodOffset;
        private String logFolder;

        Settings(String tag) {
            this.tag = tag;
        }

        public Settings a(int count) {
            methodCount = count;
            return this;
        }

        public Settings a(d logLevel) {
            level = logLevel;
            return this;
        }

        public Settings b(int offset) {
            methodOffset = offset;
            return this;
        }

        public Settings a(String folder) {
            logFolder = folder;
            return this;
        }
    }

    private static Settings settings;

    public static Settings a(String tag) {
        settings = new Settings(tag);
        return settings;
    }
}
