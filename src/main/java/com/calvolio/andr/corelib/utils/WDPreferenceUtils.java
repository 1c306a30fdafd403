/*
 * Static helpers over SharedPreferences, all reached through WDApplication.getApp(). The typed get
 * and set pairs use the default preferences file, while user info, system configs and one token
 * each live in their own named file. Writes go through apply, so the in-memory value changes at
 * once and the disk write happens later. The JSON getters parse with Gson and also push the result
 * into WDApplication.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDSystemConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;

public class WDPreferenceUtils {

    /**
     * Each call fetches the default preferences again; the getters return defValue when the key is
     * absent.
     */
    public static String getPrefString(String key, String defValue) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        return settings.getString(key, defValue);
    }

    public static void setPrefString(String key, final String value) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        // apply updates memory immediately, so a read in the same process right after this sees
        // the new value.
        settings.edit().putString(key, value).apply();
    }
    public static boolean getPrefBoolean(String key, boolean defValue) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        return settings.getBoolean(key, defValue);
    }

    /**
     * Tells an absent key apart from one that holds the same value as a getter's default.
     */
    public static boolean hasKey(String key) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        return settings.contains(key);
    }

    public static void setPrefBoolean(String key, final boolean value) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        settings.edit().putBoolean(key, value).apply();
    }
    public static void setPrefInt(String key, final int value) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        settings.edit().putInt(key, value).apply();
    }
    public static int getPrefInt(String key, int defValue) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        return settings.getInt(key, defValue);
    }
    public static void setPrefFloat(String key, final float value) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        settings.edit().putFloat(key, value).apply();
    }

    public static float getPrefFloat(String key, float defValue) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        return settings.getFloat(key, defValue);
    }

    public static void setPrefLong(String key, final long value) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        settings.edit().putLong(key, value).apply();
    }
    public static long getPrefLong(String key, long defValue) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        return settings.getLong(key, defValue);
    }

    /**
     * 清除 Pref
     *
     * @param context
     */
    public static void clearPreference(Context context, SharedPreferences preferences) {
        // Clears every entry of the preferences object passed in, which is not necessarily the
        // default file.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * 保存用户信息
     *
     * @param cinfo
     */
    public static void setUserInfoFromShared(String cinfo) {
        SharedPreferences sharedPreferences = WDApplication.getApp().getSharedPreferences(WDPreferenceConstants.WD_SHARED_USERINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!TextUtils.isEmpty(cinfo)) {
            // The first apply commits the clear, then the put on the same editor commits only the
            // string, so the file ends up holding just WD_USER_INFO. Null or empty input leaves
            // the file empty.
            editor.clear().apply();
            editor.putString(WDPreferenceConstants.WD_USER_INFO, cinfo).apply();
        } else {
            editor.clear().apply();
        }
    }


    /**
     * 从SP中获取当前用户信息
     *
     * @return
     */
    public static WDUserBasicDetailInfo getUserInfoFromShared() {
        SharedPreferences sharedPreferences = WDApplication.getApp().getSharedPreferences(WDPreferenceConstants.WD_SHARED_USERINFO,
                Context.MODE_PRIVATE);
        // 用户信息
        String userstr = sharedPreferences.getString(WDPreferenceConstants.WD_USER_INFO, null);
        if (!TextUtils.isEmpty(userstr)) {
            // Each successful read also replaces the user info that WDApplication holds; malformed
            // JSON makes Gson throw here.
            WDUserBasicDetailInfo userBasicDetailInfo = new Gson().fromJson(userstr, WDUserBasicDetailInfo.class);
            WDApplication.getInstance().setUserInfo(userBasicDetailInfo);
            return userBasicDetailInfo;
        }
        // Returned when nothing is stored or the stored string is empty.
        return null;
    }

    public static WDSystemConfigsInfo getConfigsInfoFromShared() {
        SharedPreferences sharedPreferences = WDApplication.getApp().getSharedPreferences(
                WDPreferenceConstants.WD_SHARED_CONFIGSINFO, Context.MODE_PRIVATE);
        String configsInfoStr = sharedPreferences.getString(
                WDPreferenceConstants.WD_CONFIGS_INFO, null);
        // Same flow as getUserInfoFromShared, with WDApplication receiving the configs instead.
        if (!TextUtils.isEmpty(configsInfoStr)) {
            WDSystemConfigsInfo configsInfo = new Gson().fromJson(configsInfoStr, WDSystemConfigsInfo.class);
            WDApplication.getInstance().setConfigsInfo(configsInfo);
            return configsInfo;
        }
        return null;
    }

    public static void setConfigsInfoFromShared(String cInfoStr) {
        SharedPreferences sharedPreferences = WDApplication.getApp().getSharedPreferences(
                WDPreferenceConstants.WD_SHARED_CONFIGSINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clear-then-put, as in setUserInfoFromShared, keeps the file to the single
        // WD_CONFIGS_INFO entry.
        if (!TextUtils.isEmpty(cInfoStr)) {
            editor.clear().apply();
            editor.putString(WDPreferenceConstants.WD_CONFIGS_INFO, cInfoStr).apply();
        } else {
            editor.clear().apply();
        }
    }

    public static String getRongCloudTokenFromShared() {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file if another process changed
        // it.
        SharedPreferences sharedPreferences = WDApplication.getApp()
                .getSharedPreferences(WDPreferenceConstants.WD_RONGCLOUD_TOKEN, Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString(WDPreferenceConstants.WD_RONGCLOUD_TOKEN, null);
    }

    public static void setRongCloudTokenFromShared(String token) {
        SharedPreferences sharedPreferences = WDApplication.getApp().getSharedPreferences(
                WDPreferenceConstants.WD_RONGCLOUD_TOKEN, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!TextUtils.isEmpty(token)) {
            editor.clear().apply();
            editor.putString(WDPreferenceConstants.WD_RONGCLOUD_TOKEN, token).apply();
        } else {
            editor.clear().apply();
        }
    }

    public static void setQiNiuTokenFromShared(String token) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        if (!TextUtils.isEmpty(token)) {
            // The expiry is the current time in ms plus a fixed offset; for example, at time T the
            // stored value is T + 1471228928.
            long expired = System.currentTimeMillis() + 1471228928L;
            // Token and expiry are written in two separate edits.
            sp.edit().putString(WDPreferenceConstants.WD_QINIU_TOKEN, token).apply();
            sp.edit().putLong(WDPreferenceConstants.WD_QINIU_TOKEN_EXPIRED, expired).apply();
        } else {
            // Clearing stores the same values the getters return by default, so a cleared token
            // and one never set read back alike.
            sp.edit().putString(WDPreferenceConstants.WD_QINIU_TOKEN, "").apply();
            sp.edit().putLong(WDPreferenceConstants.WD_QINIU_TOKEN_EXPIRED, 0).apply();
        }
    }

    public static String getQiNiuTokenFromShared() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        // Returns the empty string when no token is stored.
        return settings.getString(WDPreferenceConstants.WD_QINIU_TOKEN, "");
    }

    public static long getQiNiuTokenExpiredFromShared() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WDApplication.getApp());
        return settings.getLong(WDPreferenceConstants.WD_QINIU_TOKEN_EXPIRED, 0);
    }

}
