package com.calvolio.andr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM connection: without a stored token WDRCContext fetches one from the server, keeps it and
 * connects with it; sign-out disconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatConnectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;

    @After
    public void tearDown() {
        // Logging out here also runs when an assertion failed midway, so the shared instance is
        // disconnected for the next test.
        WDRCContext.getInstance().logout();
        support.backend.stop();
    }

    @Test
    public void reconnectFetchesTheTokenAndConnectsThenLogoutDisconnects() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        support.answer("calvolio_uaas_api/v1/user/fetch_rongim_token",
                "{\"code\":200,\"result\":{\"imToken\":\"Stutor1\"}}");
        // An empty stored token is what sends reconnect to the server instead of reusing a kept
        // one.
        WDPreferenceUtils.setRongCloudTokenFromShared("");
        WDRCContext.getInstance().init(true);

        WDRCContext.getInstance().reconnect(true);

        // The token request is awaited by polling the backend's record rather than read at once.
        ServerTestSupport.advanceUntil(() -> support.backend.lastRequest("user/fetch_rongim_token") != null);
        StubBackend.Recorded request = support.backend.lastRequest("user/fetch_rongim_token");
        // The request must carry refresh=true and the S channel prefix; the chat tests use the
        // same S in front of learner ids.
        assertEquals("true", request.fields.get("refresh"));
        assertEquals("S", request.fields.get("channelPrefix"));
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
        // The token from the stubbed answer, Stutor1, must now be the stored one.
        assertEquals("Stutor1", WDPreferenceUtils.getRongCloudTokenFromShared());

        WDRCContext.getInstance().logout();
        MainLooperWait.until(() -> !WDRCContext.getInstance().isConnected());
        assertFalse(WDRCContext.getInstance().isConnecting());
        // Logout ends the connection but leaves the client object in place.
        assertTrue(WDRCContext.getInstance().getRongClient() != null);
    }
}
