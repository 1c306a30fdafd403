/*
 * Two rules of the post screens, each reached by ARouter path: publishing with no content is
 * refused on the spot, and a detail reply with code 1504 ends in a dialog that closes the screen.
 */
package com.calvolio.andr.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;
import com.calvolio.andr.tribe.TribeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the post screens rest on: an empty post is not sent; a post its writer deleted
 * (code 1504) says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicRulesTest extends TribeScreenTest {

    /**
     * With no text entered, the menu action must show the "not null" toast built from the content
     * label, make no request and keep the screen open.
     */
    @Test
    public void emptyPostIsNotPublished() throws Exception {
        DynamicPublishActivity publish = (DynamicPublishActivity) route("/dynamic/pulish");
        menu(publish, R.id.action_text);
        assertEquals(publish.getString(R.string.wd_toast_x_not_null, publish.getString(R.string.wd_content)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void deletedPostSaysSoAndCloses() throws Exception {
        answer("calvolio_dynamic_api/v1/dynamic/detail", "{'code':1504,'codemsg':'gone'}");
        DynamicDetailActivity detail = (DynamicDetailActivity) route("/dynamic/detail", "extra_dynamic_id", "d9");
        request("calvolio_dynamic_api/v1/dynamic/detail");
        // The dialog appears only after the reply is handled, so the test waits for it before
        // confirming.
        until(() -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(detail.isFinishing());
    }
}
