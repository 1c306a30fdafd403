/*
 * Shows a parent comment, passed in the intent by start, above a list of its replies fetched 20 a
 * page. Paging state is pageNum, isLoading and isLastPage. onRefresh resets to page 1, and
 * loadReplies fetches pageNum, clearing the list on page 1 and advancing pageNum only while more
 * pages remain. Scrolling to the bottom loads the next page unless a load is running or the last
 * page has arrived. Publishing or deleting a reply reloads from page 1, and every callback checks
 * isFinishingActivity before it touches views.
 */
package com.calvolio.andr.shortvd.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoCommentPageResponse;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoCommentPublishResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.shortvd.R;
import com.calvolio.andr.shortvd.ShortVdBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One comment of a short video with all its replies, paged as the list scrolls. The reader can
 * reply to the comment and delete replies of their own.
 */
public class ShortvdCommentListActivity extends ShortVdBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwl;
    private EditText mEtReply;
    /**
     * The video's id, read from extra_resource_id and sent with every request.
     */
    private String resourceId;
    /**
     * The parent comment; if the extra is missing it is null, which leaves the header empty and
     * stops loading and replying.
     */
    private VideoCommentPageResponse.CurrentInfo comment;
    /**
     * The 1-based page to request next; onRefresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * True from the start of a page request until its callback runs; this blocks a second load
     * started by scrolling or refreshing.
     */
    private boolean isLoading;
    /**
     * Taken from each successful response's lastPage.
     */
    private boolean isLastPage;
    /**
     * The adapter shows this same list, so changing it and calling notifyDataSetChanged updates
     * the screen.
     */
    private final List<VideoCommentPageResponse.CurrentInfo> replies = new ArrayList<>();
    private ListSimpleAdapter<VideoCommentPageResponse.CurrentInfo, String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvd_activity_comment_list);
        resourceId = getIntent().getStringExtra("extra_resource_id");
        comment = (VideoCommentPageResponse.CurrentInfo) getIntent().getSerializableExtra("extra_comment");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.shortvd_comment_detail));
        setSupportActionBar(toolbar);
        mSwl = findViewById(R.id.swl);
        mEtReply = findViewById(R.id.et_reply);
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        // The header is passed deletable false, so it never shows the delete icon, even for the
        // user's own comment.
        if (comment != null) {
            bindRow(findViewById(R.id.ll_comment), comment, false);
        }
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new WDContentLinearLayoutManager(this));
        // Only convertItem does any work; each reply row goes through bindRow with deleting
        // allowed.
        adapter = new ListSimpleAdapter<VideoCommentPageResponse.CurrentInfo, String>(this, replies, false, R.layout.shortvd_fragment_remark_item) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int position, int index) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, VideoCommentPageResponse.CurrentInfo reply, int position, int index) {
                bindRow(holder.itemView, reply, true);
            }
        };
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when scrolling down, with nothing in flight, more pages to come,
                // and the list unable to scroll further down (direction 1 is down).
                if (dy > 0 && !isLoading && !isLastPage && !recyclerView.canScrollVertically(1)) {
                    loadReplies();
                }
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Drops a second tap that comes too fast, so one reply is not sent twice.
            if (WDCommonUtil.isNotFastDoubleClick()) {
                publishReply(mEtReply.getText().toString().trim());
            }
        });
        // The first load goes through onRefresh, so it starts at page 1 with a cleared list.
        onRefresh();
    }

    /**
     * Fills a comment row; only replies of the signed-in user show the delete icon.
     */
    private void bindRow(View row, final VideoCommentPageResponse.CurrentInfo info, boolean deletable) {
        TextView tvName = row.findViewById(R.id.tv_name);
        TextView tvTime = row.findViewById(R.id.tv_time);
        TextView tvContent = row.findViewById(R.id.tv_content);
        ImageView imgAvatar = row.findViewById(R.id.img_avatar);
        View imgDelete = row.findViewById(R.id.img_delete);
        View parentComment = row.findViewById(R.id.rela_parent_comment);
        View imgComment = row.findViewById(R.id.img_comment);
        // The row layout has parts this screen does not use; they are hidden when the row has
        // them.
        if (parentComment != null) {
            parentComment.setVisibility(View.GONE);
        }
        if (imgComment != null) {
            imgComment.setVisibility(View.GONE);
        }
        // Without publisher info, the name and avatar are left as they are, and own is false.
        if (info.publisherInfo != null) {
            tvName.setText(info.publisherInfo.name);
            WDCommonUtil.getUPic(this, info.publisherInfo.avatar, imgAvatar);
        }
        tvTime.setText(WDDateFormatUtils.getSpecificFormateDate(this, info.updatedAt));
        tvContent.setText(info.content);
        // The icon needs all three: deletable set, publisher info present, and a publisher id
        // equal to the signed-in user's.
        boolean own = deletable && info.publisherInfo != null
                && TextUtils.equals(WDApplication.getInstance().getLoginUserId(), info.publisherInfo.id);
        if (imgDelete != null) {
            imgDelete.setVisibility(own ? View.VISIBLE : View.GONE);
            // The listener is set even when the icon is hidden; only a visible icon can be tapped.
            imgDelete.setOnClickListener(v -> deleteReply(info));
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a load is dropped and its spinner stopped; the running load continues
        // and pageNum is not reset.
        if (isLoading) {
            mSwl.setRefreshing(false);
            return;
        }
        pageNum = 1;
        loadReplies();
    }

    private void loadReplies() {
        // With no network or no parent comment, the spinner stops, the network message shows and
        // isLoading stays false.
        if (!WDCommonUtil.checkNetwork() || comment == null) {
            mSwl.setRefreshing(false);
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // Set before sending, so scroll events during the request do not fetch the same page
        // again.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("pn", String.valueOf(pageNum));
        params.put("ps", "20");
        params.put("resourceId", resourceId);
        params.put("parentCommentId", comment.id);
        params.put("sourceType", "1");
        WDMainHttp.getInstance().postShortVdCommentPageV2(params, new WDBaseCallback<VideoCommentPageResponse>() {
            @Override
            public void onResponseResult(Call<VideoCommentPageResponse> call, Response<VideoCommentPageResponse> response) {
                // Cleared before the finishing check, so the flag is reset on every response.
                isLoading = false;
                if (isFinishingActivity()) {
                    return;
                }
                mSwl.setRefreshing(false);
                VideoCommentPageResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // Page 1 replaces the list; later pages are appended.
                    if (pageNum == 1) {
                        replies.clear();
                    }
                    if (body.result != null) {
                        isLastPage = body.result.lastPage;
                        // After page 1 with lastPage false, pageNum becomes 2 and the next scroll
                        // asks for page 2. On the last page pageNum stays put and isLastPage
                        // blocks further scroll loads.
                        if (!isLastPage) {
                            pageNum++;
                        }
                        if (body.result.items != null) {
                            replies.addAll(body.result.items);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty message falls back to the generic request-failed text in showError.
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<VideoCommentPageResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postShortVdCommentPageV2 onFailure:", t);
                isLoading = false;
                if (!isFinishingActivity()) {
                    mSwl.setRefreshing(false);
                    // A null message shows the generic request-failed text.
                    showError(null);
                }
            }
        });
    }

    /**
     * Empty text is not sent; after the server accepts the reply the box clears and the list
     * reloads.
     */
    void publishReply(String content) {
        // The caller trims the text, so whitespace-only input arrives empty and is not sent.
        if (TextUtils.isEmpty(content) || comment == null) {
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("publisher", WDApplication.getInstance().getLoginUserId());
        params.put("resourceId", resourceId);
        // contentType and sourceType are fixed at "1" for every reply.
        params.put("contentType", "1");
        params.put("content", content);
        params.put("parentCommentId", comment.id);
        params.put("sourceType", "1");
        WDMainHttp.getInstance().postShortVdCommentPublish(params, new WDBaseCallback<VideoCommentPublishResponse>() {
            @Override
            public void onResponseResult(Call<VideoCommentPublishResponse> call, Response<VideoCommentPublishResponse> response) {
                if (isFinishingActivity()) {
                    return;
                }
                VideoCommentPublishResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    mEtReply.setText("");
                    hideInputForce(ShortvdCommentListActivity.this);
                    // Reloads from page 1 so the new reply shows; if a load is already running,
                    // the refresh is skipped.
                    onRefresh();
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<VideoCommentPublishResponse> call, Throwable t) {
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    /**
     * No network check or loading guard here; a failure shows the generic error.
     */
    private void deleteReply(final VideoCommentPageResponse.CurrentInfo reply) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", reply.id);
        WDMainHttp.getInstance().postShortVdCommentRemove(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // The reply is removed locally by equals and then the list reloads from page
                    // 1.
                    replies.remove(reply);
                    adapter.notifyDataSetChanged();
                    onRefresh();
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    private void showError(String msg) {
        // A null or empty message is replaced by the request-failed string.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * The comment travels as a Serializable extra next to the resource id; onCreate reads both
     * back under the same keys.
     */
    public static void start(Activity activity, String resourceId, VideoCommentPageResponse.CurrentInfo comment) {
        Intent intent = new Intent(activity, ShortvdCommentListActivity.class);
        intent.putExtra("extra_resource_id", resourceId);
        intent.putExtra("extra_comment", comment);
        activity.startActivity(intent);
    }
}
