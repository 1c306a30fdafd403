/*
 * Tests of the post detail screen, opened by ARouter with extra_dynamic_id. Each test registers
 * replies for the post and its comments, waits for them to show, and then taps views to check the
 * fields of the comment, reply, like and removal requests. openOwnPost prepares a post by u1 with
 * one comment by u8 and one by u1. row scrolls the list and idles so that a view holder exists at
 * the requested position before it is read.
 */
package com.calvolio.andr.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post opened from the comments inbox shows its text and comments; a written comment is sent
 * to the post's publisher, a reply to the comment's writer; the reader likes the post, and its
 * writer deletes a comment of theirs and the post itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest extends TribeScreenTest {

    @Test
    public void postShowsCommentsAndTakesAComment() throws Exception {
        // The post's publisher is u7, and that id must come back as targetUserId of a new comment.
        answer("calvolio_dynamic_api/v1/dynamic/detail", "{'code':200,'result':{'id':'d1','publisher':'u7','content':'Morning walk',"
                + "'publisherInfo':{'userId':'u7','userNickName':'Leo'},'statistics':{'commentCount':1}}}");
        answer("calvolio_dynamic_api/v1/dynamic/page_comments", "{'code':200,'result':{'items':[{'current':{'id':'c1','content':'Nice view',"
                + "'publisher':'u8','publisherInfo':{'userId':'u8','userNickName':'Ann'}}}],'lastPage':true}}");

        DynamicDetailActivity detail = (DynamicDetailActivity) route("/dynamic/detail", "extra_dynamic_id", "d1");
        assertEquals("d1", request("calvolio_dynamic_api/v1/dynamic/detail").fields.get("id"));
        request("calvolio_dynamic_api/v1/dynamic/page_comments");
        until(() -> ServerTestSupport.shows(detail, "Morning walk") && ServerTestSupport.shows(detail, "Nice view"));

        tap(detail.findViewById(R.id.tv_input));
        // Idles the main looper so the input dialog fragment is attached before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = detail.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Where is it?");
        tap(dialog.findViewById(R.id.tv_send));
        StubBackend.Recorded comment = request("calvolio_dynamic_api/v1/dynamic/publish_comment");
        assertEquals("Where is it?", comment.fields.get("content"));
        assertEquals("u7", comment.fields.get("targetUserId"));
        assertEquals("d1", comment.fields.get("dynamicId"));
    }

    /**
     * Row 0 is the post and row 1 is comment c1, so the reply is sent with commentId c1 to its
     * writer u8, and afterwards the comments are fetched again.
     */
    @Test
    public void replyGoesToTheCommentAndReloadsTheComments() throws Exception {
        DynamicDetailActivity detail = openOwnPost();
        backend.clearRequests();
        tap(row(detail, 1));
        View dialog = detail.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Thanks");
        tap(dialog.findViewById(R.id.tv_send));
        StubBackend.Recorded reply = request("calvolio_dynamic_api/v1/dynamic/publish_comment");
        assertEquals("Thanks", reply.fields.get("content"));
        assertEquals("c1", reply.fields.get("commentId"));
        assertEquals("u8", reply.fields.get("targetUserId"));
        request("calvolio_dynamic_api/v1/dynamic/page_comments");
    }

    /**
     * The like count goes from 3 to 4. The delete button is hidden on u8's comment and shown on
     * the reader's own comment c2. Removing c2 takes the list from 4 items to 3, and deleting the
     * post closes the screen.
     */
    @Test
    public void likesThenDeletesACommentAndThePost() throws Exception {
        DynamicDetailActivity detail = openOwnPost();
        tap(row(detail, 0).findViewById(R.id.tv_like));
        assertEquals("true", request("calvolio_dynamic_api/v1/dynamic/like").fields.get("like"));
        until(() -> "4".contentEquals(((TextView) row(detail, 0).findViewById(R.id.tv_like)).getText()));

        // Row 1 holds u8's comment, which the signed-in u1 may not delete.
        assertEquals(View.GONE, row(detail, 1).findViewById(R.id.tv_delete).getVisibility());
        tap(row(detail, 2).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("c2", request("calvolio_dynamic_api/v1/dynamic/comment_remove").fields.get("commentId"));
        RecyclerView list = detail.findViewById(R.id.rv_detail);
        until(() -> list.getAdapter().getItemCount() == 3);

        // The post's own delete button is on row 0; its removal request sends the post id d1.
        tap(row(detail, 0).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("d1", request("calvolio_dynamic_api/v1/dynamic/remove").fields.get("id"));
        until(detail::isFinishing);
    }

    /** The signed-in tutor's own post, with a comment of another user and one of their own. */
    private DynamicDetailActivity openOwnPost() throws Exception {
        // likeCount 3 is the starting value that the like test expects to become 4.
        answer("calvolio_dynamic_api/v1/dynamic/detail", "{'code':200,'result':{'id':'d1','publisher':'u1','content':'Morning walk',"
                + "'publisherInfo':{'userId':'u1','userNickName':'Me'},'statistics':{'likeCount':3,'commentCount':2}}}");
        answer("calvolio_dynamic_api/v1/dynamic/page_comments", "{'code':200,'result':{'items':["
                + "{'current':{'id':'c1','content':'Nice view','publisher':'u8','publisherInfo':{'userId':'u8','userNickName':'Ann'}}},"
                + "{'current':{'id':'c2','content':'Mine too','publisher':'u1','publisherInfo':{'userId':'u1','userNickName':'Me'}}}],'lastPage':true}}");
        DynamicDetailActivity detail = (DynamicDetailActivity) route("/dynamic/detail", "extra_dynamic_id", "d1");
        RecyclerView list = detail.findViewById(R.id.rv_detail);
        // Waits until all four items are in the adapter, so later row() calls find a holder at
        // positions 0 to 2.
        until(() -> list.getAdapter().getItemCount() == 4);
        return detail;
    }

    /**
     * findViewHolderForAdapterPosition gives no holder for a position that is not laid out, so the
     * list is scrolled and the main looper idled first.
     */
    private static View row(DynamicDetailActivity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.rv_detail);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
