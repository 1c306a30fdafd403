/*
 * Opens the order history through its route and checks what it asks the server for and what it
 * shows. The support object logs in tutor1 and writes answers to a temporary folder. The route's
 * intent is read back from the application and used to build the screen, which then sends an
 * income page request and an order category page request. The test moves the clock on until the
 * returned order's learner name is on screen.
 */
package com.calvolio.andr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.server.order.OrderHistoryListActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order history (/server/order) pages income records on its first tab and interrupted and
 * badly rated orders on the others, and shows the orders the server returns.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerTestSupport support;

    @After
    public void tearDown() {
        // The backend that the support object started is stopped after the test.
        support.backend.stop();
    }

    @Test
    public void routeOpensTheHistoryAndListsOrders() throws Exception {
        // Creating the support object resets the app's stores and logs in tutor1 with a token
        // valid for 30 days.
        support = new ServerTestSupport(folder.getRoot());
        support.answer("calvolio_serveprovider2c_api/v1/serve_v2/user/orderCategoryPage",
                "{\"code\":200,\"result\":{\"totalItemsCount\":1,\"lastPage\":true,\"items\":[{\"id\":\"o1\","
                        + "\"sourceType\":\"ODCP\",\"createdAtStamp\":1700000000000,\"amount\":\"30\","
                        + "\"userServeBriefViewVTO\":{\"userId\":\"l1\",\"userNickName\":\"Lena\"}}]}}");

        // greenChannel: arouter-api's own route tables (interceptor service) are not on the test class path
        ARouter.getInstance().build("/server/order").greenChannel().navigation(WDApplication.getApp());
        // Navigation from the application context records the start on the application, so the
        // intent is read from there and the screen is built from it.
        Intent intent = ServerTestSupport.nextStarted();
        assertEquals(OrderHistoryListActivity.class.getName(), intent.getComponent().getClassName());
        OrderHistoryListActivity activity = Robolectric.buildActivity(OrderHistoryListActivity.class, intent).setup().get();

        StubBackend.Recorded income = support.await("serve_v2/user/incomeRecordPage");
        // The income request carries the id of the logged-in user that the support object set.
        assertEquals("tutor1", income.fields.get("userId"));
        StubBackend.Recorded orders = support.await("serve_v2/user/orderCategoryPage");
        // The order category request is sent without a sourceType field.
        assertNull(orders.fields.get("sourceType"));
        // advanceUntil moves the clock on 500 ms at a time until the name from the answer's
        // userServeBriefViewVTO appears.
        ServerTestSupport.advanceUntil(() -> ServerTestSupport.shows(activity, "Lena"));
        assertTrue(ServerTestSupport.shows(activity, "Lena"));
    }
}
