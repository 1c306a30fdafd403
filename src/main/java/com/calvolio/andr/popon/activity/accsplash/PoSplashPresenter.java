package com.calvolio.andr.popon.activity.accsplash;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.calvolio.andr.popon.service.jpush.JPushManager;

/**
 * Presenter of the splash screen. For a saved login it ties the device's push registration and
 * push alias to the user.
 */
public class PoSplashPresenter implements PoSplashContract.SplashPresenter {

    private Context context;
    private PoSplashContract.SplashView view;

    public PoSplashPresenter(Context context, PoSplashContract.SplashView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
    }

    /**
     * Binds the device's registration id to the user; without one yet, nothing is sent.
     */
    @Override
    public void bindUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        JPushManager.getInstance().bindJPush(userId,
                JPushInterface.getRegistrationID(context.getApplicationContext()));
    }

    /**
     * An empty id sets the logged-in user's id as the push alias.
     */
    @Override
    public void setPushAlias(String platformId) {
        JPushManager.getInstance().setAlias(context, platformId);
    }
}
