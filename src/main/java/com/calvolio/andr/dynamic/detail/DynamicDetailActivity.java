/*
 * Shows one dynamic's detail and its comment list, which is paged and supports pull-to-refresh and
 * load-more, and handles likes, replies, deletes, reports and audio playback. The id comes from
 * the launching intent, and the detail is requested from the presenter. Each presenter success or
 * error arrives as a DynamicDetailView callback. A successful detail starts the first comment page
 * and binds the detail into the adapter, and later pages are driven by the pageIndex, isLoading
 * and isLastPage fields. Audio goes through a lazily created WDMediaUtil whose listeners share a
 * global playing flag in WDAppConfigsInfo. The activity is registered on the Otto bus in onCreate
 * and unregistered in onDestroy.
 */
package com.calvolio.andr.dynamic.detail;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.adapter.WDRvLoadMoreAdapter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.dynamic.CommentsJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicDetailJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicsJavaResponse;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.DynamicData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.dynamic.DynamicBaseActivity;
import com.calvolio.andr.dynamic.DynamicCommentDialog;
import com.calvolio.andr.dynamic.DynamicCommentListActivity;
import com.calvolio.andr.dynamic.R;
import com.calvolio.andr.dynamic.R2;
import com.calvolio.andr.dynamic.detail.DynamicDetailContract.DynamicDetailPresenter;
import com.calvolio.andr.dynamic.detail.DynamicDetailContract.DynamicDetailView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * timeline详情
 */
@Route(path = "/dynamic/detail")
public class DynamicDetailActivity extends DynamicBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        WDRvLoadMoreAdapter.OnLoadMoreListener, DynamicCommentAdapter.OnDynamicClickListener, DynamicDetailView {
    @BindView(R2.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R2.id.rv_detail)
    RecyclerView mRecyclerView;

    /**
     * Set by ARouter injection and read again from the intent in onCreate. When it is null or
     * empty, no detail request is sent and loadComments does nothing.
     */
    @Autowired(name = "extra_dynamic_id")
    String dynamicId;

    @BindView(R2.id.llNotNetwork)
    LinearLayout mLlNotNetwork;

    @BindView(R2.id.relaParent)
    RelativeLayout mRelaParent;

    @BindView(R2.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R2.id.tv_input)
    TextView mTvInput;

    @BindView(R2.id.v_line)
    View mVLine;

    @BindView(R2.id.relaSpeaker)
    LinearLayout mRelaSpeaker;
    @BindView(R2.id.tv_speaker)
    TextView mTvSpeaker;
    @BindView(R2.id.img_speaker)
    ImageView mImgSpeaker;

    /**
     * The adapter holds this same list, so changes made here appear only after a notify call. It
     * is cleared only when a page-1 result arrives.
     */
    private List<CommentsJavaResponse.Items> comments;
    private DynamicCommentAdapter commentAdapter;
    /**
     * The next comment page to request, starting at 1. onRefresh resets it to 1, and
     * onCommentsLoaded advances it only while the server reports more pages.
     */
    private int pageIndex = 1;
    /**
     * Set in loadComments and cleared by the comment success or error callbacks. While it is true,
     * onRefresh only stops the spinner and onLoadMore starts no new request.
     */
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Read from the "extra_is_comment" extra. Both of its branches in onCreate issue the same
     * detail request.
     */
    private boolean isCommentRequested;
    /**
     * Null until onDetailLoaded. Most click handlers ignore input while it is null, and onRefresh
     * uses it to choose between requesting the detail and reloading comments.
     */
    private DynamicDetailJavaResponse.DynamicDetailBean dynamicDetail;
    private DynamicDetailPresenter presenter;
    /**
     * Assigned when the options menu is created. It is shown only when the logged-in user is not
     * the publisher.
     */
    MenuItem moreMenuItem;
    private WDMediaUtil mediaUtil;
    /**
     * Player listeners, created once in initMedia and reused if the player is recreated after
     * destroyMedia.
     */
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_dynamic_details);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.dynamic_dynamic_detail));
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Injection sets dynamicId, and the next line reads the same extra straight from the
        // intent.
        ARouter.getInstance().inject(this);
        dynamicId = getIntent().getStringExtra("extra_dynamic_id");
        isCommentRequested = getIntent().getBooleanExtra("extra_is_comment", false);
        // Registered before any request is sent, so that the comment-delete bus events handled by
        // setDynamicData reach this screen while it is alive.
        OttoBus.getInstance().register(this);
        comments = new ArrayList<>();

        // The presenter must exist before initViews and loadDetail, because both the adapter
        // callbacks and the first request go through it.
        presenter = new DynamicDetailPresenterImpl(this, this);
        initViews();
        // Either branch sends the same detail request. Nothing is requested when the id is null or
        // empty.
        if (isCommentRequested && !TextUtils.isEmpty(dynamicId)) {
            loadDetail();
        } else if (!TextUtils.isEmpty(dynamicId)) {
            loadDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the adapter's playing animation and releases the player before leaving the bus.
        stopPlayingAnimation();
        destroyMedia();

        OttoBus.getInstance().unregister(this);
    }

    /**
     * Bus handler for comment-delete events. It decrements the comment count, creating statistics
     * if they are null, and then reloads the comment list through onRefresh.
     */
    @Subscribe
    public void setDynamicData(DynamicData dynamicData) {
        if (isFinishingActivity()) {
            return;
        }
        if (dynamicData != null && TextUtils.equals(dynamicData.type, "dynamic_comment_delete")) {
            if (dynamicDetail != null) {
                if (dynamicDetail.statistics == null) {
                    dynamicDetail.statistics = new DynamicsJavaResponse.Statistics();
                }
                dynamicDetail.statistics.commentCount -= 1;
            }
            onRefresh();
        }
    }

    /**
     * The menu may be built before or after the detail arrives. It is adjusted here when the
     * detail is already loaded, and bindDetail does the same if the menu exists by then.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        if (menu != null) {
            moreMenuItem = menu.findItem(R.id.action_icon);
            moreMenuItem.setIcon(R.drawable.wd_menu_more);
            if (dynamicDetail != null) {
                if (TextUtils.equals(WDApplication.getInstance().getLoginUserId(), dynamicDetail.publisher)) {
                    moreMenuItem.setVisible(false);
                    moreMenuItem.setEnabled(false);
                } else {
                    moreMenuItem.setVisible(true);
                    moreMenuItem.setEnabled(true);
                }
            }
        }
        return true;
    }

    /**
     * The "more" icon opens a bottom sheet with a single report item. The analytics helper is
     * called on both return paths so that every tap is tracked.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_icon) {
            WDSheetDialogFragment sheetDialogFragment = WDSheetDialogFragment.newInstance("");
            sheetDialogFragment.setCancelable(true);
            sheetDialogFragment.addSheetItem(getString(R.string.wd_report), R.drawable.wd_menu_report, type -> reportDynamic(type));
            sheetDialogFragment.showDialog(getSupportFragmentManager());
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean clkAbl = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return clkAbl;
    }

    private void reportDynamic(int type) {
        // Routes to the report screen with this dynamic's id and the fixed type "2".
        ARouter.getInstance().build("/po/report")
                .withString("key_id", dynamicId)
                .withString("type", "2")
                .navigation();
    }

    @OnClick({R2.id.tv_input, R2.id.tv_connect})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Rapid repeat taps are dropped, but each one is still recorded by analytics before
        // returning.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_input) {
            if (null != dynamicDetail) {
                // The comment dialog opens only after the auth check calls onBindMobile. This
                // whole path is ignored until the detail has loaded, because the dialog needs the
                // publisher's id and nickname.
                WDAppConfigsInfo.checkUserNeedAuthType(this, false, getSupportFragmentManager(), new WDAppConfigsInfo.IBindMobileListener() {
                    @Override
                    public void onBindMobile() {
                        DynamicCommentDialog commentDialog = DynamicCommentDialog.newInstance(60, "aac", dynamicId, "", dynamicDetail.publisher, dynamicDetail.publisherInfo.userNickName, true, "", 0);
                        commentDialog.setCancelable(true);
                        commentDialog.setOnCommentListener(new DynamicCommentDialog.OnCommentListener() {
                            @Override
                            public void onCommentSubmitted(String fileUrl, String tContent, int timeSecond) {
                                // The local comment count rises only when a file URL came back
                                // with empty text. onRefresh then reloads comments from page 1.
                                if (!TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(tContent)) {
                                    if (dynamicDetail != null) {
                                        if (dynamicDetail.statistics == null) {
                                            dynamicDetail.statistics = new DynamicsJavaResponse.Statistics();
                                        }
                                        dynamicDetail.statistics.commentCount += 1;
                                    }
                                    onRefresh();
                                }
                            }
                        });
                        commentDialog.show(getSupportFragmentManager(), "dialog");
                    }
                });
            }
        } else if (id == R.id.tv_connect) {
            // The retry button hides the no-network layout, shows the spinner and requests the
            // detail again. A successful detail then chains into loading comments.
            if (presenter != null) {
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
                mLlNotNetwork.setVisibility(View.GONE);
                presenter.getDynamicDetail(dynamicId);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        // A refresh while comments are loading only stops the spinner, so two comment requests
        // never overlap.
        if (isLoading) {
            finishLoading(null);
            return;
        }

        // With no detail yet the detail is fetched (which later loads comments). Otherwise only
        // page 1 of the comments is reloaded.
        if (dynamicDetail == null) {
            presenter.getDynamicDetail(dynamicId);
        } else {
            pageIndex = 1;
            loadComments();
        }
    }

    @Override
    public void onLoadMore() {
        // While a pull-to-refresh is running, load-more is refused. The adapter is told an item at
        // index getItemCount() was removed, and no request is made.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (commentAdapter != null) {
                commentAdapter.notifyItemRemoved(commentAdapter.getItemCount());
            }
            return;
        }
        // After the last page, the footer hint becomes the no-more-data text instead of making
        // another request.
        if (isLastPage) {
            finishLoading(getString(R.string.wd_no_more_data));
            return;
        }
        if (!isLoading) {
            loadComments();
        }
    }

    /**
     * The input bar and divider stay invisible until the first comment page arrives in
     * onCommentsLoaded. The no-network layout starts hidden.
     */
    private void initViews() {
        mLlNotNetwork.setBackgroundResource(R.color.white);
        mLlNotNetwork.setVisibility(View.GONE);
        mVLine.setVisibility(View.INVISIBLE);
        mTvInput.setVisibility(View.INVISIBLE);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_main);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so it runs after the layout has been laid out, which makes the initial spinner
        // appear while the detail loads.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // The adapter is built before any detail exists, so dynamicDetail is null here. bindDetail
        // passes the real detail in later.
        commentAdapter = new DynamicCommentAdapter(this, dynamicDetail, comments, this);
        commentAdapter.setActivity(this);
        commentAdapter.setRecyclerView(mRecyclerView);
        commentAdapter.setOnLoadMoreListener(this);
        WDContentLinearLayoutManager llm = new WDContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(commentAdapter);
    }

    private void loadDetail() {
        if (presenter != null)
            presenter.getDynamicDetail(dynamicId);
    }

    /**
     * Requests the page held in pageIndex and marks loading. Nothing happens without an id or
     * presenter, and in that case isLoading stays unchanged.
     */
    private void loadComments() {
        if (!TextUtils.isEmpty(dynamicId) && presenter != null) {
            isLoading = true;
            presenter.getComments(dynamicId, pageIndex);
        }
    }

    /**
     * Stops the spinner on the next UI pass and resets the adapter footer. Callers pass null, ""
     * or the no-more-data text as the hint.
     */
    private void finishLoading(String loadText) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (commentAdapter != null) {
            commentAdapter.setLoading(false);
            commentAdapter.setLoadedHint(loadText);
        }
    }

    /**
     * The bean must be non-null, because its publisher is read whenever the menu item already
     * exists. It updates the report item's visibility and hands the detail to the adapter.
     */
    private void bindDetail(DynamicDetailJavaResponse.DynamicDetailBean dynamicDetailBean) {
        this.dynamicDetail = dynamicDetailBean;
        if (moreMenuItem != null) {
            if (TextUtils.equals(WDApplication.getInstance().getLoginUserId(), dynamicDetail.publisher)) {
                moreMenuItem.setVisible(false);
                moreMenuItem.setEnabled(false);
            } else {
                moreMenuItem.setVisible(true);
                moreMenuItem.setEnabled(true);
            }
        }
        commentAdapter.setDynamicDetail(dynamicDetailBean);
    }

    /**
     * The list position travels with the delete request, and the presenter reports it back through
     * onCommentDeleted so that the right row is removed.
     */
    private void confirmDeleteComment(String commentId, int position) {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.dynamic_if_delete_comment))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (presenter != null) {
                            presenter.deleteComment(commentId, position);
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * On confirm, the delete request uses the dynamicId field, and success arrives in
     * onDynamicDeleted.
     */
    private void confirmDeleteDynamic(String pid) {
        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.wd_dialog_delete_title))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (presenter != null) {
                            presenter.deleteDynamic(dynamicId);
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * A single-button dialog whose confirm closes the activity.
     */
    private void showDynamicDeleted(String pid) {
        new WDProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.dynamic_be_deleted))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }
                }).build().show();
    }

    /**
     * Launches this screen with only the id extra, so isCommentRequested stays false.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("extra_dynamic_id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCommentImagesClick(int position, int index, List<String> imgUrls) {
        // Stops audio before opening the gallery at the tapped index. The cast requires the
        // caller's list to be an ArrayList.
        if (imgUrls != null && imgUrls.size() > 0) {
            stopPlayingAnimation();
            stopMedia();
            Intent gallery = new Intent(this, WDGalleryViewActivity.class);
            gallery.putExtra("extra_index", index);
            gallery.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) imgUrls);
            startActivity(gallery);
        }
    }

    @Override
    public void onDeleteDynamicClick() {
        // Ignored until the detail loads. The actual delete happens only after confirmation.
        if (dynamicDetail != null) {
            stopPlayingAnimation();
            stopMedia();
            confirmDeleteDynamic(dynamicId);
        }
    }

    @Override
    public void openPublisherProfile(String publisherId) {
        // Opens the profile of the loaded detail's publisher. The publisherId argument is not used
        // for the route.
        if (dynamicDetail != null) {
            stopPlayingAnimation();
            stopMedia();
            ARouter.getInstance().build("/user/personal")
                    .withString("extra_target_userid", dynamicDetail.publisher)
                    .navigation();
        }
    }

    @Override
    public void onLikeDynamicClick() {
        if (dynamicDetail != null) {
            stopPlayingAnimation();
            stopMedia();
            if (presenter != null) {
                // Requests the opposite of the current liked state. The empty comment id and
                // position -1 mark the like as targeting the dynamic itself, which onLikeChanged
                // relies on to pick its branch.
                presenter.like(dynamicId, !dynamicDetail.liked, "", -1);
            }
        }
    }

    @Override
    public void onDynamicImagesClick(int index, List<String> imgUrls) {
        if (imgUrls != null && imgUrls.size() > 0) {
            stopPlayingAnimation();
            stopMedia();
            Intent gallery = new Intent(this, WDGalleryViewActivity.class);
            gallery.putExtra("extra_index", index);
            gallery.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) imgUrls);
            startActivity(gallery);
        }
    }

    /**
     * Every action first stops audio and the playing animation. Positions outside the list are
     * ignored.
     */
    @Override
    public void onCommentItemAction(int type, int position) {
        stopPlayingAnimation();
        stopMedia();
        if (comments != null && comments.size() > position) {
            CommentsJavaResponse.Current current = comments.get(position).current;
            if (type == DynamicCommentAdapter.ActionType.COMMENT.getType()) {
                WDAppConfigsInfo.checkUserNeedAuthType(this, false, getSupportFragmentManager(), new WDAppConfigsInfo.IBindMobileListener() {
                    @Override
                    public void onBindMobile() {
                        if (dynamicDetail != null) {
                            // Replies to the tapped comment, passing its id twice and its list
                            // position, and opens only once the auth check passes.
                            DynamicCommentDialog commentDialog = DynamicCommentDialog.newInstance(60, "aac", dynamicId, current.id, current.publisher, current.publisherInfo.userNickName, false, current.id, position);
                            commentDialog.setCancelable(true);
                            commentDialog.setOnCommentListener(new DynamicCommentDialog.OnCommentListener() {
                                @Override
                                public void onCommentSubmitted(String fileUrl, String tContent, int timeSecond) {
                                    // Reloads page 1 only when both a file URL and text came back.
                                    if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(tContent)) {
                                        onRefresh();
                                    }
                                }
                            });
                            commentDialog.show(getSupportFragmentManager(), "dialog");
                        }
                    }
                });
            } else if (type == DynamicCommentAdapter.ActionType.DELETE.getType()) {
                confirmDeleteComment(current.id, position);
            } else if (type == DynamicCommentAdapter.ActionType.LIKE.getType()) {
                if (presenter != null) {
                    // Toggles the comment's like. The comment id and its position identify the row
                    // that onLikeChanged will update.
                    presenter.like(dynamicId, !current.liked, current.id, position);
                }
            } else if (type == DynamicCommentAdapter.ActionType.COMMENTDETAIL.getType()) {
                DynamicCommentListActivity.start(this, dynamicId, current);
            } else if (type == DynamicCommentAdapter.ActionType.AVATAR.getType()) {
                if (current != null) {
                    String targetUserId = current.publisher;
                    ARouter.getInstance().build("/user/personal")
                            .withString("extra_target_userid", targetUserId)
                            .navigation();
                }
            }
        }
    }

    @Override
    public void onNetworkError() {
        if (isFinishingActivity()) {
            return;
        }
        // Shows the no-network layout and clears the footer hint with "". isLoading is not reset
        // here.
        mLlNotNetwork.setVisibility(View.VISIBLE);
        showToastByID(R.string.wd_network_not_tip);
        finishLoading("");
    }

    @Override
    public void onLoadCommentsError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.wd_network_not_tip);
        isLoading = false;
        // The full-page no-network layout appears only when the first page failed. Later pages
        // just toast and clear the footer.
        if (pageIndex == 1) {
            mLlNotNetwork.setVisibility(View.VISIBLE);
        }
        finishLoading("");
    }

    @Override
    public void onNetworkUnavailable() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.wd_network_not_tip);
    }

    /**
     * Starts the comment request before binding the detail. loadComments needs only the id, so
     * this order is safe for the request, and the adapter receives the detail right after.
     */
    @Override
    public void onDetailLoaded(DynamicDetailJavaResponse.DynamicDetailBean response) {
        if (isFinishingActivity()) {
            return;
        }
        loadComments();
        bindDetail(response);
    }

    @Override
    public void onDetailError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Code 1504 shows the deleted dialog, which finishes the activity. Code -1 shows a generic
        // failure text, and any other code shows the server message.
        if (code == 1504) {
            showDynamicDeleted(dynamicId);
        } else if (code == -1) {
            showToastByStr(getString(R.string.wd_request_fail));
        } else {
            showToastByStr(msg);
        }
        finishLoading(null);
    }

    @Override
    public void onCommentDeleted(int position) {
        if (isFinishingActivity()) {
            return;
        }
        // Ignores negative or out-of-range positions. notifyDataSetChanged is used because every
        // row after the removed one shifts up.
        if (comments != null && position >= 0 && comments.size() > position) {
            comments.remove(position);
            if (dynamicDetail != null) {
                if (dynamicDetail.statistics == null) {
                    dynamicDetail.statistics = new DynamicsJavaResponse.Statistics();
                }
                dynamicDetail.statistics.commentCount -= 1;
            }
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(msg);
    }

    @Override
    public void onLikeChanged(String dynamicId, boolean isLiked, String commentId, int position) {
        if (isFinishingActivity()) {
            return;
        }
        if (dynamicDetail != null) {
            // An empty comment id or a position of -1 or less means the dynamic itself was liked.
            // Otherwise the comment at that list position is updated.
            if (TextUtils.isEmpty(commentId) || position <= -1) {
                dynamicDetail.liked = isLiked;
                if (dynamicDetail.statistics == null) {
                    dynamicDetail.statistics = new DynamicsJavaResponse.Statistics();
                }
                // The count moves by one in the direction of the new state. For example, liked
                // true with likeCount 4 becomes 5, and liked false with 5 becomes 4.
                if (dynamicDetail.liked) {
                    dynamicDetail.statistics.likeCount += 1;
                } else {
                    dynamicDetail.statistics.likeCount -= 1;
                }
                commentAdapter.setDynamicDetail(dynamicDetail);
            } else {
                if (comments != null && comments.size() > position) {
                    CommentsJavaResponse.Current current = comments.get(position).current;
                    current.liked = isLiked;
                    if (current.statistics == null) {
                        current.statistics = new DynamicsJavaResponse.Statistics();
                    }
                    if (current.liked) {
                        current.statistics.likeCount += 1;
                    } else {
                        current.statistics.likeCount -= 1;
                    }
                    // The code treats adapter rows as one ahead of list indices, so comment index
                    // 0 is refreshed as row 1.
                    commentAdapter.notifyItemChanged(position + 1);
                }
            }
        }
    }

    @Override
    public void onLikeError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(msg);
    }

    @Override
    public void onDynamicDeleted() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wd_operator_success));
        // Sets the global delete flag in WDAppConfigsInfo before closing this screen.
        WDAppConfigsInfo.getInstance().setDeleteDynamic(true);
        finish();
    }

    @Override
    public void onDeleteError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(msg);
    }

    @Override
    public void onCommentsLoaded(CommentsJavaResponse.CommentData commentData) {
        if (isFinishingActivity()) {
            return;
        }
        isLoading = false;

        // A null result clears isLoading but leaves the list, page and spinner as they were.
        if (commentData == null) {
            return;
        }

        // Page 1 replaces the list, while later pages append. For example, with pageIndex 1 and
        // lastPage false the list is cleared, this page's items are added and pageIndex becomes 2
        // for the next load-more.
        if (pageIndex == 1 && comments != null) {
            comments.clear();
        }

        isLastPage = commentData.lastPage;
        // pageIndex stays on the last page once lastPage is true, and onLoadMore then shows the
        // no-more-data hint instead of requesting.
        if (!isLastPage) {
            pageIndex++;
        }
        List<CommentsJavaResponse.Items> itemslist = commentData.items;
        if (itemslist != null && itemslist.size() > 0) {
            comments.addAll(itemslist);
        }
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }

        finishLoading(null);
        // The input bar is revealed only after a successful comment load, so comments cannot be
        // typed before the list exists.
        mVLine.setVisibility(View.VISIBLE);
        mTvInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentsError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(msg);
        isLoading = false;
        finishLoading(null);
        if (pageIndex == 1) {
            mLlNotNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the activity weakly so that a finished player callback does not keep a destroyed
     * activity alive. The global playing flag is cleared even when the activity is gone.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<DynamicDetailActivity> activityRef;

        public CompletionListener(DynamicDetailActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }
            final DynamicDetailActivity mContext = activityRef.get();//获取引用的Activity
            if (mContext == null) {
                return;
            }
            // Player callbacks are not guaranteed to arrive on the UI thread, so the adapter
            // update is posted there.
            WDApplication.post2UIRunnable(() -> stopAnimation(mContext));
        }

        private static void stopAnimation(DynamicDetailActivity mContext) {
            mContext.stopPlayingAnimation();
        }
    }

    public void playAudio(String path, boolean isFPath) {
        // Creates the player on first use. The else branch below runs only if the player is still
        // null after this.
        initMedia();
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
        } else {
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            } else {
                initMedia();
            }

            try {
                if (mediaUtil != null) {
                    // The flag is set before the async start, because PreparedListener starts
                    // playback only while it is still true.
                    WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                    if (isFPath) {
                        mediaUtil.startsWithFPathAsync(path);
                    } else {
                        mediaUtil.startsWithURLAsync(path);
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            }
        }
    }

    /**
     * Clears the playing flag, resets the player and stops the animation. Returning false tells
     * MediaPlayer the error was not handled, so the completion listener is also called.
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<DynamicDetailActivity> activityRef;

        public ErrorListener(DynamicDetailActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return false;
            }
            DynamicDetailActivity mContext = activityRef.get();//获取引用的Activity
            if (mContext == null) {
                return false;
            }
            if (mContext.mediaUtil != null) {
                try {
                    mContext.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> stopAnimation(mContext));
            return false;
        }

        private static void stopAnimation(DynamicDetailActivity mContext) {
            mContext.stopPlayingAnimation();
        }
    }

    public void stopMedia() {
        try {
            if (mediaUtil != null) {
                // The player is stopped only while the global flag says audio is playing, and the
                // flag is cleared first.
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                    mediaUtil.stops();
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Keeps no activity reference and reads only the global flag. If stopMedia cleared it between
     * the async start and preparation, a running player is stopped and reset instead of started.
     */
    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (mp != null) {
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                }
            } catch (Exception e) {
                WDL.e(WDBaseActivity.WD_TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * Runs only once per player instance. Listeners that already exist are reattached to a player
     * recreated after destroyMedia.
     */
    private void initMedia() {
        if (mediaUtil != null) {
            return;
        }
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (errorListener == null) {
            errorListener = new ErrorListener(this);
        }
        if (completionListener == null) {
            completionListener = new CompletionListener(this);
        }
        if (preparedListener == null) {
            preparedListener = new PreparedListener();
        }
        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    /**
     * Tells the adapter to stop its playing animation. It does nothing before initViews creates
     * the adapter.
     */
    public void stopPlayingAnimation() {
        if (commentAdapter != null) {
            commentAdapter.setStopAnimation(true);
        }
    }

    /**
     * Nulling the field after release makes a later playAudio build a fresh player through
     * initMedia.
     */
    public void destroyMedia() {
        try {
            stopMedia();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Replaces the presenter created in onCreate. Later requests go through whichever instance was
     * set last.
     */
    @Override
    public void setPresenter(DynamicDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
