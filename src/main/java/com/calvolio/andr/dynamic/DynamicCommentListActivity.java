/*
 * Shows one comment, passed as a serialized extra, in a header and pages its replies from
 * postDynamicCommentList, 20 at a time, filtered by parentCommentId. onRefresh resets pageIndex to
 * 1 and calls loadReplies. Scrolling to the bottom loads the next page, with isLoading and
 * isLastPage preventing overlapping or surplus requests. Replying through DynamicCommentDialog and
 * confirming a deletion both end in onRefresh, so a change reloads the list from its first page.
 * The replies list is shared with the adapter and changed in place.
 */
package com.calvolio.andr.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.dynamic.CommentsJavaResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.DynamicData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One comment of a dynamic with all its replies. The reader can reply (DynamicCommentDialog) and
 * delete a reply of their own; a deleted reply is announced on the bus as
 * "dynamic_comment_delete", so the detail screen below refreshes its counts.
 */
public class DynamicCommentListActivity extends DynamicBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwl;
    private String dynamicId;
    /**
     * Null when the extra is missing; then the header stays unbound, reply does nothing and
     * loadReplies requests nothing.
     */
    private CommentsJavaResponse.Current comment;
    /**
     * The page the next request asks for. It moves forward only after a response whose page was
     * not the last.
     */
    private int pageIndex = 1;
    /**
     * Set before each request and cleared in both callbacks. onRefresh and the scroll listener
     * skip while it is set.
     */
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * The adapter holds this same list, so it is cleared and appended to in place and never
     * replaced.
     */
    private final List<CommentsJavaResponse.Items> replies = new ArrayList<>();
    private ListSimpleAdapter<CommentsJavaResponse.Items, String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_comment_list);
        dynamicId = getIntent().getStringExtra("extra_dynamic_id");
        comment = (CommentsJavaResponse.Current) getIntent().getSerializableExtra("extra_comment");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.dynamic_comment_detail));
        setSupportActionBar(toolbar);
        mSwl = findViewById(R.id.swipeRefreshLayout);
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        bindComment();
        RecyclerView rv = findViewById(R.id.rv_detail);
        rv.setLayoutManager(new WDContentLinearLayoutManager(this));
        adapter = new ListSimpleAdapter<CommentsJavaResponse.Items, String>(this, replies, false, R.layout.dynamic_item_comment) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int position, int dataType) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CommentsJavaResponse.Items item, int position, int dataType) {
                // The reply's data sits in item.current; bindReply skips a row whose current is
                // null.
                bindReply(holder, item.current);
            }
        };
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll that can go no further down means the bottom is reached, and
                // the next page is loaded.
                if (dy > 0 && !isLoading && !isLastPage && !recyclerView.canScrollVertically(1)) {
                    loadReplies();
                }
            }
        });
        findViewById(R.id.tv_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WDCommonUtil.isNotFastDoubleClick()) {
                    reply();
                }
            }
        });
        // Loads the first page as soon as the screen is built.
        onRefresh();
    }

    /**
     * The name falls back to the raw publisher id when there is no publisherInfo, and the avatar
     * is then requested with null.
     */
    private void bindComment() {
        if (comment == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(comment.publisherInfo == null ? comment.publisher : comment.publisherInfo.userNickName);
        ((TextView) findViewById(R.id.tv_content)).setText(comment.content);
        WDCommonUtil.getUPic(this, comment.publisherInfo == null ? null : comment.publisherInfo.userAvatar, (ImageView) findViewById(R.id.img_avatar));
    }

    private void bindReply(SuperRecyclerHolder holder, final CommentsJavaResponse.Current reply) {
        if (reply == null) {
            return;
        }
        ((TextView) holder.getViewById(R.id.tv_name)).setText(reply.publisherInfo == null ? reply.publisher : reply.publisherInfo.userNickName);
        ((TextView) holder.getViewById(R.id.tv_content)).setText(reply.content);
        WDCommonUtil.getUPic(this, reply.publisherInfo == null ? null : reply.publisherInfo.userAvatar, (ImageView) holder.getViewById(R.id.img_avatar));
        View delete = holder.getViewById(R.id.tv_delete);
        // Visibility is set in both cases because holders are recycled, so a row once showing
        // delete would otherwise keep it. The listener is attached either way but only reachable
        // when visible.
        boolean own = TextUtils.equals(WDApplication.getInstance().getLoginUserId(), reply.publisher);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(reply.id);
            }
        });
    }

    private void reply() {
        if (comment == null) {
            return;
        }
        String nickName = comment.publisherInfo == null ? "" : comment.publisherInfo.userNickName;
        // Replies to this comment: up to 60 seconds of "aac", aimed at the comment's publisher,
        // with onDynamic false. The comment's id goes in as both commentId and parentId, so
        // postCommentsComment gets it in both fields.
        DynamicCommentDialog dialog = DynamicCommentDialog.newInstance(60, "aac", dynamicId, comment.id, comment.publisher,
                nickName, false, comment.id, -1);
        dialog.setCancelable(true);
        dialog.setOnCommentListener(new DynamicCommentDialog.OnCommentListener() {
            @Override
            public void onCommentSubmitted(String id, String parentId, int voiceSeconds) {
                // Any accepted reply reloads the whole list from page one.
                onRefresh();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onRefresh() {
        // A refresh during a load is dropped; the spinner the swipe turned on is switched off
        // again.
        if (isLoading) {
            mSwl.setRefreshing(false);
            return;
        }
        // Page 1 also tells the response handler to clear the list before adding to it.
        pageIndex = 1;
        loadReplies();
    }

    private void loadReplies() {
        // Without a network or a header comment nothing is requested, and the spinner is stopped.
        if (!WDCommonUtil.checkNetwork() || comment == null) {
            mSwl.setRefreshing(false);
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("parentCommentId", comment.id);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("pn", String.valueOf(pageIndex));
        params.put("ps", "20");
        WDMainHttp.getInstance().postDynamicCommentList(params, new WDBaseCallback<CommentsJavaResponse>() {
            @Override
            public void onResponseResult(Call<CommentsJavaResponse> call, Response<CommentsJavaResponse> response) {
                // Cleared before the finishing check so the flag cannot stay set.
                isLoading = false;
                if (isFinishingActivity()) {
                    return;
                }
                mSwl.setRefreshing(false);
                CommentsJavaResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // Page 1 replaces the list while later pages append. For example, page 1
                    // answered with lastPage false moves pageIndex to 2, and the next scroll to
                    // the bottom requests pn=2.
                    if (pageIndex == 1) {
                        replies.clear();
                    }
                    if (body.result != null) {
                        // A null result leaves isLastPage and pageIndex as they were.
                        isLastPage = body.result.lastPage;
                        if (!isLastPage) {
                            pageIndex++;
                        }
                        if (body.result.items != null) {
                            replies.addAll(body.result.items);
                        }
                    }
                    // Notified even when nothing was added, so a cleared first page shows as
                    // empty.
                    adapter.notifyDataSetChanged();
                } else {
                    // The server's codemsg is preferred; without a body or message a generic
                    // failure text is shown.
                    showToastByStr(body == null || TextUtils.isEmpty(body.codemsg) ? getString(R.string.wd_request_fail) : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<CommentsJavaResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postDynamicCommentList onFailure:", t);
                isLoading = false;
                if (!isFinishingActivity()) {
                    mSwl.setRefreshing(false);
                    showToastByID(R.string.wd_request_fail);
                }
            }
        });
    }

    private void confirmDelete(final String replyId) {
        // The reply is deleted only on confirm; cancel does nothing.
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.dynamic_if_delete_comment))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        deleteReply(replyId);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private void deleteReply(String replyId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", replyId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().deleteComment(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // The event tells other subscribers a comment was deleted; this screen then
                    // reloads itself.
                    DynamicData dynamicData = new DynamicData();
                    dynamicData.type = "dynamic_comment_delete";
                    OttoBus.getInstance().post(dynamicData);
                    onRefresh();
                } else {
                    showToastByStr(body == null || TextUtils.isEmpty(body.codemsg) ? getString(R.string.wd_request_fail) : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                if (!isFinishingActivity()) {
                    showToastByID(R.string.wd_request_fail);
                }
            }
        });
    }

    /**
     * The comment goes in as a Serializable extra, matching the getSerializableExtra read in
     * onCreate.
     */
    public static void start(Activity activity, String dynamicId, CommentsJavaResponse.Current comment) {
        Intent intent = new Intent(activity, DynamicCommentListActivity.class);
        intent.putExtra("extra_dynamic_id", dynamicId);
        intent.putExtra("extra_comment", comment);
        activity.startActivity(intent);
    }
}
