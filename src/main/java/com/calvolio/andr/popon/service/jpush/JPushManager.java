package com.calvolio.andr.popon.service.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDThirdTokenResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDL;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Joins the logged-in user to JPush: starts the push service, sets the user's alias and tells the
 * backend which device registration id belongs to the user. The tag, alias and mobile-number
 * results of MyJPushMessageReceiver come back here and are logged.
 */
public class JPushManager {
    private static final String TAG = "JPushManager";

    private static JPushManager instance;

    /**
     * Each alias request carries its own sequence number, so its result can be told apart.
     */
    private int sequence = 0;

    private JPushManager() {
    }

    public static synchronized JPushManager getInstance() {
        if (instance == null) {
            instance = new JPushManager();
        }
        return instance;
    }

    /**
     * Starts the push service. Used for a saved login, where the device is already bound.
     */
    public void initPush(Context context) {
        try {
            JPushInterface.init(context.getApplicationContext());
        } catch (Exception e) {
            WDL.e(TAG, "initPush: ", e);
        }
    }

    /**
     * Called after a fresh login: starts the push service, sets the alias to the user id and binds
     * the registration id. When JPush has no registration id yet, the binding waits for its
     * REGISTRATION broadcast (MyJPushReceiver checks the flag set here).
     */
    public void register(Context context) {
        initPush(context);
        setAlias(context, "");
        String registrationId = JPushInterface.getRegistrationID(context.getApplicationContext());
        if (TextUtils.isEmpty(registrationId)) {
            WDAppConfigsInfo.getInstance().setBindJPush(true);
        } else {
            bindJPush(WDApplication.getInstance().getLoginUserId(), registrationId);
        }
    }

    /**
     * An empty alias means the logged-in user's id. With no user logged in nothing is set.
     */
    public void setAlias(Context context, String alias) {
        String target = TextUtils.isEmpty(alias) ? WDApplication.getInstance().getLoginUserId() : alias;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        sequence++;
        JPushInterface.setAlias(context.getApplicationContext(), sequence, target);
    }

    /**
     * Tells the backend that this device's push registration id belongs to the user.
     */
    public void bindJPush(String userId, String registrationId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(registrationId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("registrationId", registrationId);
        params.put("platform", "android");
        WDMainHttp.getInstance().postRegistrationID(params, new WDBaseCallback<WDThirdTokenResponse>() {
            @Override
            public void onResponseResult(Call<WDThirdTokenResponse> call, Response<WDThirdTokenResponse> response) {
                // A refused binding is retried on the next REGISTRATION broadcast.
                if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
                    WDAppConfigsInfo.getInstance().setBindJPush(true);
                }
            }

            @Override
            public void onFailureResult(Call<WDThirdTokenResponse> call, Throwable t) {
                WDAppConfigsInfo.getInstance().setBindJPush(true);
                WDL.e(TAG, "postRegistrationID onFailure: ", t);
            }
        });
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("tag", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("mobile number", jPushMessage);
    }

    private void logResult(String operation, JPushMessage jPushMessage) {
        if (jPushMessage == null) {
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            WDL.i(TAG, operation + " done, sequence=" + jPushMessage.getSequence());
        } else {
            WDL.e(TAG, operation + " failed, sequence=" + jPushMessage.getSequence()
                    + ", errorCode=" + jPushMessage.getErrorCode());
        }
    }
}
