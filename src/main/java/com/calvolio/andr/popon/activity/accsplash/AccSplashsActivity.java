/*
 * Concrete splash screen reached through the "/po/accsplash" route; it keeps all startup behaviour
 * of PoSplashsMainActivity and leaves both subclass hooks empty.
 */
package com.calvolio.andr.popon.activity.accsplash;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/po/accsplash")
public class AccSplashsActivity extends PoSplashsMainActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void navigateToLogin() {

    }

    @Override
    public void initAfterConfig() {

    }
}
