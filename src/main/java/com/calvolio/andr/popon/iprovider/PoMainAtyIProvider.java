/*
 * ARouter service at "/po/mainatyipro". changeTribe turns two recognised tribe selections into
 * MainAtyData events on the Otto bus. showUpdata compares a fixed local version number with the
 * server's minimum compatible version and opens a forced update screen when the local version is
 * lower.
 */
package com.calvolio.andr.popon.iprovider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.MainAtyData;
import com.calvolio.andr.corelib.iprovider.WDPoMainIProvider;
import com.calvolio.andr.popon.activity.main.PoUpdateActivity;

/**
 * 主界面提供者 实现WDPoMainIProvider
 */
@Route(path = "/po/mainatyipro")
public class PoMainAtyIProvider implements WDPoMainIProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void changeTribe(String selectTribe, Context context) {
        // TextUtils.equals accepts null, so a null or unknown selection posts nothing.
        if (TextUtils.equals(selectTribe, "SELECT_TRIBE_3")) {
            MainAtyData data = new MainAtyData();
            data.type = "SELECT_TRIBE_3";
            OttoBus.getInstance().post(data);
        } else if (TextUtils.equals(selectTribe, "SELECT_TRIBE_2")) {
            MainAtyData data = new MainAtyData();
            data.type = "SELECT_TRIBE_2";
            OttoBus.getInstance().post(data);
        }
    }

    @Override
    public void showUpdata(String type, Context context) {

        String strVersion = WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android;
        // The local version is fixed at "4" and is compared as an integer, not read from the
        // package.
        String versionName = "4";

        // With strVersion "5", 4 < 5 opens PoUpdateActivity in forced mode. With "4" or lower,
        // nothing happens. A non-integer value such as "4.1" makes parseInt throw
        // NumberFormatException. The type and context parameters are not used.
        if (!TextUtils.isEmpty(strVersion) && Integer.parseInt(versionName) < Integer.parseInt(strVersion)) {
            //Force Update
            PoUpdateActivity.start(WDApplication.getApp().getApplicationContext(), true);
        }
    }
}
