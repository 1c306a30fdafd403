/*
 * Parses fixed JSON answers with a plain Gson into the response classes and checks where each
 * field lands. The cases are a paged list answer, an error answer without a result, a success with
 * a nested order, and a tag group whose items are WDIdentify values. No Android runner is needed
 * because only Gson runs.
 */
package com.calvolio.andr.corelib.entity.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeGrabOrderResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.SearchNormalRsp;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * Backend answers read the way the HTTP layer's Gson converter reads them: nested lists and
 * beans land in the response classes under the names the screens read.
 */
public class ResponseParseTest {

    private final Gson gson = new Gson();

    @Test
    public void pagedAnswerFillsItsNestedListAndCodedValues() {
        // The user sits at result.items[0], and sex and nativeLanguage are nested coded values.
        SearchNormalRsp rsp = gson.fromJson("{\"code\":200,\"result\":{\"totalItemsCount\":7,\"lastPage\":true,"
                + "\"items\":[{\"id\":\"9\",\"name\":\"Ann\",\"sex\":{\"id\":\"Female\",\"display\":\"F\"},"
                + "\"nativeLanguage\":{\"id\":\"en\"}}]}}", SearchNormalRsp.class);
        assertEquals(200, rsp.code);
        assertEquals(7, rsp.result.totalItemsCount);
        assertTrue(rsp.result.lastPage);
        SearchNormalRsp.UserNormalInfo user = rsp.result.items.get(0);
        assertEquals("Ann", user.name);
        assertEquals("Female", user.sex.id);
        assertEquals("en", user.nativeLanguage.id);
        // A field missing from the JSON stays null.
        assertNull(user.homeCountry);
    }

    @Test
    public void failedAnswerCarriesCodeAndMessageWithoutResult() {
        ServeGrabOrderResponse rsp = gson.fromJson("{\"code\":8303,\"codemsg\":\"taken\",\"success\":false}",
                ServeGrabOrderResponse.class);
        assertEquals(8303, rsp.code);
        assertEquals("taken", rsp.codemsg);
        assertFalse(rsp.success);
        // With no result key in the answer, result stays null.
        assertNull(rsp.result);

        ServeGrabOrderResponse ok = gson.fromJson("{\"code\":200,\"result\":{\"id\":\"g1\",\"grabRet\":true,"
                + "\"order\":{\"id\":\"o1\",\"status\":\"Accept\",\"perMinuteAmount\":\"5\"}}}", ServeGrabOrderResponse.class);
        assertTrue(ok.result.grabRet);
        assertEquals("Accept", ok.result.order.status);
        // The amount is kept as the string "5", not as a number.
        assertEquals("5", ok.result.order.perMinuteAmount);
    }

    @Test
    public void tagsOfAGroupServeAsCodedValues() {
        BizTagsRsp rsp = gson.fromJson("{\"code\":200,\"result\":[{\"extra\":[{\"id\":\"t1\",\"display\":\"Travel\",\"extra\":\"true\"}]}]}",
                BizTagsRsp.class);
        // The group's extra is a list of WDIdentify, while each item's own extra is a plain
        // string.
        WDIdentify identify = rsp.result.get(0).extra.get(0);
        assertEquals("Travel", identify.display);
        assertEquals("true", rsp.result.get(0).extra.get(0).extra);
    }
}
