/*
 * Shows a bottom sheet that lists the comments on one short video, named by the resource id in the
 * fragment arguments, and lets the signed-in user post top-level comments or replies and delete
 * their own comments. onViewCreated sizes the list, builds an adapter over the shared comments
 * list and requests page one. The page callbacks fill that list, update the title count and
 * broadcast the total on the event bus. Posting goes through a popup input window, and a
 * successful post reloads from page one. A successful delete removes the row at the index that was
 * captured when the row was bound.
 */
package com.calvolio.andr.shortvd.play;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoCommentPageResponse;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoCommentPublishResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.ShortvdOptData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMeasureUtils;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.shortvd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A bottom-sheet dialog fragment that also registers itself as a soft keyboard listener on its
 * root layout; both keyboard callbacks at the end of the class have empty bodies.
 */
public class ShortvdRemarkFragment extends FixBottomSheetDialogFragment
        implements WDSoftKeyBroadManager.SoftKeyboardStateListener {

    private static final String TAG = ShortvdRemarkFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_RESOURCE_ID = "arg_resource_id";
    private static final String ARG_VIDEO_USER_ID = "arg_video_user_id";

    /**
     * Injected by ButterKnife.bind in onCreateView, so these views are null until then and are
     * first used in onViewCreated.
     */
    @BindView(R.id.img_send)
    ImageView mImgSend;

    @BindView(R.id.tv_edt)
    TextView mTvEdt;

    @BindView(R.id.swl)
    SwipeRefreshLayout mSwl;

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The root layout, used both as the view the keyboard manager watches and as the anchor the
     * comment popup is shown against.
     */
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;


    /**
     * Created in onViewCreated and unregistered in onDestroyView, so the fragment is not kept as a
     * listener after its view is gone.
     */
    private WDSoftKeyBroadManager keyboardManager;

    /**
     * Filled from measureScreen in onCreateView; if the returned array has fewer than two entries,
     * width and height stay 0.
     */
    private int[] screenSize;
    private int screenWidth;
    private int screenHeight;

    /**
     * Holds the input popup most recently built by showCommentInput; onPublishSuccess reads its
     * edit text to clear it, so it must be assigned before a publish can succeed.
     */
    PopupWindow popupWindow;

    private ListSimpleAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so adding or removing here and then calling
     * notifyDataSetChanged is how rows change on screen.
     */
    private List<VideoCommentPageResponse.CurrentInfo> comments = new ArrayList<>();

    /**
     * loading is set when a page request starts and cleared when it ends; lastPage mirrors the
     * server flag; pageNum is the next page to fetch, starting at 1.
     */
    private boolean loading;
    private boolean lastPage;
    private int pageNum = 1;

    private String resourceId;
    private String videoUserId;

    /**
     * Stores both ids as arguments, so they are restored with the fragment rather than held only
     * in fields.
     */
    public static ShortvdRemarkFragment newInstance(String resourceId, String videoUserId) {
        ShortvdRemarkFragment fragment = new ShortvdRemarkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESOURCE_ID, resourceId);
        args.putString(ARG_VIDEO_USER_ID, videoUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, resourceId stays null and loadComments later returns without
        // requesting anything.
        if (getArguments() != null) {
            resourceId = getArguments().getString(ARG_RESOURCE_ID);
            videoUserId = getArguments().getString(ARG_VIDEO_USER_ID);
        }
        // A fresh list is made here, and onViewCreated, which runs after onCreate, builds the
        // adapter over this instance.
        comments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.shortvd_fragment_remark, container, false);

        // Measured before binding views because onViewCreated needs screenHeight to size the
        // refresh layout.
        screenSize = WDMeasureUtils.measureScreen(getActivity());
        if (screenSize.length > 1) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout.LayoutParams swlLl = (LinearLayout.LayoutParams) mSwl.getLayoutParams();
        // The list area takes three quarters of the screen minus 90dp for the header and input
        // bar; for example, a 1920 px tall screen at 3x density gives 1440 - 270 = 1170 px.
        swlLl.height = screenHeight * 3 / 4 - WDDensityUtil.getInstance(getContext()).dip2px(90.0F);
        mSwl.setLayoutParams(swlLl);

        // Watches the root layout for soft keyboard changes and reports them to the empty
        // callbacks below.
        keyboardManager = new WDSoftKeyBroadManager(mLlAll);
        keyboardManager.addSoftKeyboardStateListener(this);

        mSwl.setColorSchemeResources(R.color.clr_main);
        // Posted so it runs after layout, making sure no refresh spinner is showing when the sheet
        // opens.
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        // Disabling the layout turns off the pull-to-refresh gesture, so the spinner only appears
        // when code calls setRefreshing, as refreshComments does.
        mSwl.setEnabled(false);

        // The adapter is built before the first request so the page callbacks have an adapter to
        // update; they still check it for null.
        setupAdapter();
        loadComments();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posted because the bottom sheet container only becomes this view's parent once the
        // dialog has attached the view.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                // Setting color 0 makes the sheet container transparent, so only the fragment
                // layout's own background shows.
                parent.setBackgroundColor(0);
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                // The sheet container sits in a CoordinatorLayout, and its layout params carry the
                // BottomSheetBehavior that controls dragging.
                BottomSheetBehavior bottomSheetBehavior =
                        (BottomSheetBehavior) params.getBehavior();
                // With hideable off, dragging the sheet down cannot hide it; the close button and
                // dismiss remain the way out.
                bottomSheetBehavior.setHideable(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardManager != null) {
            keyboardManager.removeSoftKeyboardStateListener(this);
        }
    }

    /**
     * One handler for the close button, the fake input field and the send icon, told apart by view
     * id.
     */
    @OnClick({R.id.img_close, R.id.tv_edt, R.id.img_send})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            this.dismiss();
        } else if (id == R.id.tv_edt) {
            // isNotFastDoubleClick returns false for a quick repeat tap, so a burst of taps opens
            // at most one auth check and popup.
            if (!WDCommonUtil.isNotFastDoubleClick()) {
                return;
            }
            // The popup only opens once the auth check calls onBindMobile; the empty parent id
            // makes the post a top-level comment.
            WDAppConfigsInfo.checkUserNeedAuthType(getActivity(), false, getChildFragmentManager(), new WDAppConfigsInfo.IBindMobileListener() {
                @Override
                public void onBindMobile() {
                    showCommentInput("", "", "");
                }
            });
        } else if (id == R.id.img_send) {
            if (!WDCommonUtil.isNotFastDoubleClick()) {
                return;
            }
            TextUtils.isEmpty(mTvEdt.getText().toString().trim());
        }
    }

    /**
     * Every load restarts at page 1, so onCommentPageLoaded clears the list and replaces it rather
     * than appending.
     */
    private void loadComments() {
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }
        pageNum = 1;
        requestComments(pageNum);
    }


    /**
     * Turns the spinner on before reloading; finishLoading turns it off again when the page
     * arrives.
     */
    private void refreshComments() {
        pageNum = 1;
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(true);
            }
        });
        loadComments();
    }

    /**
     * The index is the adapter index captured when the row was bound, and it is passed on
     * unchanged to deleteComment and removeComment.
     */
    private void confirmDelete(final String commentId, final int position) {
        new WDProDialog4YesNo.Builder(getContext()).setMessage(getString(R.string.wd_dialog_delete_title))
                .setOkStr(getString(R.string.wd_confirm_dialog)).setCancelStr(getString(R.string.wd_cancel_dialog)).setListener(new WDProDialog4YesNo.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                deleteComment(commentId, position);
            }

            // Cancel only closes the dialog and leaves the comment in place.
            @Override
            public void doCancle() {

            }
        }).build().show();
    }

    /**
     * hint is null after a good page and the request-failed text after an error, and the adapter
     * shows it as the loaded state; the spinner stop is posted to the UI queue.
     */
    private void finishLoading(final String hint) {
        this.mSwl.post(() -> stopRefreshing());
        if (adapter != null) {
            adapter.setLoading(false);
            adapter.setLoadedHint(hint);
        }
    }

    private void stopRefreshing() {
        mSwl.setRefreshing(false);
    }

    /**
     * The first call builds the layout manager and adapter; later calls only pick the view type
     * for the current list and redraw.
     */
    private void setupAdapter() {
        if (adapter == null) {
            WDContentLinearLayoutManager linearLayoutManager =
                    new WDContentLinearLayoutManager(getContext());
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setLayoutManager(linearLayoutManager);
            // convertHead and convertItem cast the item to a String or a comment before handing it
            // to the typed bind methods below.
            adapter = new ListSimpleAdapter(getContext(), comments, true,
                    R.layout.shortvd_fragment_remark_item) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, Object item, int position,
                                        int index) {
                    bindHeader(holder, (String) item, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, Object item, int position,
                                        int index) {
                    bindComment(holder, (VideoCommentPageResponse.CurrentInfo) item, position,
                            index);
                }

                // Header rows get no content.
                public void bindHeader(SuperRecyclerHolder holder, String header, int position,
                                       int index) {
                }

                public void bindComment(SuperRecyclerHolder holder,
                                        final VideoCommentPageResponse.CurrentInfo comment, final int position,
                                        final int index) {
                    // Looks up every child view of the recycled row holder once, before any of
                    // them is changed.
                    TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
                    TextView tvTime = (TextView) holder.getViewById(R.id.tv_time);
                    TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
                    WDCircleImageView imgAvatar = (WDCircleImageView) holder.getViewById(R.id.img_avatar);
                    ImageView imgDelete = (ImageView) holder.getViewById(R.id.img_delete);
                    ImageView imgComment = (ImageView) holder.getViewById(R.id.img_comment);
                    RelativeLayout relaParentComment = (RelativeLayout) holder.getViewById(R.id.rela_parent_comment);
                    TextView tvParentContent = (TextView) holder.getViewById(R.id.tv_parent_content);

                    // Resetting visibility first is needed because holders are recycled; without
                    // it, a delete icon or reply preview from an earlier row could show on this
                    // one.
                    relaParentComment.setVisibility(View.GONE);
                    tvParentContent.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);

                    // A null item leaves the row with the optional sections hidden and the text
                    // views as the holder had them.
                    if (comment == null) {
                        return;
                    }

                    if (comment.publisherInfo != null) {
                        VideoCommentPageResponse.PublisherInfo publisher =
                                comment.publisherInfo;
                        WDCommonUtil.getUPic(getContext(), publisher.avatar, imgAvatar);
                        tvName.setText(publisher.name);

                        // The delete icon is shown only on the signed-in user's own comments;
                        // TextUtils.equals also treats two null ids as equal.
                        if (TextUtils.equals(WDApplication.getInstance().getLoginUserId(), comment.publisherInfo.id)) {
                            imgDelete.setVisibility(View.VISIBLE);
                            imgDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the bound index, not the adapter position, so
                                    // removeComment removes that index from the comments list.
                                    confirmDelete(comment.id, index);
                                }
                            });
                        }

                        imgAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the publisher's personal page through the router, keyed by
                                // the publisher id.
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/personal")
                                        .withString("extra_target_userid", comment.publisherInfo.id).navigation();
                            }
                        });
                    }

                    // The shown time comes from updatedAt, formatted by the date util for this
                    // context.
                    tvTime.setText(WDDateFormatUtils.getSpecificFormateDate(getContext(), comment.updatedAt));
                    tvContent.setText(comment.content);

                    // The reply preview needs both a positive reply count and a last-replier view;
                    // for example, replier name "A" with commentNum 3 fills the string with "A"
                    // and "3".
                    if (comment.commentNum > 0 && comment.lastCommentUserView != null) {
                        relaParentComment.setVisibility(View.VISIBLE);
                        tvParentContent.setVisibility(View.VISIBLE);

                        tvParentContent.setText(getString(R.string.shortvd_x_peo_x_reply, comment.lastCommentUserView.name, comment.commentNum + ""));

                        relaParentComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the preview opens the full reply list for this comment
                                // under the same resource id.
                                ShortvdCommentListActivity.start(getActivity(), resourceId, comment);
                            }
                        });
                    }

                    imgComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Replies pass this comment's id as the parent; if the publisher is
                            // null the name is empty, and showCommentInput then hides the @ label.
                            WDAppConfigsInfo.checkUserNeedAuthType(getActivity(), false, getChildFragmentManager(), new WDAppConfigsInfo.IBindMobileListener() {
                                @Override
                                public void onBindMobile() {
                                    showCommentInput("", comment.id,
                                            comment.publisherInfo != null ? comment.publisherInfo.name : "");
                                }
                            });
                        }
                    });

                }
            };

            // An empty list selects the empty view type, so the adapter shows its empty state
            // instead of rows.
            if (comments != null && comments.size() > 0) {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ITEM);
            } else {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_EMPTY);
            }
            mRv.setAdapter(adapter);
            // The adapter also gets a reference to the RecyclerView it is attached to.
            adapter.setRecyclerView(mRv);
        } else {
            if (comments != null && comments.size() > 0) {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ITEM);
            } else {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_EMPTY);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks a load in progress; with no network it only shows the network error and no request is
     * sent.
     */
    public void requestComments(int page) {
        loading = true;
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkError();
        } else {
            Map<String, String> params = new HashMap<>();
            // pn is the page number and ps the page size, fixed at 20 rows; sourceType is fixed at
            // "1".
            params.put("pn", String.valueOf(page));
            params.put("ps", "20");
            params.put("resourceId", resourceId);
            params.put("sourceType", "1");

            WDMainHttp.getInstance().postShortVdCommentPageV2(params, new WDBaseCallback<VideoCommentPageResponse>() {

                @Override
                public void onResponseResult(@NonNull Call<VideoCommentPageResponse> call,
                                             @NonNull Response<VideoCommentPageResponse> response) {
                    // Only an HTTP success with a body reaches the code check; code 200 delivers
                    // the page and any other code passes the server message on.
                    if (response.isSuccessful()) {
                        VideoCommentPageResponse videoCommentPage = response.body();
                        if (videoCommentPage != null) {
                            if (videoCommentPage.code == 200) {
                                onCommentPageLoaded(videoCommentPage.result);
                            } else {
                                onCommentPageFailed(videoCommentPage.code, videoCommentPage.codemsg);
                            }
                            return;
                        }
                    }
                    // A non-2xx response or an empty body is reported with code -1 and an empty
                    // message, which shows the generic failure text.
                    onCommentPageFailed(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoCommentPageResponse> call, Throwable throwable) {
                    WDL.e(TAG, "postShortVdCommentPage onFailure:", throwable);
                    onCommentPageFailed(-1, "");
                }
            });
        }
    }

    /**
     * Always toasts; the error view replaces the list only when nothing is loaded, so rows that
     * are already shown stay.
     */
    private void showNetworkError() {
        loading = false;
        showToastByStr(getString(R.string.wd_network_not_tip));

        if (comments == null || comments.size() <= 0) {
            if (adapter != null) {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ERROR);
                adapter.setmCodeMsg(getString(R.string.wd_network_not_tip));
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onCommentPageLoaded(VideoCommentPageResponse.VideoCommentPage commentPage) {
        // Returns early when the fragment is no longer attached, so views and getString are not
        // touched after the sheet closes.
        if (!checkActivityAttached()) {
            return;
        }
        loading = false;

        // The list is cleared before pageNum can be incremented below, so a page-one response
        // always replaces the old rows.
        if (pageNum == 1) {
            comments.clear();
        }

        if (commentPage != null) {
            // 刷新浮框的评论数
            mTvTitle.setText(getString(R.string.shortvd_comment_num_x, commentPage.totalItemsCount + ""));

            // 通过总线广播评论数
            ShortvdOptData shortvdOptData = new ShortvdOptData();
            // Broadcasts the new total with this video's id so other screens on the bus can update
            // their comment counts.
            shortvdOptData.type = "shortvdopt_comment";
            shortvdOptData.shortvdId = resourceId;
            shortvdOptData.commentNum = commentPage.totalItemsCount;
            OttoBus.getInstance().post(shortvdOptData);

            // After a non-last page, pageNum moves on to the next page; on the last page it stays
            // where it is.
            lastPage = commentPage.lastPage;
            if (!lastPage) {
                pageNum++;
            }

            List<VideoCommentPageResponse.CurrentInfo> commentList = commentPage.items;
            // A null or empty item list adds nothing, and the view type below then falls back to
            // empty if the list has no rows.
            if (commentList != null && commentList.size() > 0) {
                comments.addAll(commentList);
            }
        }

        if (adapter != null) {
            if (comments != null && comments.size() > 0) {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ITEM);
            } else {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_EMPTY);
            }
            adapter.notifyDataSetChanged();
        }

        // Passing null clears any earlier failure hint along with the spinner.
        finishLoading(null);
    }

    private void onCommentPageFailed(int code, String msg) {
        // loading is cleared before the attachment check, so the flag resets even when the sheet
        // has already closed.
        loading = false;

        if (!checkActivityAttached()) {
            return;
        }
        finishLoading(getString(R.string.wd_request_fail));
        // Prefers the server's message and falls back to the generic failure text when it is
        // empty.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }

        // As with the network error, the error view with its message is used only when no comments
        // are loaded.
        if (comments == null || comments.size() <= 0) {
            if (adapter != null) {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ERROR);

                if (!TextUtils.isEmpty(msg)) {
                    adapter.setmCodeMsg(msg);
                } else {
                    adapter.setmCodeMsg(getString(R.string.wd_request_fail));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The network check comes first, so offline users get a toast even for empty text; empty
     * content then returns quietly with no dialog.
     */
    private void publishComment(final String content, String parentId) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The loading dialog shown here is dismissed in every branch of both callbacks below.
        WDProgressDialogLoading.createDialog(getActivity()).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        params.put("publisher", WDApplication.getInstance().getLoginUserId());
        params.put("resourceId", resourceId);
        params.put("contentType", "1");
        params.put("content", content);
        // parentCommentId is sent only for replies; top-level comments leave it out.
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parentCommentId", parentId);
        }
        params.put("sourceType", "1");

        WDMainHttp.getInstance().postShortVdCommentPublish(params, new WDBaseCallback<VideoCommentPublishResponse>() {

            @Override
            public void onResponseResult(@NonNull Call<VideoCommentPublishResponse> call,
                                         @NonNull Response<VideoCommentPublishResponse> response) {
                if (response.isSuccessful()) {
                    VideoCommentPublishResponse videoCommentPublishResponse = response.body();
                    if (videoCommentPublishResponse != null) {
                        if (videoCommentPublishResponse.code == 200) {
                            onPublishSuccess(videoCommentPublishResponse.result);
                        } else {
                            onPublishFailed(videoCommentPublishResponse.code, videoCommentPublishResponse.codemsg);
                        }
                        // Dismissed after the result handler runs, whether the server code was 200
                        // or not.
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                onPublishFailed(-1, "");
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<VideoCommentPublishResponse> call, Throwable throwable) {
                WDL.e(TAG, "postShortVdCommentPublish onFailure:", throwable);
                onPublishFailed(-1, "");
                WDProgressDialogLoading.dismissDialog();
            }
        });

    }

    /**
     * Needs a non-null result and an existing popup; it clears both input fields and reloads page
     * one so the new comment appears.
     */
    private void onPublishSuccess(VideoCommentPublishResponse.VideoCommentPublish videoCommentPublishRespons) {
        if (!checkActivityAttached()) {
            return;
        }
        if (videoCommentPublishRespons != null && popupWindow != null) {
            EditText editText = popupWindow.getContentView().findViewById(R.id.review_edit);
            if (editText != null) {
                editText.setText("");
            }
            mTvEdt.setText("");
            refreshComments();
        }
    }

    /**
     * Shows the server message when present, or else the generic failure text.
     */
    private void onPublishFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Checks the network before showing the loading dialog, so offline taps only toast.
     */
    private void deleteComment(String commentId, final int position) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        WDProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("commentId", commentId);

        WDMainHttp.getInstance().postShortVdCommentRemove(params, new Callback<WDBaseBeanJava>() {

            @Override
            public void onResponse(Call<WDBaseBeanJava> call,
                                   Response<WDBaseBeanJava> response) {
                if (response.isSuccessful()) {
                    WDBaseBeanJava wdBaseBean = response.body();
                    if (wdBaseBean != null) {
                        if (wdBaseBean.code == 200) {
                            removeComment(position);
                        } else {
                            onDeleteFailed(wdBaseBean.code, wdBaseBean.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Unlike the page and publish calls, this fallback passes the HTTP status code and
                // reason phrase, and that phrase becomes the toast when it is not empty.
                onDeleteFailed(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable throwable) {
                onDeleteFailed(-1, "");
                WDL.e(TAG, "postShortVdCommentRemove onFailure:", throwable);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * The size check skips an index past the end of the current list; for example, index 4 is
     * ignored when only 3 comments are loaded.
     */
    private void removeComment(int position) {
        if (!checkActivityAttached()) {
            return;
        }
        if (comments != null && comments.size() > position) {
            comments.remove(position);

            // After the last row is removed, the adapter switches to its empty view.
            if (comments.size() == 0) {
                adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_EMPTY);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same message choice as onPublishFailed.
     */
    private void onDeleteFailed(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * A new popup is inflated each time and replaces the field; focusable is true so the window
     * takes key input, and ADJUST_RESIZE keeps it above the keyboard.
     */
    private void showCommentInput(String content, String parentId, String replyToName) {
        View showView = LayoutInflater.from(getContext()).inflate(
                R.layout.shortvd_pop_review_information, null);
        popupWindow = new PopupWindow(showView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(showView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText editText = (EditText) showView.findViewById(R.id.review_edit);
        RelativeLayout relaAt = (RelativeLayout) showView.findViewById(R.id.rela_at);
        TextView tvReplyAt = (TextView) showView.findViewById(R.id.tv_reply_at);

        // The @name label appears only when replying, which needs both a parent id and a non-empty
        // name.
        if (!TextUtils.isEmpty(parentId) && !TextUtils.isEmpty(replyToName)) {
            relaAt.setVisibility(View.VISIBLE);
            tvReplyAt.setText("@" + replyToName);
        }

        showKeyboard(editText);
        // The input is capped at 300 characters; prefilled content puts the cursor at its end.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        editText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            editText.setSelection(content.length());
        }
        ImageView imgSend = (ImageView) showView.findViewById(R.id.img_send);
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is sent; whitespace-only input leaves the popup open and sends
                // nothing.
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // The popup closes before publishing, and publishComment still runs for this
                    // send.
                    popupWindow.dismiss();
                    publishComment(content, parentId);
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setFocusable(true);
        // A background drawable is set along with focusable, so touches outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View pop = inflater.inflate(R.layout.shortvd_fragment_remark, null);
        // Anchored to the root layout's window and pinned to the bottom of the screen.
        popupWindow.showAtLocation(mLlAll, Gravity.BOTTOM, 0, 0);
    }

    // 显示键盘
    private void showKeyboard(EditText editText) {
        // Focus is requested on the edit text before the keyboard toggle so typed input goes to
        // it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.performClick();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Required by the keyboard listener interface; the bodies are empty, so keyboard changes cause
     * no action here.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }
}
