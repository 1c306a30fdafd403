/*
 * Runs the real config fetch against a file-backed backend. setUp starts the backend on a
 * temporary folder and points the API host at it. answer writes the JSON the configs path will
 * return. The test waits on the main looper until the loaded flag is set and the saved copy is
 * readable, then checks both the in-memory values and the saved ones.
 */
package com.calvolio.andr.corelib.utils;

import static org.junit.Assert.assertEquals;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDSystemConfigsInfo;
import com.calvolio.andr.corelib.finals.WDServerFinals;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The system configs fetched at start are kept in the global config and marked loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigsTest {

    private static final String CONFIGS = "calvolio_uaas_api/v1/common/client/configs";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubBackend backend;

    @Before
    public void setUp() throws IOException {
        backend = new StubBackend(folder.getRoot());
        WDServerFinals.setWdJavaApiIp(backend.start());
        // Resets global state that a previous test may have left, so the loaded flag and the
        // fields checked below can only come from this fetch.
        WDApplication.getInstance().setConfigsInfo(new WDSystemConfigsInfo());
        WDAppConfigsInfo.getInstance().setIs_loaded_systemconfigs(false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void answer(String json) throws IOException {
        // The backend answers a path from a file of the same relative name plus .json under its
        // root, so the parent folders must exist before the write.
        File file = new File(folder.getRoot(), CONFIGS + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fetchedConfigsAreKeptAndSaved() throws IOException {
        // The unknown id shows that an extra entry does not keep the known ones from being stored.
        answer("{\"code\":200,\"codemsg\":\"ok\",\"result\":["
                + "{\"id\":\"POPON_HELPER_URL\",\"value\":\"https://help.example/\"},"
                + "{\"id\":\"service_heartbeet_frequency\",\"value\":\"15\"},"
                + "{\"id\":\"unknown_key\",\"value\":\"x\"}]}");

        WDCommonUtil.getSystemConfigs();
        MainLooperWait.until(() -> WDAppConfigsInfo.getInstance().is_loaded_systemconfigs()
                && WDPreferenceUtils.getConfigsInfoFromShared() != null);

        WDSystemConfigsInfo configs = WDApplication.getInstance().getConfigsInfo();
        assertEquals("https://help.example/", configs.popon_helper_url);
        assertEquals("15", configs.service_heartbeet_frequency);
        assertEquals("15", WDPreferenceUtils.getConfigsInfoFromShared().service_heartbeet_frequency);
    }
}
