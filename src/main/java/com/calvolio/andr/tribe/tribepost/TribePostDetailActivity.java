/*
 * Shows one tribe post with its comments and sends the reader's like, comment and delete requests
 * for it. onCreate reads the extras, sets up the views and calls onRefresh, which requests the
 * post detail. Only a successful detail reply binds the header and then requests the comments, so
 * the comments are always reloaded after the post. The loaded post is kept in post and is read by
 * the like toggle, the count labels and the delete menu item; until it arrives, like taps do
 * nothing and the delete item stays hidden. Every callback returns early once the activity is
 * finishing, and each failed or non-200 reply ends in showError.
 */
package com.calvolio.andr.tribe.tribepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.clan.post.ClanPostCommentListRsp;
import com.calvolio.andr.corelib.entity.response.clan.post.ClanPostDetailResp;
import com.calvolio.andr.corelib.entity.response.clan.post.ClanPostListRes;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.TribeBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A tribe post with its comments. The reader can like the post and comment on it; the author can
 * also delete it. Reached by start() from a tribe's feed and by the route /tribe/post with the
 * extra "postId" from the message lists.
 */
@Route(path = "/tribe/post")
public class TribePostDetailActivity extends TribeBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwl;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvLike;
    private ImageView mImgLike;
    private TextView mTvCommentNum;
    private EditText mEtComment;
    private MenuItem deleteItem;

    /**
     * Comes from the "postId" extra and is sent with every request on this screen.
     */
    private String postId;
    /**
     * May arrive empty; bindPost then takes it from the loaded post. sendComment sends it with
     * each new comment.
     */
    private String tribeId;
    private boolean showInput;
    private boolean preview;
    /**
     * Null until the first successful detail reply. The like toggle, bindLike and the delete item
     * read it, and toggleLike changes its liked and likeNum after the server agrees.
     */
    private ClanPostListRes.ClanPostListItemBean post;
    /**
     * Final because loadComments clears and refills this same list and then notifies the adapter,
     * instead of assigning a new list.
     */
    private final List<ClanPostCommentListRsp.ClanPostComment> comments = new ArrayList<>();
    private ListSimpleAdapter<ClanPostCommentListRsp.ClanPostComment, String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_post_detail);
        postId = getIntent().getStringExtra("postId");
        tribeId = getIntent().getStringExtra("tribeId");
        showInput = getIntent().getBooleanExtra("showInput", false);
        preview = getIntent().getBooleanExtra("preview", false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tribe_pic_text));
        setSupportActionBar(toolbar);
        mSwl = findViewById(R.id.swl);
        mTvTitle = findViewById(R.id.tv_title);
        mTvName = findViewById(R.id.tv_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvContent = findViewById(R.id.tv_content);
        mTvLike = findViewById(R.id.tv_like);
        mImgLike = findViewById(R.id.img_like);
        mTvCommentNum = findViewById(R.id.tv_comment_num);
        mEtComment = findViewById(R.id.et_comment);
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new WDContentLinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets the comments list, and rows are filled in convertItem; convertHead is
        // left empty.
        adapter = new ListSimpleAdapter<ClanPostCommentListRsp.ClanPostComment, String>(this, comments, false, R.layout.tribe_item_post_comment) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int position, int dataType) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, ClanPostCommentListRsp.ClanPostComment comment, int position, int dataType) {
                ((TextView) holder.getViewById(R.id.tv_name)).setText(comment.userNickName);
                ((TextView) holder.getViewById(R.id.tv_content)).setText(comment.content);
                ((TextView) holder.getViewById(R.id.tv_time)).setText(comment.createdAtStamp > 0
                        ? WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", comment.createdAtStamp) : "");
                WDCommonUtil.getUPic(TribePostDetailActivity.this, comment.userAvatar, (ImageView) holder.getViewById(R.id.img_avatar));
            }
        };
        recyclerView.setAdapter(adapter);
        // A preview shows the post only; nothing can be liked or written.
        View inputBar = findViewById(R.id.ll_input);
        inputBar.setVisibility(preview ? View.GONE : View.VISIBLE);
        // The text is trimmed first, so input made only of spaces reaches sendComment as empty and
        // is refused there.
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WDCommonUtil.isNotFastDoubleClick()) {
                    sendComment(mEtComment.getText().toString().trim());
                }
            }
        });
        // The like row stays visible in preview, so preview is checked here, unlike the send
        // button.
        findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preview && WDCommonUtil.isNotFastDoubleClick()) {
                    toggleLike();
                }
            }
        });
        if (showInput) {
            mEtComment.requestFocus();
        }
        // Runs after the adapter is attached, because a successful refresh goes on to
        // loadComments, which notifies the adapter.
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        // Kept so updateDeleteItem can change it later. The menu and the detail reply can arrive
        // in either order, so both paths call updateDeleteItem.
        deleteItem = menu.findItem(R.id.action_text);
        deleteItem.setTitle(getString(R.string.wd_delete));
        updateDeleteItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text) {
            confirmDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the author of a loaded post sees the delete item.
     */
    private void updateDeleteItem() {
        if (deleteItem != null) {
            // TextUtils.equals is null-safe, so a post or login without a user id does not throw
            // here.
            boolean own = post != null && !preview && TextUtils.equals(post.userId, WDApplication.getInstance().getLoginUserId());
            deleteItem.setVisible(own);
        }
    }

    @Override
    public void onRefresh() {
        // With no network the spinner is stopped and a toast is shown; no request is made and the
        // current content stays.
        if (!WDCommonUtil.checkNetwork()) {
            mSwl.setRefreshing(false);
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        mSwl.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("postId", postId);
        WDMainHttp.getInstance().postClanPostDetail(params, new WDBaseCallback<ClanPostDetailResp>() {
            @Override
            public void onResponseResult(Call<ClanPostDetailResp> call, Response<ClanPostDetailResp> response) {
                // The reply can come back after the user has left; views are not touched then.
                if (isFinishingActivity()) {
                    return;
                }
                mSwl.setRefreshing(false);
                ClanPostDetailResp body = response.body();
                // The comments are requested only after the post is bound, so a failed detail
                // request leaves the comment list as it was.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    bindPost(body.result);
                    loadComments();
                } else {
                    // A reply without a body shows the HTTP message; otherwise the server's
                    // codemsg is shown. showError falls back to a generic text when either is
                    // empty.
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<ClanPostDetailResp> call, Throwable t) {
                WDL.e(WD_TAG, "postClanPostDetail onFailure:", t);
                if (!isFinishingActivity()) {
                    mSwl.setRefreshing(false);
                    showError(null);
                }
            }
        });
    }

    private void bindPost(ClanPostListRes.ClanPostListItemBean detail) {
        // Stores the post first, because bindLike and updateDeleteItem both read the field.
        post = detail;
        // A tribeId passed in the intent is kept; the post's own tribeId is used only when none
        // was passed.
        if (TextUtils.isEmpty(tribeId)) {
            tribeId = detail.tribeId;
        }
        mTvTitle.setText(detail.title);
        mTvName.setText(detail.userNickName);
        mTvTime.setText(detail.createdAtStamp > 0 ? WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm", detail.createdAtStamp) : "");
        // The content is treated as HTML. Empty or null content shows an empty string instead of
        // calling fromHtml.
        mTvContent.setText(TextUtils.isEmpty(detail.content) ? "" : Html.fromHtml(detail.content));
        bindLike();
        updateDeleteItem();
    }

    /**
     * Needs a non-null post. It is called only after bindPost has set post, or after a like reply.
     */
    private void bindLike() {
        mTvLike.setText(String.valueOf(post.likeNum));
        mImgLike.setSelected(post.liked);
        mTvCommentNum.setText(String.valueOf(post.commentNum));
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("postId", postId);
        // Asks only for the first page with a page size of 50; no further pages are requested from
        // this screen.
        params.put("pn", "1");
        params.put("ps", "50");
        WDMainHttp.getInstance().postClanPostCommentList(params, new WDBaseCallback<ClanPostCommentListRsp>() {
            @Override
            public void onResponseResult(Call<ClanPostCommentListRsp> call, Response<ClanPostCommentListRsp> response) {
                if (isFinishingActivity()) {
                    return;
                }
                ClanPostCommentListRsp body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // The list is replaced, not appended to, so repeated refreshes do not
                    // duplicate comments. A reply with no result or no items empties the list.
                    comments.clear();
                    if (body.result != null && body.result.items != null) {
                        comments.addAll(body.result.items);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<ClanPostCommentListRsp> call, Throwable t) {
                // This request does not touch the spinner; onRefresh already stopped it when the
                // detail reply came in.
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    /**
     * Empty text is refused; after the server accepts the comment the box is cleared and the
     * post and its comments are reloaded.
     */
    void sendComment(String content) {
        if (TextUtils.isEmpty(content)) {
            showToastByID(R.string.wd_text_please_input);
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("postId", postId);
        params.put("tribeId", tribeId);
        params.put("content", content);
        WDMainHttp.getInstance().postClanPostCommentCreup(params, new ArrayList<>(), new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // On success the box is cleared and the keyboard hidden. onRefresh then
                    // reloads the post, which brings the new comment count, and then the comment
                    // list.
                    mEtComment.setText("");
                    hideInputForce(TribePostDetailActivity.this);
                    onRefresh();
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    /**
     * Asks for the opposite of the shown like state; the count changes only after the server
     * agrees.
     */
    private void toggleLike() {
        if (post == null) {
            return;
        }
        // Captured as final so the reply applies the state that was requested, not whatever
        // post.liked holds when it returns.
        final boolean like = !post.liked;
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("postId", postId);
        params.put("action", like ? "Like" : "Unlike");
        WDMainHttp.getInstance().postClanPostAction(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    post.liked = like;
                    // The count is clamped at zero. Example: likeNum 3 with a like becomes 4;
                    // likeNum 0 with an unlike gives max(0, -1) = 0.
                    post.likeNum = Math.max(0, post.likeNum + (like ? 1 : -1));
                    bindLike();
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    private void confirmDelete() {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.wd_dialog_delete_title))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Only the confirm button sends the remove request; cancel does nothing.
                        deletePost();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    private void deletePost() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("postId", postId);
        WDMainHttp.getInstance().postClanPostRemove(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByID(R.string.wd_operator_success);
                    // After a successful delete the screen closes; the post is not shown again.
                    finish();
                } else {
                    showError(body == null ? response.message() : body.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                if (!isFinishingActivity()) {
                    showError(null);
                }
            }
        });
    }

    private void showError(String msg) {
        // Both null and empty messages fall back to the wd_request_fail text.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * @param showInput focus the comment box when the screen opens
     * @param preview   show the post only, without like, comment or delete
     */
    public static void start(Activity activity, boolean showInput, String postId, String tribeId, boolean preview) {
        // The extra keys must match the ones onCreate reads. The route /tribe/post path supplies
        // only "postId", so the booleans default to false there.
        Intent intent = new Intent(activity, TribePostDetailActivity.class);
        intent.putExtra("showInput", showInput);
        intent.putExtra("postId", postId);
        intent.putExtra("tribeId", tribeId);
        intent.putExtra("preview", preview);
        activity.startActivity(intent);
    }
}
