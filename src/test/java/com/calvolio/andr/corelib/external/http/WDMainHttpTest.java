/*
 * Starts a StubBackend over a temporary folder for each test, points WDMainHttp at its address,
 * sends real requests and reads what arrived. answer() writes a file at the request path plus a
 * suffix: .json sets the body, .status the HTTP code and .headers the response headers. Result
 * records a callback's outcome and whether it ran on the main looper, and MainLooperWait.until
 * waits until done is set. setUp stores a new empty user, so token fields start blank, and
 * tearDown stops the backend.
 */
package com.calvolio.andr.corelib.external.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.WDResultStringResponse;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WDMainHttp requests reach the backend stand-in and their answers come back to the callback on
 * the main thread; an expired token is refreshed before the request goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class WDMainHttpTest {

    private static final String REGIST_CHECK = "calvolio_uaas_api/v1/account/registCheck";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubBackend backend;

    /** What one callback received. */
    private static class Result<T> implements Callback<T> {
        /**
         * response, failure and onMain are written before done, so they are already set once done
         * reads true.
         */
        Response<T> response;
        Throwable failure;
        boolean onMain;
        /**
         * Volatile because the wait reads it while the callback may set it.
         */
        volatile boolean done;

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            this.response = response;
            // Records whether the callback ran on the main looper.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            failure = t;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    @Before
    public void setUp() throws IOException {
        backend = new StubBackend(folder.getRoot());
        // start() returns the address that becomes the API base for WDMainHttp.
        WDServerFinals.setWdJavaApiIp(backend.start());
        // A new empty user, so no token is left over from an earlier test.
        WDApplication.getInstance().setUserInfo(new WDUserBasicDetailInfo());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void answer(String path, String suffix, String content) throws IOException {
        File file = new File(folder.getRoot(), path + suffix);
        // Creates the folders for a nested request path before the file is written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private Result<WDBaseBeanJava> registCheck() {
        Map<String, String> params = new HashMap<>();
        params.put("acc", "tutor@example.com");
        Result<WDBaseBeanJava> result = new Result<>();
        WDMainHttp.getInstance().postRegistCheck(params, result);
        MainLooperWait.until(() -> result.done);
        return result;
    }

    @Test
    public void requestReachesBackendAndAnswerArrivesOnMainThread() {
        // Set after setUp, so it must come back in the A-Token-Header of the request.
        WDApplication.getInstance().getUserInfo().accessToken = "token-1";

        Result<WDBaseBeanJava> result = registCheck();

        assertTrue(result.onMain);
        // No answer file was written, and the body still reports code 200.
        assertEquals(200, result.response.body().code);
        StubBackend.Recorded request = backend.lastRequest(REGIST_CHECK);
        assertEquals("POST", request.method);
        assertEquals("tutor@example.com", request.fields.get("acc"));
        assertEquals("token-1", request.header("A-Token-Header"));
    }

    @Test
    public void bodyWithAnotherCodeReachesTheCallback() throws IOException {
        answer(REGIST_CHECK, ".json", "{\"code\":713,\"codemsg\":\"taken\"}");

        Result<WDBaseBeanJava> result = registCheck();

        // A body code other than 200 still counts as HTTP success and comes to onResponse
        // unchanged.
        assertTrue(result.response.isSuccessful());
        assertEquals(713, result.response.body().code);
        assertEquals("taken", result.response.body().codemsg);
    }

    @Test
    public void httpErrorReachesTheCallbackAsResponse() throws IOException {
        answer(REGIST_CHECK, ".status", "500");

        Result<WDBaseBeanJava> result = registCheck();

        assertTrue(result.onMain);
        // An HTTP 500 comes to onResponse as an unsuccessful response, not to onFailure.
        assertFalse(result.response.isSuccessful());
        assertEquals(500, result.response.code());
    }

    @Test
    public void transportFailureReachesOnFailureOnMainThread() {
        // With the backend stopped the connection fails, so onFailure gets an IOException on the
        // main thread.
        backend.stop();

        Result<WDBaseBeanJava> result = registCheck();

        assertTrue(result.onMain);
        assertNull(result.response);
        assertTrue(result.failure instanceof IOException);
    }

    @Test
    public void sessionEndedAnswerCallsTheApiExitListener() throws IOException {
        // A 401 status makes WDBaseCallback call the registered exit listener.
        answer(REGIST_CHECK, ".status", "401");
        final boolean[] exited = {false};
        WDBaseCallback.setIApiExit(() -> exited[0] = true);
        final boolean[] done = {false};
        try {
            WDMainHttp.getInstance().postRegistCheck(new HashMap<>(), new WDBaseCallback<WDBaseBeanJava>() {
                @Override
                public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                    done[0] = true;
                }

                @Override
                public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                    done[0] = true;
                }
            });
            MainLooperWait.until(() -> done[0]);
        } finally {
            // The listener is static, so it is cleared even on failure to keep it out of other
            // tests.
            WDBaseCallback.setIApiExit(null);
        }
        assertTrue(exited[0]);
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheRequestGoesOut() throws IOException {
        WDUserBasicDetailInfo user = WDApplication.getInstance().getUserInfo();
        user.userId = "42";
        user.accessToken = "old-access";
        user.refreshToken = "old-refresh";
        // An expiry time of now makes the token already expired when the request is sent.
        user.tokenExpiresnIn = System.currentTimeMillis();
        String refreshPath = "calvolio_uaas_api/v1/account/user_token_refresh";
        answer(refreshPath, ".json", "{\"code\":200,\"codemsg\":\"ok\",\"success\":true}");
        // Ten days ahead: 10 × 86400000 ms per day.
        long expires = System.currentTimeMillis() + 10L * 86400000L;
        answer(refreshPath, ".headers", "A-Token-Header: new-access\nR-Token-Header: new-refresh\n"
                + "A-Token-Expired-Header: " + expires + "\n");

        Result<WDResultStringResponse> result = new Result<>();
        WDMainHttp.getInstance().getQiNiuToken(null, result);
        MainLooperWait.until(() -> result.done);

        List<StubBackend.Recorded> requests = backend.requests();
        // Exactly two requests: the refresh with the old refresh token and the user id, then the
        // token fetch with the new access token.
        assertEquals(2, requests.size());
        assertEquals("/" + refreshPath, requests.get(0).path);
        assertEquals("old-refresh", requests.get(0).header("R-Token-Header"));
        assertEquals("42", requests.get(0).fields.get("userId"));
        assertEquals("/calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", requests.get(1).path);
        assertEquals("new-access", requests.get(1).header("A-Token-Header"));
        // The stored user object is the same one, updated in place with the new tokens and expiry.
        assertSame(user, WDApplication.getInstance().getUserInfo());
        assertEquals("new-refresh", user.refreshToken);
        assertEquals(expires, user.tokenExpiresnIn);
    }
}
