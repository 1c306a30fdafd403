/*
 * Plays a single short video opened through the /shortvd/play route and exercises liking,
 * commenting, sharing and replying to a comment. openVideo builds the route with one video as JSON
 * and waits for its text to show. dialog idles the main looper and finds the fragment tagged
 * "dialog" in the child fragment manager of the list fragment inside the play activity. Each test
 * then reads the backend's recorded requests to check the ids and texts the screens sent.
 */
package com.calvolio.andr.shortvd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.shortvd.play.ShortvdCommentListActivity;
import com.calvolio.andr.shortvd.play.ShortvdPlayActivity;
import com.calvolio.andr.shortvd.play.ShortvdPlayListFragment;
import com.calvolio.andr.shortvd.play.ShortvdRemarkFragment;
import com.calvolio.andr.shortvd.share.ShortVdShareDialogFragment;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A short video opened as the comments inbox opens it: the viewer likes it, comments on it,
 * shares it, and opens a comment's replies to reply there.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortvdPlayTest extends TribeScreenTest {

    /**
     * Written with single quotes for readability; openVideo swaps them to double quotes before
     * passing it on. auditStatus '1' marks the video as passed review, and praiseNum 5 is the
     * count the like should raise.
     */
    private static final String VIDEO = "{'vo':{'video':{'id':'v1','uploader':'u7','status':'1','auditStatus':'1',"
            + "'content':'Tea ceremony','url':'v1.mp4','coverStaticUrl':'v1.jpg','statisticsVto':{'praiseNum':5,'commentNum':1}}}}";

    @Test
    public void videoIsLikedCommentedAndShared() throws Exception {
        // A single comment on the last page, so the comments dialog shows "So calm" and needs no
        // further page.
        answer("calvolio_video_api/v1/video/comment/page_comments_v2", "{'code':200,'result':{'totalItemsCount':1,'lastPage':true,"
                + "'items':[{'id':'c1','content':'So calm','publisherInfo':{'id':'u8','name':'Ann'}}]}}");
        ShortvdPlayActivity play = openVideo();
        // Opening the video is expected to ask for its payloads with its id v1.
        assertEquals("v1", request("calvolio_video_api/v1/video/payloads").fields.get("ids"));

        tap(play.findViewById(R.id.tv_praise));
        StubBackend.Recorded like = request("calvolio_video_api/v1/video/act/user/praise");
        assertEquals("v1", like.fields.get("id"));
        assertEquals("1", like.fields.get("act"));
        // After the like the visible count goes from praiseNum 5 to 6.
        assertEquals("6", ((TextView) play.findViewById(R.id.tv_praise)).getText().toString());

        tap(play.findViewById(R.id.tv_comment));
        ShortvdRemarkFragment remark = (ShortvdRemarkFragment) dialog(play);
        assertEquals("v1", request("calvolio_video_api/v1/video/comment/page_comments_v2").fields.get("resourceId"));
        until(() -> ServerTestSupport.shows(remark.getView(), "So calm"));
        tap(remark.getView().findViewById(R.id.tv_edt));
        // The input popup is only reachable through the fragment's private popupWindow field, read
        // by reflection.
        View input = ((PopupWindow) ReflectionHelpers.getField(remark, "popupWindow")).getContentView();
        ((EditText) input.findViewById(R.id.review_edit)).setText("Where is this?");
        tap(input.findViewById(R.id.img_send));
        StubBackend.Recorded comment = request("calvolio_video_api/v1/video/comment/publish_comment");
        assertEquals("Where is this?", comment.fields.get("content"));
        assertEquals("v1", comment.fields.get("resourceId"));
        // Removes the comments dialog before the share dialog is opened under the same tag.
        remark.dismiss();

        tap(play.findViewById(R.id.tv_share));
        ShortVdShareDialogFragment share = (ShortVdShareDialogFragment) dialog(play);
        tap(share.getView().findViewById(R.id.tv_wechat));
        assertEquals("v1", request("calvolio_video_api/v1/video/act/user/share").fields.get("id"));
    }

    @Test
    public void repliesOfACommentTakeAReply() throws Exception {
        // commentNum 1 and lastCommentUserView make this comment show a replies entry that the
        // test opens.
        answer("calvolio_video_api/v1/video/comment/page_comments_v2", "{'code':200,'result':{'totalItemsCount':1,'lastPage':true,"
                + "'items':[{'id':'c1','content':'So calm','commentNum':1,'lastCommentUserView':{'name':'Leo'},"
                + "'publisherInfo':{'id':'u8','name':'Ann'}}]}}");
        ShortvdPlayActivity play = openVideo();
        tap(play.findViewById(R.id.tv_comment));
        ShortvdRemarkFragment remark = (ShortvdRemarkFragment) dialog(play);
        RecyclerView list = remark.getView().findViewById(R.id.rv);
        until(() -> ServerTestSupport.shows(list, "So calm"));
        // Clearing here leaves the replies screen's page_comments_v2 request as the one read next,
        // so it is not confused with the dialog's first page.
        backend.clearRequests();

        tap(list.getChildAt(0).findViewById(R.id.rela_parent_comment));
        ShortvdCommentListActivity replies = follow(play, ShortvdCommentListActivity.class);
        StubBackend.Recorded page = request("calvolio_video_api/v1/video/comment/page_comments_v2");
        // The replies screen pages comments by the parent comment's id, and the reply below must
        // carry the same id.
        assertEquals("c1", page.fields.get("parentCommentId"));
        ((EditText) replies.findViewById(R.id.et_reply)).setText("Me too");
        tap(replies.findViewById(R.id.tv_send));
        StubBackend.Recorded reply = request("calvolio_video_api/v1/video/comment/publish_comment");
        assertEquals("Me too", reply.fields.get("content"));
        assertEquals("c1", reply.fields.get("parentCommentId"));
    }

    /** Opens one video the way the comments inbox does (/shortvd/play with the video as its one item). */
    private ShortvdPlayActivity openVideo() {
        Activity from = caller();
        ARouter.getInstance().build("/shortvd/play")
                .withString("extra_video_list_type", "shortvd_list_one")
                .withInt("extra_video_page_position", 0)
                .withBoolean("extra_video_last_page", true)
                .withString("extra_video_page_info", VIDEO.replace('\'', '"'))
                .navigation(from);
        ShortvdPlayActivity play = follow(from, ShortvdPlayActivity.class);
        // The content "Tea ceremony" appearing on screen is used as the sign that the video was
        // parsed and bound.
        until(() -> ServerTestSupport.shows(play, "Tea ceremony"));
        return play;
    }

    private static Fragment dialog(ShortvdPlayActivity play) {
        // Idling lets the pending fragment transaction that shows the dialog run before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = play.getSupportFragmentManager().findFragmentById(R.id.fra_container);
        // The dialogs are added to the child fragment manager of the list fragment in
        // fra_container, not to the activity's own manager.
        return ((ShortvdPlayListFragment) list).getChildFragmentManager().findFragmentByTag("dialog");
    }
}
