/*
 * Checks that the running application object is WDApp and that WDApplication.getInstance returns
 * that same object, then that an analytics event sent through SensorsTrackUtils reaches the
 * Sensors SDK. The test installs a track callback that records event names and waits for the event
 * to appear. tearDown removes the callback so later tests on the SDK's shared instance don't keep
 * recording.
 */
package com.calvolio.andr.popon.app;

import static org.junit.Assert.assertSame;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.popon.external.SensorsTrackUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The manifest's application is WDApp; its start hands analytics calls to the Sensors SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAppTest {

    @After
    public void tearDown() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(null);
    }

    @Test
    public void analyticsCallsGoToTheSensorsSdk() {
        assertSame(RuntimeEnvironment.getApplication(), WDApp.getInstance());
        assertSame(WDApp.getInstance(), WDApplication.getInstance());
        // A CopyOnWriteArrayList, because the callback adds names on the SDK's thread while until
        // reads the list on the test thread.
        final List<String> tracked = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((eventName, properties) -> {
            tracked.add(eventName);
            return true;
        });

        SensorsTrackUtils.getInstance().setSensorDataTrack("PTOpenScreen");

        // the SDK handles each call on its own task thread
        MainLooperWait.until(() -> tracked.contains("PTOpenScreen"));
    }
}
