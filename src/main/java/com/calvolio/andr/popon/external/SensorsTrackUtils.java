/*
 * Wraps the analytics SDK's shared instance behind a lazily created singleton that holds no state
 * of its own. Each method builds its input, often by serializing a model to JSON with Gson and
 * reparsing it as a JSONObject, then forwards it to SensorsDataAPI. Every SDK call is wrapped so
 * that any exception is logged through WDL and never reaches the caller, and the getters return
 * null when that happens. Identity moves through login and then setLogout. Screen-view timing
 * needs setCommonScreenPageBegin followed by setCommonScreenPageEnd, and both use the same event
 * name.
 */
package com.calvolio.andr.popon.external;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.sensorstrack.BaseSensorsModel;
import com.calvolio.andr.corelib.entity.sensorstrack.SensorUserInfo;
import com.calvolio.andr.corelib.utils.WDL;

import org.json.JSONObject;

public class SensorsTrackUtils {
    private final static String TAG = "SensorsTrackUtils";

    private SensorsTrackUtils() {
    }

    private static SensorsTrackUtils mInstance;

    /**
     * Created on the first call. The class has no instance fields, so every instance would behave
     * the same.
     */
    public static SensorsTrackUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SensorsTrackUtils();
        }
        return mInstance;
    }

    /**
     * Track Installation
     */
    public void setInstallation() {
        try {
            JSONObject properties = new JSONObject();
            // Tags the install event with the application's UTM source value, so installs can be
            // grouped by market.
            properties.put("PTUtmMarketName", WDApplication.getInstance().getmUtmSource());
            SensorsDataAPI.sharedInstance().trackInstallation("PTAppInstall", properties);
        } catch (Exception e) {
            WDL.e(TAG, "setInstallation: ", e);
        }
    }

    /**
     * Track ID
     *
     * @param uid
     */
    @Deprecated
    public void setIdByIdentify(String uid) {
        try {
            SensorsDataAPI.sharedInstance().identify(uid);
        } catch (Exception e) {
            WDL.e(TAG, "setIdByUser: ", e);
        }
    }

    /**
     * Track Login ID
     *
     * @param uid
     */
    public void login(String uid) {
        try {
            SensorsDataAPI.sharedInstance().login(uid);
        } catch (Exception e) {
            WDL.e(TAG, "setIdByUserAndDevice: ", e);
        }
    }

    public void setLogout() {
        try {
            // Flushing first sends any queued events while they are still tied to the logged-in
            // id, before logout clears it.
            SensorsDataAPI.sharedInstance().flush();
            SensorsDataAPI.sharedInstance().logout();
        } catch (Exception e) {
            WDL.e(TAG, "setLogout: ", e);
        }
    }

    public String getAnonymousId() {
        try {
            return SensorsDataAPI.sharedInstance().getAnonymousId();
        } catch (Exception e) {
            WDL.e(TAG, "getSensorId: ", e);
            // Callers must expect null here whenever the SDK call fails.
            return null;
        }
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(SensorUserInfo userInfo) {
        try {
            Gson gson = new Gson();
            // Gson leaves out null fields by default, so any property that is null in userInfo is
            // not sent and profileSet does not overwrite it. Field names become the property keys.
            JSONObject jsonObject = new JSONObject(gson.toJson(userInfo));
            SensorsDataAPI.sharedInstance().profileSet(jsonObject);
        } catch (Exception e) {
            WDL.e(TAG, "setUserInfo", e);
        }
    }

    /**
     * 通过他的属性设置没有设置值的用户设置值, 相较于 profileSet 不会覆盖原有的属性
     *
     * @param property
     * @param object
     */
    public void setUserInfoOnce(String property, Object object) {
        // An empty value is skipped only when it is an empty String. Non-string values such as
        // Integer 0 pass through and are sent.
        if (object == null || "".equals(object)) {
            return;
        }
        try {
            SensorsDataAPI.sharedInstance().profileSetOnce(property, object);
        } catch (Exception e) {
            WDL.e(TAG, "setUserInfoOnce", e);
        }
    }

    /**
     * 公共屏幕浏览事件(进页面调用)
     */
    public void setCommonScreenPageBegin() {
        try {
            // Starts a timer under "ViewScreenPage". setCommonScreenPageEnd must end the timer
            // under the same name to record the duration.
            SensorsDataAPI.sharedInstance().trackTimerBegin("ViewScreenPage");
        } catch (Exception e) {
            WDL.e(TAG, "setCommonScreenPageBegin", e);
        }
    }

    /**
     * 公共屏幕浏览事件
     */
    public void setCommonScreenPageEnd(BaseSensorsModel baseSensorsModel) {
        try {
            Gson gson = new Gson();
            // The model's serialized fields become the properties attached to the timed screen
            // event.
            JSONObject jsonObject = new JSONObject(gson.toJson(baseSensorsModel));
            SensorsDataAPI.sharedInstance().trackTimerEnd("ViewScreenPage", jsonObject);
        } catch (Exception e) {
            WDL.e(TAG, "setCommonScreenPageEnd", e);
        }
    }

    /**
     * 上报带属性的事件, 属性对象转为 JSON
     *
     * @param eventName
     * @param sensorsBaseEvent
     */
    public void setSensorDataTrack(String eventName, Object sensorsBaseEvent) {
        // A null or empty event name, or a missing properties object, drops the event silently.
        if (TextUtils.isEmpty(eventName) || sensorsBaseEvent == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(gson.toJson(sensorsBaseEvent));
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (Exception e) {
            WDL.e(TAG, "setSensorDataTrack " + eventName + ":", e);
        }
    }

    /**
     * 上报不带属性的事件
     *
     * @param eventName
     */
    public void setSensorDataTrack(String eventName) {
        if (TextUtils.isEmpty(eventName)) return;
        try {
            SensorsDataAPI.sharedInstance().track(eventName);
        } catch (Exception e) {
            WDL.e(TAG, "setSensorDataTrack " + eventName + ":", e);
        }
    }

    /**
     * 动态公共属性
     */
    public void registerDynamicSuperProperties() {
        // The SDK calls this callback when events are tracked, so each of those events gets
        // "identity" set to "2" at the time it is sent.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    return new JSONObject().put("identity", "2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only if put throws, and in that case no dynamic properties are added.
                return null;
            }
        });
    }


    public String getDistinctId() {
        try {
            // Like getAnonymousId, this returns null when the SDK call throws.
            return SensorsDataAPI.sharedInstance().getDistinctId();
        } catch (Exception e) {
            WDL.e(TAG, "getDistinctId: ", e);
            return null;
        }
    }
}
