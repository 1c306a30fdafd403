/*
 * Reads the debug-toast switch from a system property on each call; if the property is absent or
 * holds anything but "true" (in any case), the result is false.
 */
package com.calvolio.andr.corelib.finals;

/**
 * 调试开关
 */
public class WDDebugConfig {

    /**
     * 启动时读取的系统属性，为 true 时显示仅供调试的提示
     */
    public static final String PROP_TOAST_DEBUG = "wd.toast.debug";

    /**
     * 是否显示调试提示
     */
    public static boolean getToast_IsDebug() {
        return Boolean.parseBoolean(System.getProperty(PROP_TOAST_DEBUG, "false"));
    }
}
