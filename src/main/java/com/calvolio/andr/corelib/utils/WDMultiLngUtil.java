/*
 * Picks the locale the interface should use and applies it to a Context. The language name stored
 * in the application's user info wins, and when it is empty the system's first locale is used.
 * getAppLocale maps that name to a Locale. attachBaseContext builds a new Context from a copy of
 * the configuration, while setConfiguration changes the given Context's own resources in place.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;

import java.util.Locale;

/**
 * 应用内语言：用户选的界面语言（WDUserBasicDetailInfo.currentLanguage）优先，否则用系统语言
 */
public class WDMultiLngUtil {

    /**
     * 系统语言
     */
    public static Locale getLngLocale() {
        // Resources.getSystem() gives the device-wide configuration, not one this class may
        // already have changed on an app Context.
        Configuration configuration = Resources.getSystem().getConfiguration();
        // From Android N the configuration holds a locale list whose first entry is the preferred
        // one; earlier releases have only the single locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * 界面应使用的语言
     */
    private static Locale getAppLocale() {
        String language = null;
        // Before the application instance exists, language stays null and the system locale is
        // returned.
        if (WDApplication.getInstance() != null) {
            language = WDApplication.getInstance().getUserInfo().currentLanguage;
        }
        if (TextUtils.isEmpty(language)) {
            return getLngLocale();
        }
        switch (language) {
            case "Chinese":
                return Locale.SIMPLIFIED_CHINESE;
            case "Japanese":
                return Locale.JAPANESE;
            case "Korean":
                return Locale.KOREAN;
            case "Spanish":
                return new Locale("es");
            case "Vietnamese":
                return new Locale("vi");
            case "Russian":
                return new Locale("ru");
            case "French":
                return Locale.FRENCH;
            case "German":
                return Locale.GERMAN;
            // Any name not matched above, including a differently cased one such as "chinese",
            // falls back to English rather than to the system locale.
            default:
                return Locale.ENGLISH;
        }
    }

    /**
     * 给 Activity 的 Context 套上界面语言
     */
    public static Context attachBaseContext(Context context) {
        // The configuration is copied so the context's current one is left unchanged; only the
        // returned Context carries the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getAppLocale());
        return context.createConfigurationContext(configuration);
    }

    /**
     * 把界面语言写回给定 Context 的资源配置
     */
    @SuppressWarnings("deprecation")
    public static void setConfiguration(Context context) {
        Resources resources = context.getResources();
        // This is the resources' live configuration object, so setLocale changes it directly and
        // updateConfiguration then makes the resources use it.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getAppLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
