package com.calvolio.andr.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A post opened from the comments inbox shows its text and comments; a written comment is sent
 * to the post's publisher.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest extends TribeScreenTest {

    @Test
    public void postShowsCommentsAndTakesAComment() throws Exception {
        answer("calvolio_dynamic_api/v1/dynamic/detail", "{'code':200,'result':{'id':'d1','publisher':'u7','content':'Morning walk',"
                + "'publisherInfo':{'userId':'u7','userNickName':'Leo'},'statistics':{'commentCount':1}}}");
        answer("calvolio_dynamic_api/v1/dynamic/page_comments", "{'code':200,'result':{'items':[{'current':{'id':'c1','content':'Nice view',"
                + "'publisher':'u8','publisherInfo':{'userId':'u8','userNickName':'Ann'}}}],'lastPage':true}}");

        DynamicDetailActivity detail = (DynamicDetailActivity) route("/dynamic/detail", "extra_dynamic_id", "d1");
        assertEquals("d1", request("calvolio_dynamic_api/v1/dynamic/detail").fields.get("id"));
        request("calvolio_dynamic_api/v1/dynamic/page_comments");
        until(() -> ServerTestSupport.shows(detail, "Morning walk") && ServerTestSupport.shows(detail, "Nice view"));

        tap(detail.findViewById(R.id.tv_input));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = detail.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Where is it?");
        tap(dialog.findViewById(R.id.tv_send));
        StubBackend.Recorded comment = request("calvolio_dynamic_api/v1/dynamic/publish_comment");
        assertEquals("Where is it?", comment.fields.get("content"));
        assertEquals("u7", comment.fields.get("targetUserId"));
        assertEquals("d1", comment.fields.get("dynamicId"));
    }
}
