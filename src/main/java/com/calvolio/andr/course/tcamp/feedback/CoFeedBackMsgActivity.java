/*
 * Shows one camp feedback thread selected by feedbackId, and lets the user answer it once.
 * onCreate binds the views, injects the id and calls loadDetail. loadDetail hands the result to
 * showDetail or showDetailError. showDetail rebuilds the shared messages list and sets replied. If
 * the thread is unanswered, it also shows the user card and the reply composer. Sending goes from
 * onViewClicked to sendMessage, through an optional image upload, to postFeedback. On success,
 * appendSentMessage adds the text as a reply and hides the composer. The replied flag drives the
 * toolbar menu through updateMenuState: the report action is offered only while replied is false.
 */
package com.calvolio.andr.course.tcamp.feedback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampFeedBackDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampFeedbackListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDKeyboardUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.common.CoMenuPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The generated injector reads the "extra_feedback_id" extra, so callers must put the id under
 * that key.
 */
@Route(path = "/course/campfeedbackre")
public class CoFeedBackMsgActivity extends CourseBaseActivity implements WDSoftKeyBroadManager.SoftKeyboardStateListener {

    /**
     * Filled in onCreate by ARouter.inject, before the first request goes out. It stays null if
     * the extra is absent, and is sent unchanged to both the detail call and the reply call.
     */
    @Autowired(name = "extra_feedback_id")
    String feedbackId;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.pro_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_learn_level)
    TextView mTvLearnLevel;
    @BindView(R2.id.img_tag)
    ImageView mImgTag;
    @BindView(R2.id.ho_scroll)
    HorizontalScrollView mHoScroll;
    @BindView(R2.id.ll_tags)
    LinearLayout mLlTags;
    @BindView(R2.id.rela_userinfo)
    RelativeLayout mRelaUserinfo;
    @BindView(R2.id.ll_all)
    RelativeLayout mLlAll;
    @BindView(R2.id.img_msg_more)
    ImageView mImgMsgMore;
    @BindView(R2.id.edt_msg)
    EditText mEdtMsg;
    @BindView(R2.id.img_msg_send)
    ImageView mImgMsgSend;
    @BindView(R2.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R2.id.rv_more)
    RecyclerView mRvMore;
    @BindView(R2.id.fra_more_container)
    LinearLayout mFraMoreContainer;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.rela_msg_edt)
    RelativeLayout mRelaMsgEdt;

    /**
     * Null until onCreateOptionsMenu runs, which updateMenuState tolerates. Because
     * onCreateOptionsMenu reapplies !replied, it doesn't matter whether the detail response
     * arrives before or after the menu is created.
     */
    private MenuItem menuItem;
    /**
     * True when the thread already has an operator reply or after this screen posted one
     * successfully. It hides and disables the report menu item.
     */
    private boolean replied;
    /**
     * Taken from the detail's user brief. The report action navigates only when userId is
     * non-empty.
     */
    private String userId;
    private String userName;
    /**
     * Created lazily by the first refreshMessages call. It wraps the messages list object itself,
     * so later changes to that list only need a notify.
     */
    private ListSimpleAdapter<FeedbackMessage, String> adapter;
    /**
     * The one backing list for the RecyclerView. showDetail clears and refills it in place, and
     * appendSentMessage adds to it. It must never be replaced with a new list, or the adapter
     * would keep showing the old one.
     */
    private List<FeedbackMessage> messages = new ArrayList<>();
    /**
     * Created at most once, when showDetail reveals the composer. onDestroy unregisters this
     * activity from it.
     */
    private WDSoftKeyBroadManager softKeyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_feedback_msg);
        // Binding must happen before any view field is touched below.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Must run before loadDetail, because the request reads feedbackId.
        ARouter.getInstance().inject(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The composer, the user card and the "more" button start hidden; showDetail decides which
        // of them appear.
        mImgMsgMore.setVisibility(View.GONE);
        mRelaUserinfo.setVisibility(View.GONE);
        mLlChatTool.setVisibility(View.GONE);
        showLoading();
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (softKeyManager != null) {
            softKeyManager.removeSoftKeyboardStateListener(this);
        }
    }

    private void showLoading() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
    }

    private void hideLoading() {
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * tv_connect is the retry control inside the network-error panel, and it reloads the detail.
     */
    @OnClick({R2.id.img_msg_more, R2.id.img_msg_send, R2.id.tv_connect})
    public void onViewClicked(View view) {
        //防止快速连续点击
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int vId = view.getId();
        if (vId == R.id.img_msg_more) {
            // The button's selected state mirrors whether the "more" panel is open. Opening the
            // panel first hides the soft keyboard, because the keyboard and the panel are kept
            // mutually exclusive.
            if (mImgMsgMore.isSelected()) {
                mImgMsgMore.setSelected(false);
                mFraMoreContainer.setVisibility(View.GONE);
            } else {
                mImgMsgMore.setSelected(true);
                WDKeyboardUtils.hideSoftInput(this);
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                mFraMoreContainer.setVisibility(View.VISIBLE);
            }
        } else if (vId == R.id.img_msg_send) {
            // Input that is empty or only whitespace is ignored. The trimmed text is what
            // postFeedback later sends.
            if (TextUtils.isEmpty(mEdtMsg.getText().toString().trim())) {
                return;
            }
            // Passing null means no images, so sendMessage skips the upload and posts text only.
            sendMessage(null);
        } else if (vId == R.id.tv_connect) {
            showLoading();
            loadDetail();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_icon, menu);
        menuItem = menu.findItem(R.id.action_icon);
        menuItem.setIcon(R.drawable.wd_menu_more);
        // The report menu is visible only while the thread has no reply.
        updateMenuState(!replied);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Both branches record the menu tap for analytics after handling it.
        if (id == R.id.action_icon) {
            showMenuPopup();
            // 记录事件
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        // 记录事件
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    /**
     * Sets visibility and enabled state together, so a hidden item can't be triggered either.
     */
    private void updateMenuState(boolean show) {
        if (menuItem != null) {
            menuItem.setVisible(show);
            menuItem.setEnabled(show);
        }
    }

    /**
     * The popup is anchored to the end of the app bar. Reporting does nothing until showDetail has
     * supplied a userId; userName may still be null.
     */
    private void showMenuPopup() {
        CoMenuPopupWindow menuPopupWindow = new CoMenuPopupWindow(this);
        menuPopupWindow.setListener(new CoMenuPopupWindow.OnReportClickListener() {
            @Override
            public void onReportClick() {
                if (!TextUtils.isEmpty(userId)) {
                    ARouter.getInstance().build(
                            "/user/leavingmsg")
                            .withString("extra_user_id", userId)
                            .withString("extra_user_name", userName)
                            .navigation();
                }
            }
        });
        menuPopupWindow.showAsDropDown(mAppbar, 0, 0, Gravity.END);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        if (mImgMsgMore.isSelected()) {
            mImgMsgMore.setSelected(false);
        }
        if (mFraMoreContainer.getVisibility() == View.VISIBLE) {
            mFraMoreContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Drop the input's focus once the keyboard is hidden, while keeping it focusable by touch
        mEdtMsg.setFocusable(false);
        mEdtMsg.setFocusableInTouchMode(true);
    }

    // Let the window handle touches first and fall back to the activity's own handler
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the window's view tree consumes the event, the activity's own onTouchEvent is
        // skipped.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 刷新信息
     */
    private void refreshMessages() {
        // The first call builds the adapter and wires up the RecyclerView. Later calls only
        // notify, which relies on messages being the same list object.
        if (adapter == null) {
            adapter = new ListSimpleAdapter<FeedbackMessage, String>(this,
                    messages, false, R.layout.co_item_feedback_msg) {
                @Override
                public void convertItem(SuperRecyclerHolder holder, FeedbackMessage message, int position, int index) {
                    bindMessage(holder, message, position, index);
                }

                @Override
                public void convertHead(SuperRecyclerHolder holder, String o, int position, int index) {
                    bindHeader(holder, o, position, index);
                }

                public void bindHeader(SuperRecyclerHolder holder, String o, int position, int index) {
                }

                public void bindMessage(SuperRecyclerHolder holder, FeedbackMessage message, int position, int index) {
                    TextView tvNotice = holder.getViewById(R.id.tv_notice);
                    RelativeLayout relaLeft = holder.getViewById(R.id.rela_left);
                    WDCircleImageView civLeft = holder.getViewById(R.id.civ_left);
                    TextView tvNameLeft = holder.getViewById(R.id.tv_name_left);
                    TextView tvFdTips = holder.getViewById(R.id.tv_fd_tips);
                    View vFdLine = holder.getViewById(R.id.v_fd_line);
                    LinearLayout llImg = holder.getViewById(R.id.ll_img);
                    TextView tvLeftContent = holder.getViewById(R.id.tv_left_content);
                    View vLineLeftImg = holder.getViewById(R.id.v_line_left_img);
                    RelativeLayout relaRight = holder.getViewById(R.id.rela_right);
                    WDCircleImageView civRight = holder.getViewById(R.id.civ_right);
                    TextView tvNameRight = holder.getViewById(R.id.tv_name_right);
                    ImageView imgRight = holder.getViewById(R.id.img_right);
                    TextView tvRightContent = holder.getViewById(R.id.tv_right_content);

                    // Row views are recycled, so every optional part is reset to GONE before the
                    // message decides what to show. Otherwise a previous row's bubble, tips or
                    // images would leak into this one.
                    tvNotice.setVisibility(View.GONE);
                    relaLeft.setVisibility(View.GONE);
                    relaRight.setVisibility(View.GONE);

                    tvFdTips.setVisibility(View.GONE);
                    vFdLine.setVisibility(View.GONE);
                    llImg.setVisibility(View.GONE);
                    vLineLeftImg.setVisibility(View.GONE);
                    // Rows marked isSelf show the right-side bubble; only its visibility is set
                    // here.
                    if (message.isSelf) {
                        // 显示右边消息
                        relaRight.setVisibility(View.VISIBLE);
                    } else {
                        relaLeft.setVisibility(View.VISIBLE);
                        WDCommonUtil.getUPic(CoFeedBackMsgActivity.this, message.avatarUrl, civLeft);
                        tvNameLeft.setText(message.nickName);
                        tvLeftContent.setText(message.content);
                        // Only the original feedback (isReply false) gets the tip, the divider and
                        // thumbnails. Replies show just the avatar, name and text.
                        if (!message.isReply) {
                            tvFdTips.setVisibility(View.VISIBLE);
                            vFdLine.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(message.imageJson)) {
                                // imageJson is parsed as a JSON array of URL strings; for example,
                                // ["a","b"] gives two thumbnails.
                                List<String> imagess = new Gson().fromJson(message.imageJson,
                                        new TypeToken<List<String>>() {
                                        }.getType());
                                if (imagess != null && imagess.size() > 0) {
                                    llImg.setVisibility(View.VISIBLE);
                                    vLineLeftImg.setVisibility(View.VISIBLE);
                                    showImages(llImg, imagess);
                                }
                            }
                        }
                    }
                }
            };

            // Set up the RecyclerView
            LinearLayoutManager manager = new LinearLayoutManager(this);

            mRv.setLayoutManager(manager);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示最多3个图片
     */
    private void showImages(LinearLayout llImg, final List<String> imageUrls) {
        // Cleared first because the container is reused across rebinds.
        llImg.removeAllViews();
        if (null == imageUrls) {
            return;
        }

        // At most three thumbnails are shown. For example, with 5 URLs, indexes 0 to 2 are drawn,
        // and a tap still passes all 5 so the gallery can page through them.
        int length = imageUrls.size() > 3 ? 3 : imageUrls.size();
        for (int i = 0; i < length; i++) {
            String purl = imageUrls.get(i);
            // A null URL is skipped, but the loop index still counts it, so each tag stays equal
            // to that image's position in imageUrls.
            if (null == purl) {
                continue;
            }
            final ImageView imageView = new ImageView(CoFeedBackMsgActivity.this, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each thumbnail is a 69dp square with a 10dp right gap, converted to pixels for this
            // screen.
            params.setMargins(0, 0, WDDensityUtil.getInstance(CoFeedBackMsgActivity.this).dip2px(10), 0);
            params.width = WDDensityUtil.getInstance(CoFeedBackMsgActivity.this).dip2px(69);
            params.height = WDDensityUtil.getInstance(CoFeedBackMsgActivity.this).dip2px(69);
            imageView.setLayoutParams(params);
            WDImageLoaderManager.getInstance().showImage(
                    WDImageLoaderManager.getDefaultOptions(imageView, purl,
                            R.drawable.wd_shape_img_10r));
            llImg.addView(imageView);
            // The tag holds the image's index in the full list. The click handler reads it back as
            // the gallery's starting position.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(CoFeedBackMsgActivity.this,
                            WDGalleryViewActivity.class);
                    intent.putExtra("extra_index", (int) (imageView.getTag()));
                    intent.putStringArrayListExtra(
                            "extra_image_urls",
                            (ArrayList<String>) imageUrls);
                    startActivity(intent);
                    // 记录事件
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(List<String> listpath) {
        // Connectivity is checked before the loading dialog, so no dialog appears when offline.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // The dialog is dismissed later, either by postFeedback's callbacks or by the upload
        // failure paths.
        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.wd_progress_dialog_loading))
                .show();

        // With no image paths, the text is posted directly.
        if (listpath == null || listpath.size() == 0) {
            postFeedback(listpath);
            return;
        }

        List<File> listFile = new ArrayList<>();
        List<String> keys = new ArrayList<>();

        // 上传图片
        for (int i = 0; i < listpath.size(); i++) {

            // Every path must resolve to an existing file. Each upload key joins the current
            // millis, the device id and the index, for example "<millis>_<deviceId>_image_0".
            File file = WDFileUtil.getFile(listpath.get(i));
            if (file == null || !file.exists()) {
                return;
            }
            String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_image_" + i;
            listFile.add(file);
            keys.add(key);
        }

        WDCommonUtil.putMoreFileToQiniu(listFile, keys, new WDCommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> result) {
                // The upload counts as a success only if it returns one result per input path; any
                // other count is reported as an image failure.
                if (result != null && result.size() == listpath.size()) {
                    postFeedback(result);
                } else {
                    showError(-2, "images failure");
                    WDProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void updateQiNiuFailure(String key) {
                showError(-2, "images failure:" + key);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Posts the login user id, feedbackId and the trimmed input text as the reply note.
     */
    private void postFeedback(List<String> listpath) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("feedbackId", feedbackId);
        map.put("note", mEdtMsg.getText().toString().trim());
        WDMainHttp.getInstance().postCampxFeedbackHandle(map, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Success needs an HTTP success, a non-null body and a body code of 200. A non-200
                // body shows the server's codemsg; anything else falls through to the HTTP code
                // and message. The dialog is dismissed on every path.
                if (response.isSuccessful()) {
                    WDBaseBeanJava bean = response.body();
                    if (bean != null) {
                        if (bean.code == 200) {
                            appendSentMessage();
                        } else {
                            showError(bean.code, bean.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                showError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampxFeedbackHandle: ", t);
                // A null message makes showError fall back to the generic request-failed string.
                showError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * 添加消息到界面上
     */
    private void appendSentMessage() {
        // Network callbacks can arrive after the activity is finishing, so views are not touched
        // then.
        if (isFinishingActivity()) {
            return;
        }

        // After a successful reply, the user card and the composer are hidden, so each thread can
        // be answered only once from this screen.
        mRelaUserinfo.setVisibility(View.GONE);
        mLlChatTool.setVisibility(View.GONE);

        FeedbackMessage msgEntity = new FeedbackMessage();
        // Reads the input again; it still holds the posted text because nothing clears it.
        msgEntity.content = mEdtMsg.getText().toString().trim();
        // isReply true makes the row render on the left with avatar, name and text only, with no
        // tip or images.
        msgEntity.isReply = true;
        msgEntity.avatarUrl = WDApplication.getInstance().getUserInfo().userAvatar;
        msgEntity.nickName = WDApplication.getInstance().getUserInfo().userNickName;
        msgEntity.senderId = WDApplication.getInstance().getLoginUserId();
        messages.add(msgEntity);
        refreshMessages();

        // Setting replied also hides the report menu through updateMenuState.
        replied = true;
        updateMenuState(!replied);
    }

    /**
     * A null or empty message is replaced by the generic request-failed string. Nothing is shown
     * once the activity is finishing.
     */
    private void showError(int errCode, String errMsg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(errMsg) ? getString(R.string.wd_request_fail) : errMsg);
    }

    /**
     * Runs from onCreate and from the retry control. A body code of 200 goes to showDetail, and
     * everything else to showDetailError.
     */
    private void loadDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("feedbackId", feedbackId);
        WDMainHttp.getInstance().postCampxFeedbackDetail(map, new WDBaseCallback<CoCampFeedBackDetailRsp>() {
            @Override
            public void onResponseResult(Call<CoCampFeedBackDetailRsp> call, Response<CoCampFeedBackDetailRsp> response) {
                if (response.isSuccessful()) {
                    CoCampFeedBackDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showDetail(rsp.result);
                        } else {
                            showDetailError(rsp.code, rsp.codemsg);
                        }
                        return;
                    }
                }
                // Reached for an unsuccessful HTTP status or an empty body.
                showDetailError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoCampFeedBackDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampxFeedbackDetail: ", t);
                showDetailError(-1, "onFailure");
            }
        });
    }

    private void showDetail(CoCampFeedbackListRsp.FeedbackBean detail) {
        if (isFinishingActivity()) {
            return;
        }
        // A null result shows the retry panel instead of the thread.
        if (detail == null) {
            showNetworkError();
            return;
        }

        hideLoading();
        // Without a user brief, the title stays empty and userId stays null, so the report action
        // won't navigate.
        if (detail.userBriefViewVTO != null) {
            mToolbar.setTitle(detail.userBriefViewVTO.userNickName);
            userId = detail.userBriefViewVTO.userId;
            userName = detail.userBriefViewVTO.userNickName;
        }

        // Cleared in place rather than replaced, keeping the adapter bound to the same list. On a
        // retry this also drops any earlier rows.
        if (messages != null) {
            messages.clear();
        }

        FeedbackMessage mainMessage = new FeedbackMessage();
        mainMessage.content = detail.content;
        mainMessage.isReply = false;
        if (detail.userBriefViewVTO != null) {
            mainMessage.avatarUrl = detail.userBriefViewVTO.userAvatar;
            mainMessage.nickName = detail.userBriefViewVTO.userNickName;
        }
        mainMessage.imageJson = detail.image;
        messages.add(mainMessage);

        // Neither an operator nor an operator role means the thread is unanswered: the user card
        // and the composer are shown. Otherwise, the operator's note is added as a reply and the
        // composer stays hidden.
        if (TextUtils.isEmpty(detail.operator)
                && TextUtils.isEmpty(detail.operatorRole)) {
            mRelaUserinfo.setVisibility(View.VISIBLE);
            if (detail.userBriefViewVTO != null) {
                WDCommonUtil.getUPic(CoFeedBackMsgActivity.this, detail.userBriefViewVTO.userAvatar,
                        mCivAvatar);
                mTvName.setText(detail.userBriefViewVTO.userNickName);
                // The tag icon and the tag strip are made visible only when there is at least one
                // learning goal.
                if (detail.userBriefViewVTO.learningGoals != null
                        && detail.userBriefViewVTO.learningGoals.size() > 0) {
                    mImgTag.setVisibility(View.VISIBLE);
                    mHoScroll.setVisibility(View.VISIBLE);
                    showTags(mLlTags, detail.userBriefViewVTO.learningGoals);
                }
            }
            mLlChatTool.setVisibility(View.VISIBLE);
            // Guarded so that repeated loads register the keyboard listener only once.
            if (softKeyManager == null) {
                softKeyManager = new WDSoftKeyBroadManager(mLlAll);
                softKeyManager.addSoftKeyboardStateListener(this);
            }
            replied = false;
        } else {
            replied = true;
            FeedbackMessage replyMessage = new FeedbackMessage();
            replyMessage.content = detail.note;
            replyMessage.isReply = true;
            if (detail.operatorVTO != null) {
                replyMessage.avatarUrl = detail.operatorVTO.userAvatar;
                replyMessage.nickName = detail.operatorVTO.userNickName;
            }
            messages.add(replyMessage);
        }

        updateMenuState(!replied);
        refreshMessages();
    }

    /**
     * Whatever the code or message, this shows the retry panel, whose connect control calls
     * loadDetail again.
     */
    private void showDetailError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }

        showNetworkError();
    }

    /**
     * Rebuilds the tag strip, turning each learning goal into a pill: 12sp text, 12dp horizontal
     * padding and an 8dp right margin.
     */
    private void showTags(LinearLayout llViewById, List<WDIdentify> identifies) {
        llViewById.removeAllViews();
        if (identifies == null || identifies.size() == 0) {
            return;
        }
        for (int i = 0; i < identifies.size(); i++) {
            WDIdentify tmp = identifies.get(i);
            TextView textView = new TextView(this);
            textView.setText(tmp.display);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            textView.setPadding(WDDensityUtil.getInstance(CoFeedBackMsgActivity.this).dip2px(12), 0,
                    WDDensityUtil.getInstance(CoFeedBackMsgActivity.this).dip2px(12), 0);
            textView.setGravity(Gravity.CENTER);
            // Transparent fill with a grey outline and a corner value of 16; the text uses the
            // same grey.
            Drawable mDrawable = WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16);
            textView.setBackground(mDrawable);
            textView.setTextColor(Color.parseColor("#B8C0CE"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, WDDensityUtil.getInstance(CoFeedBackMsgActivity.this).dip2px(8), 0);
            textView.setLayoutParams(params);
            llViewById.addView(textView);
        }
    }

    /**
     * One row of the thread. isSelf picks the right-side bubble, isReply separates the original
     * feedback from replies, and imageJson is read only for the original.
     */
    class FeedbackMessage {
        public boolean isSelf;
        public String senderId;
        public String content;
        public String nickName;
        public String avatarUrl;
        public boolean isReply;
        public String imageJson;
    }
}
