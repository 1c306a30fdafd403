/*
 * Shows one course album and its audio items, and lets the user copy, publish, take down, edit,
 * delete or share it. onCreate binds the views, reads the album id and sets up the list and app
 * bar. loadData then requests the album detail and, 300 ms later, the audio list. The detail
 * response fills the header, the share card, the menu and a status-dependent action button, keyed
 * on albumStatus 1 to 4. The audio response refills the shared audioList. albumItem stays null
 * until the detail arrives, and most actions return early while it is null. Actions that change
 * data post a CourseData event on the Otto bus and reload. The activity also listens for
 * CourseData events that carry the refresh flag.
 */
package com.calvolio.andr.course.album.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.common.WDAppBarStateChangeListener;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.entity.share.WDShareUiInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDZXingUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.album.create.CourseAddAudioActivity;
import com.calvolio.andr.course.album.create.CourseCreateAlbumActivity;
import com.calvolio.andr.course.correct.CourseCorrectListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered under the router path "/course/aldetail". As the pull-to-refresh listener, it reloads
 * both requests through onRefresh.
 */
@Route(path = "/course/aldetail")
public class CourseAlbumDetailActivity extends CourseBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are bound by ButterKnife in onCreate and stay null until that bind has run.
     */
    @BindView(R2.id.appbarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R2.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    /**
     * This container is turned into the share image in share(). Its child views (share name,
     * avatar, title, description, cover and QR) are filled by showAlbumDetail, so the snapshot
     * only shows album data once the detail has loaded.
     */
    @BindView(R2.id.ll_share)
    LinearLayout mLLShare;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.swr)
    SwipeRefreshLayout mSwr;
    @BindView(R2.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R2.id.rela_tab)
    RelativeLayout mRelaTab;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_intro)
    TextView mTvIntro;
    /**
     * This is the single action button. initView hides it. showAlbumDetail then sets its text,
     * background and click handler from albumStatus, and onAlbumGotten and onPublished hide it
     * again.
     */
    @BindView(R2.id.tv_add)
    TextView mTvAdd;
    @BindView(R2.id.img_arrot)
    ImageView mImgArrot;
    @BindView(R2.id.rl_creator)
    RelativeLayout mRlCreator;
    @BindView(R2.id.img_tag)
    ImageView mImgTag;
    @BindView(R2.id.ll_tags)
    LinearLayout mLlTags;
    @BindView(R2.id.ho_scroll)
    HorizontalScrollView mHoScroll;
    @BindView(R2.id.tv_book_num)
    TextView mTvBookNum;
    @BindView(R2.id.tv_book_tip)
    TextView mTvBookTip;
    @BindView(R2.id.img_tag_bottom)
    ImageView mImgTagBottom;
    @BindView(R2.id.ll_tags_bottom)
    LinearLayout mLlTagsBottom;
    @BindView(R2.id.ho_scroll_bottom)
    HorizontalScrollView mHoScrollBottom;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.img_avatar)
    WDCircleImageView mImgAvatar;
    @BindView(R2.id.img_blur_cover)
    ImageView mImgBlurCover;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.tv_intro2)
    TextView mTvIntro2;
    @BindView(R2.id.tv_share_name)
    TextView mTvShareName;
    @BindView(R2.id.civ_share_avatar)
    WDCircleImageView mCivShareAvatar;
    @BindView(R2.id.tv_share_title)
    TextView mTvShareTitle;
    @BindView(R2.id.tv_share_desc)
    TextView mTvShareDesc;
    @BindView(R2.id.img_share_cover)
    ImageView mImgShareCover;
    @BindView(R2.id.img_share_qr)
    ImageView mImgShareQr;
    @BindView(R2.id.tv_nums)
    TextView mTvNums;
    @BindView(R2.id.tv_type)
    TextView mTvType;

    /**
     * Filled from the "id" extra. onAlbumGotten replaces it with the copied album's id, so every
     * later request targets the copy.
     */
    @Autowired(name = "id")
    String albumId;

    /**
     * The adapter holds this same list instance. showAudioList clears and refills it in place and
     * never reassigns it, so the adapter keeps seeing current data.
     */
    private List<CourseAlbumAudioListRsp.ItemsBean> audioList = new ArrayList<>();
    private ListSimpleAdapter<CourseAlbumAudioListRsp.ItemsBean, String> audioAdapter;
    /**
     * Set by showAlbumDetail and onAlbumGotten. Row bindings, sheets, sharing and the creator link
     * all check it for null, because it is empty until the detail request succeeds.
     */
    private CourseAlbumListRsp.ItemsBean albumItem;
    /**
     * Kept from onPrepareOptionsMenu so that showAlbumDetail can change the item visibility later.
     * It stays null until the framework prepares the menu.
     */
    private Menu menu;
    /**
     * The content id of the album, passed to CourseAddAudioActivity when a new audio item is added
     * from the status 2 button.
     */
    private String contentId;
    /**
     * Built in showAlbumDetail and encoded into the QR image on the share card.
     */
    private String shareUrl;
    /**
     * Written on a worker thread in showAlbumDetail and recycled in onDestroy.
     */
    private Bitmap blurBitmap;
    /**
     * Set by refreshData when a refresh event arrives. onResume shows the "album updated" toast
     * once and then clears the flag.
     */
    private boolean albumUpdated;
    /**
     * Kept as a field so that the click handlers created inside the dialog's custom view can
     * dismiss it.
     */
    private WDCustomDialog publishSuccDialog;
    /**
     * Created on the first share and reused afterwards, so its image path and URL stay those of
     * the first share.
     */
    private WDShareBean shareBean;
    /**
     * A snapshot of mLLShare, taken on the first share and reused for every later share.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_album_detail);
        // The binding must come before initView, because initView and everything after it use the
        // bound views.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        StatusBarUtil.setImmersiveStatusBar(this, false);
        albumId = getIntent().getStringExtra("id");
        // An empty title is set before the toolbar becomes the action bar, so no default label
        // shows over the collapsing header.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        initView();
        loadData();
        // Registering here lets refreshData receive CourseData events. onDestroy undoes the
        // registration.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toast is deferred to onResume because the refresh event can arrive while another
        // screen, such as the edit screen, is in front.
        if (albumUpdated) {
            showToastByStr(getString(R.string.course_album_updated));
            albumUpdated = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRecycled check prevents a second recycle. The field is nulled afterwards so later
        // code cannot reuse the dead bitmap.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Passes the album id under the "id" key, the same key that onCreate and the injector read.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, CourseAlbumDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        // Status 1 hides both icons. They only become visible when showAlbumDetail calls again
        // with a status other than 1 or 4. Any later re-prepare of the menu hides them again.
        updateMenuVisibility(1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu has two icons. action_icon1 is given the share icon and action_icon2
        // the "more" icon.
        getMenuInflater().inflate(R.menu.menu_two_icons, menu);
        if (menu != null) {
            menu.findItem(R.id.action_icon1).setIcon(R.drawable.wd_menu_share_white_22);
            menu.findItem(R.id.action_icon2).setIcon(R.drawable.wd_menu_more_white);
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch records the click with the analytics helper before it returns. Other items,
        // such as home, fall through to the superclass, and that call is tracked the same way.
        if (item.getItemId() == R.id.action_icon1) {// 分享
            share();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else if (item.getItemId() == R.id.action_icon2) {// 弹窗
            showAlbumSheet();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean isReturn = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return isReturn;
    }

    private void initView() {
        // The button stays hidden until a detail response decides its role.
        mTvAdd.setVisibility(View.GONE);
        mSwr.setColorSchemeResources(R.color.clr_main);
        // With this activity as the listener, a swipe calls onRefresh, which reloads both
        // requests. The spinner stops in showAudioList or in an error handler.
        mSwr.setOnRefreshListener(this);
        initRecyclerView();
        initAppBar();
    }

    /**
     * setRefreshing(false) is queued on the view's message queue, so it runs on the main thread
     * even when called from a callback. It does nothing if mSwr was never bound.
     */
    private void stopRefresh() {
        if (mSwr != null) {
            mSwr.post(new Runnable() {
                @Override
                public void run() {
                    mSwr.setRefreshing(false);
                }
            });

        }
    }

    private void initRecyclerView() {
        WDContentLinearLayoutManager manager = new WDContentLinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);
        audioAdapter = new ListSimpleAdapter<CourseAlbumAudioListRsp.ItemsBean, String>(CourseAlbumDetailActivity.this, audioList, false,
                R.layout.course_item_album_audio) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, CourseAlbumAudioListRsp.ItemsBean item, int position, int index) {
                TextView tvIndex = (TextView) holder.getViewById(R.id.tv_index);
                TextView tvTitle = (TextView) holder.getViewById(R.id.tv_title);
                ImageView imgMore = (ImageView) holder.getViewById(R.id.img_more);
                TextView tvRecord = (TextView) holder.getViewById(R.id.tv_record);

                // Rows are recycled, so both controls are reset to hidden on every bind before the
                // status rules run.
                imgMore.setVisibility(View.GONE);
                tvRecord.setVisibility(View.GONE);
                // Controls only appear for album status 2 or 3. voiceStatus 0 shows the record
                // button and voiceStatus 1 shows the "more" icon. For example, status 3 with
                // voiceStatus 0 shows only the record button. Status 1 or 4, or a null albumItem,
                // shows neither.
                if (albumItem != null && (albumItem.albumStatus == 2 || albumItem.albumStatus == 3)) {
                    if (item.voiceStatus == 0) {
                        tvRecord.setVisibility(View.VISIBLE);
                    } else if (1 == item.voiceStatus) {
                        imgMore.setVisibility(View.VISIBLE);
                    }
                }
                imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // isNotFastDoubleClick returns false for a click that follows the previous
                        // one too quickly. Such clicks are tracked but otherwise ignored, and the
                        // same guard is used on every click handler in this class.
                        if (!WDCommonUtil.isNotFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (albumItem != null) {
                            showAudioSheet(item);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                tvRecord.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!WDCommonUtil.isNotFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (albumItem != null) {
                            // Opens the audio screen for this item's content, passing the item
                            // itself, the flag true and the album's language id.
                            CourseAddAudioActivity.start(CourseAlbumDetailActivity.this, item.contentId, item, true,
                                    albumItem.getLngId());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (!WDCommonUtil.isNotFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (albumItem != null) {
                            // Opens the correction list for this item and passes the album and the
                            // current number of audio items.
                            CourseCorrectListActivity.start(CourseAlbumDetailActivity.this, item, albumItem, audioList.size());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // The displayed index is 1-based: index 0 shows "1".
                tvIndex.setText((index + 1) + "");
                tvTitle.setText(item.mainContent);
            }
        };
        mRecyclerView.setAdapter(audioAdapter);
    }

    /**
     * Sends the detail request first and the audio list request 300 ms later on the UI thread.
     * Arrival order is still not guaranteed, so showAlbumDetail refreshes the adapter and rows
     * bound before albumItem arrived are bound again. This method is called on create, on refresh,
     * on refresh events, after a copy and after a publish.
     */
    private void loadData() {
        requestAlbumDetail();
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                requestAudioList();
            }
        }, 300);

    }

    /**
     * 更新Menu显示
     *
     * @param resourceStatus
     */
    private void updateMenuVisibility(int resourceStatus) {
        // Items 0 and 1 are the share and "more" icons, in inflation order. Statuses 1 and 4 hide
        // both, and every other value shows both. For example, status 3 shows them and status 4
        // hides them. The call does nothing before the menu exists.
        if (menu != null) {
            if (1 == resourceStatus || 4 == resourceStatus) {
                menu.getItem(0).setVisible(false);
                menu.getItem(1).setVisible(false);
            } else {
                menu.getItem(0).setVisible(true);
                menu.getItem(1).setVisible(true);
            }
        }
    }

    private void initAppBar() {
        // From Lollipop on, the immersive status bar draws the content under the bar, so the
        // toolbar is pushed down by the status bar height. Older versions use a fixed 48 px top
        // margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        } else {
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setMargins(0, 48, 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        }

        // Only the collapsed state gives the tab bar the rounded-top white shape. Expanded and
        // in-between states use plain white.
        mAppbarLayout.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    // 完全展开 state: State.EXPANDED
                    mRelaTab.setBackgroundResource(R.color.white);
                } else if (state == State.COLLAPSED) {
                    // 完全折叠 state: State.COLLAPSED
                    mRelaTab.setBackgroundResource(R.drawable.wd_shape_white_top_14r);
                } else {
                    // 中间值 state: State.INTERMEDIATE
                    mRelaTab.setBackgroundResource(R.color.white);
                }
            }
        });
    }

    /**
     * Builds the album actions from the current album. "Edit" needs a sourceFrom other than 0,
     * "take down" needs status 2, and "delete" is always present. For example, sourceFrom 0 with
     * status 3 shows only "delete". The sheet does not open before the detail has loaded.
     */
    private void showAlbumSheet() {
        if (albumItem == null) return;
        final WDSheetDialogFragment fragment = WDSheetDialogFragment.newInstance("");
        fragment.setCancelable(true);
        fragment.setShowSelect(true);
        if (albumItem.sourceFrom != 0) {
            fragment.addSheetItem(getString(R.string.course_edit_album_info), R.drawable.course_icon_edit,
                    position -> editAlbum(position));
        }
        if (albumItem.albumStatus == 2) {
            fragment.addSheetItem(getString(R.string.course_down_album), R.drawable.course_icon_xiajia,
                    position -> downAlbum(position));
        }
        fragment.addSheetItem(getString(R.string.course_delete_album), R.drawable.course_icon_delete,
                position -> deleteAlbum(position));
        fragment.setShowSelect(false);
        fragment.showDialog(getSupportFragmentManager());
    }

    /**
     * Opens the create screen with the current albumItem so the album can be edited. The position
     * argument is not read.
     */
    private void editAlbum(int position) {
        CourseCreateAlbumActivity.start(this, albumItem);
    }

    /**
     * Sends valid "0" to the publish endpoint. On success onPublished reloads the page but shows
     * no success dialog, because that dialog needs "1".
     */
    private void downAlbum(int position) {
        publishAlbum("0");
    }

    /**
     * Sends the delete request at once. Unlike audio deletion, no confirmation dialog is shown
     * first.
     */
    private void deleteAlbum(int position) {
        requestDeleteAlbum();
    }

    /**
     * "Edit" is always offered for an audio item. "Delete" is offered only when the album's
     * sourceFrom is not 0.
     */
    private void showAudioSheet(CourseAlbumAudioListRsp.ItemsBean audio) {
        if (albumItem == null) return;
        final WDSheetDialogFragment fragment = WDSheetDialogFragment.newInstance("");
        fragment.setCancelable(true);
        fragment.setShowSelect(true);
        fragment.addSheetItem(getString(R.string.course_edit_audio_info), R.drawable.course_icon_edit,
                position -> editAudio(audio, position));
        if (albumItem.sourceFrom != 0) {
            fragment.addSheetItem(getString(R.string.course_delete_audio), R.drawable.course_icon_delete,
                    position -> deleteAudio(audio, position));
        }
        fragment.setShowSelect(false);
        fragment.showDialog(getSupportFragmentManager());
    }

    private void editAudio(CourseAlbumAudioListRsp.ItemsBean audio, int position) {
        // The fourth argument is true exactly when the album's sourceFrom is 0, the same condition
        // that hides the delete entry.
        CourseAddAudioActivity.start(this, audio.contentId, audio, albumItem.sourceFrom == 0, albumItem.getLngId());
    }

    private void deleteAudio(CourseAlbumAudioListRsp.ItemsBean audio, int position) {
        confirmDeleteAudio(audio.id);
    }

    /**
     * Only the confirm button sends the request. Cancel does nothing.
     */
    private void confirmDeleteAudio(String id) {
        new WDCommonYesNoDialog.Builder(CourseAlbumDetailActivity.this).setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.course_delete_audio_tip))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        requestDeleteAudio(id);
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * The container is cleared first, so repeated detail loads do not pile up chips, and a null or
     * empty list leaves it empty. Each tag becomes a 12sp centred text with 12dp side padding, an
     * 8dp right margin and a transparent pill with a 16-radius border.
     */
    private void fillTags(LinearLayout llContainer, List<WDTagBean> tags) {
        llContainer.removeAllViews();
        if (tags == null || tags.size() == 0) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            WDTagBean tag = tags.get(i);
            TextView tv = new TextView(this);
            tv.setText(tag.display);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setPadding(WDDensityUtil.getInstance(this).dip2px(12), 0, WDDensityUtil.getInstance(this).dip2px(12), 0);
            tv.setGravity(Gravity.CENTER);
            tv.setBackground(WDCommonUtil.getShapeBackgroud("#00000000", "#ffB8C0CE", 16));
            tv.setTextColor(Color.parseColor("#B8C0CE"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, WDDensityUtil.getInstance(this).dip2px(8), 0);
            tv.setLayoutParams(params);
            llContainer.addView(tv);
        }
    }

    /**
     * Without a network the method only shows a toast. Otherwise it posts the album id and the
     * logged-in user id. An HTTP success with a body and code 200 goes to showAlbumDetail. Any
     * other body code goes to onDetailError with the body's code and message. A missing body or an
     * HTTP error uses the HTTP code and message, and a transport failure passes -1 and null.
     */
    private void requestAlbumDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("albumId", albumId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postAlbumDetail(params, new WDBaseCallback<CourseAlbumDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumDetailRsp> call, Response<CourseAlbumDetailRsp> response) {
                if (response.isSuccessful()) {
                    CourseAlbumDetailRsp entity = response.body();
                    if (entity != null) {
                        if (entity.code == 200) {
                            showAlbumDetail(entity.result);
                        } else {
                            onDetailError(entity.code, entity.codemsg);
                        }
                        // Returning here keeps a handled body from also reaching the HTTP error
                        // path below.
                        return;
                    }
                }
                onDetailError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseAlbumDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postAlbumDetail onFailure:", t);
                onDetailError(-1, null);
            }
        });
    }

    /**
     * Same response routing as the detail request, but errors go to showError. Here the network
     * check also stops the refresh spinner. This endpoint takes the album id under "id", not
     * "albumId".
     */
    private void requestAudioList() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            stopRefresh();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", albumId);
        WDMainHttp.getInstance().postAlbumAudioList(params, new WDBaseCallback<CourseAlbumAudioListRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumAudioListRsp> call, Response<CourseAlbumAudioListRsp> response) {
                if (response.isSuccessful()) {
                    CourseAlbumAudioListRsp entity = response.body();
                    if (entity != null) {
                        if (entity.code == 200) {
                            showAudioList(entity.result);
                        } else {
                            showError(entity.code, entity.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseAlbumAudioListRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postAlbumAudioList onFailure:", t);
                showError(-1, null);
            }
        });
    }

    /**
     * Needs a loaded album with a non-empty id. The copy is made with the logged-in user as
     * creator. A 200 response carries the new album entity to onAlbumGotten.
     */
    private void copyAlbum() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        if (albumItem == null || TextUtils.isEmpty(albumItem.id)) {
            return;
        }

        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> params = new HashMap<>();
        params.put("id", albumItem.id);
        params.put("creator", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postAlbumCopy(params, new WDBaseCallback<CourseAlbumDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseAlbumDetailRsp> call, Response<CourseAlbumDetailRsp> response) {
                // The loading dialog is dismissed first on both the response path and the failure
                // path, so every outcome closes it.
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    CourseAlbumDetailRsp entity = response.body();
                    if (entity != null) {
                        if (entity.code == 200) {
                            onAlbumGotten(entity.result);
                        } else {
                            showError(entity.code, entity.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseAlbumDetailRsp> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postAlbumCopy onFailure:", t);
                showError(-1, null);
            }
        });
    }

    /**
     * Publishes or takes down the album held in albumId, depending on valid. Only a 200 reply
     * reaches onPublished, which receives the same valid value.
     */
    private void publishAlbum(final String valid) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> params = new HashMap<>();
        params.put("id", albumId);
        params.put("valid", valid);//是否有效 1:有效 0:无效
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postPublishAlbum(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava entity = response.body();
                    if (entity != null) {
                        if (entity.code == 200) {
                            onPublished(valid);
                        } else {
                            showError(entity.code, entity.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postPublishAlbum onFailure:", t);
                showError(-1, null);
            }
        });
    }

    /**
     * On code 200 this shows a success toast, posts a CourseData event with refreshList set and
     * closes the screen. refreshData reacts only to the refresh flag, so this event does not make
     * the closing activity reload.
     */
    private void requestDeleteAlbum() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> params = new HashMap<>();
        params.put("id", albumId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postDeleteAlbum(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava entity = response.body();
                    if (entity != null) {
                        if (entity.code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            CourseData courseData = new CourseData();
                            courseData.refreshList = true;
                            OttoBus.getInstance().post(courseData);
                            finish();
                        } else {
                            showError(entity.code, entity.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postDeleteAlbum onFailure:", t);
                showError(-1, null);
            }
        });
    }

    /**
     * The close and share areas both just dismiss the dialog. "Back" also navigates to "/po/main".
     * The click handlers read publishSuccDialog only when clicked, by which time build() has
     * returned and the field is set.
     */
    private void showPublishSuccDialog() {
        publishSuccDialog = new WDCustomDialog.Builder(this)
                .setCustomView(R.layout.course_pop_album_pub_succ, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View customView) {
                        ImageView imgClose = (ImageView) customView.findViewById(R.id.img_close);
                        FrameLayout flaShare = (FrameLayout) customView.findViewById(R.id.fra_share);
                        TextView tvBack = (TextView) customView.findViewById(R.id.tv_back);
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                publishSuccDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        flaShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                publishSuccDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tvBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                publishSuccDialog.dismiss();
                                ARouter.getInstance().build("/po/main").navigation();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }).build();
        publishSuccDialog.show();
    }

    /**
     * After a successful delete only the audio list is requested again. The album detail is left
     * as it was.
     */
    private void requestDeleteAudio(String id) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).show();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postDelAudio(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava entity = response.body();
                    if (entity != null) {
                        if (entity.code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            requestAudioList();
                        } else {
                            showError(entity.code, entity.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postDelAudio onFailure:", t);
                showError(-1, null);
            }
        });
    }

    /**
     * Does nothing once the activity is finishing. The blurred background is built on a worker
     * thread: the cover is downloaded as a bitmap, blurred, wrapped in a drawable and applied on
     * the UI thread. A null result or any exception falls back to the gray shape.
     */
    private void showAlbumDetail(final CourseAlbumListRsp.ItemsBean entity) {
        if (isFinishingActivity()) return;
        albumItem = entity;
        contentId = entity.contentId;
        final String cover = entity.cover;
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    blurBitmap = WDBitmapUtil.blur(CourseAlbumDetailActivity.this,
                            WDBitmapUtil.netPicToBmp(cover), 0.05f, 10);
                    if (blurBitmap != null) {
                        // bitmap to drawable
                        final Drawable blurDrawable = new BitmapDrawable(getResources(), blurBitmap);
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mImgBlurCover.setBackground(blurDrawable);
                            }
                        });
                    } else {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mImgBlurCover.setBackgroundResource(R.drawable.wd_shape_gray_2r);
                            }
                        });
                    }
                } catch (Exception e) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mImgBlurCover.setBackgroundResource(R.drawable.wd_shape_gray_2r);
                        }
                    });
                }
            }
        });

        //img_cover
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, cover, R.drawable.wd_shape_gray_10r, 10));
        mTvTitle.setText(entity.mainTitle);
        mTvIntro.setText(entity.showTitle);
        mTvIntro2.setText(entity.mainAbout);
        mTvBookNum.setText(WDCommonUtil.formateNumber(entity.subscribeCount));
        // Joins two formatted strings with "/". For example, dubbingCount 3 and sectionNum 10 give
        // the "updated 3" text, a slash and the "will update 10" text.
        mTvNums.setText(getString(R.string.course_updated_x, entity.dubbingCount) + "/" + getString(R.string.course_will_update_x, entity.sectionNum));
        updateMenuVisibility(entity.albumStatus);
        // Every optional section is hidden first, so a reload with a different status does not
        // leave the previous status's sections showing.
        mRlCreator.setVisibility(View.GONE);
        mTvBookNum.setVisibility(View.GONE);
        mTvBookTip.setVisibility(View.GONE);
        mImgTagBottom.setVisibility(View.GONE);
        mHoScrollBottom.setVisibility(View.GONE);
        mImgTag.setVisibility(View.GONE);
        mHoScroll.setVisibility(View.GONE);

        // Status 1: the button copies the album ("free get"), and the bottom tags and the creator
        // row are shown.
        if (1 == entity.albumStatus) {
            mTvAdd.setVisibility(View.VISIBLE);
            mTvAdd.setText(R.string.wd_free_get);
            mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (!WDCommonUtil.isNotFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    copyAlbum();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mImgTagBottom.setVisibility(View.VISIBLE);
            mHoScrollBottom.setVisibility(View.VISIBLE);
            fillTags(mLlTagsBottom, entity.tags);

            mRlCreator.setVisibility(View.VISIBLE);
            if (entity.userBriefView != null) {
                WDCommonUtil.getUPic(this, entity.userBriefView.userAvatar, mImgAvatar);
                mTvName.setText(entity.userBriefView.userNickName);
            }
        } else if (2 == entity.albumStatus) {
            if (albumItem.sourceFrom != 0) {
                mTvAdd.setVisibility(View.VISIBLE);
                mTvAdd.setText(getString(R.string.course_add_audio));
                mTvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (!WDCommonUtil.isNotFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        CourseAddAudioActivity.start(CourseAlbumDetailActivity.this, contentId, null, false,
                                albumItem.getLngId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            mTvBookNum.setVisibility(View.VISIBLE);
            mTvBookTip.setVisibility(View.VISIBLE);
        } else if (3 == entity.albumStatus) {
            mTvAdd.setVisibility(View.VISIBLE);
            mTvAdd.setText(R.string.wd_ground);
            if (entity.allowPublish) {
                mTvAdd.setBackgroundResource(R.drawable.wd_shape_main_10r);
                mTvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (!WDCommonUtil.isNotFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        publishAlbum("1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                mTvAdd.setBackgroundResource(R.drawable.wd_shape_main_10r_60p);
                mTvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (!WDCommonUtil.isNotFastDoubleClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        showToastByStr(getString(R.string.course_min_one_audio));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            mImgTag.setVisibility(View.VISIBLE);
            mHoScroll.setVisibility(View.VISIBLE);
            fillTags(mLlTags, entity.tags);
        } else if (4 == entity.albumStatus) {
            mTvAdd.setVisibility(View.GONE);
            mImgTagBottom.setVisibility(View.VISIBLE);
            mHoScrollBottom.setVisibility(View.VISIBLE);
            fillTags(mLlTagsBottom, entity.tags);
            mRlCreator.setVisibility(View.VISIBLE);
            if (entity.userBriefView != null) {
                WDCommonUtil.getUPic(this, entity.userBriefView.userAvatar, mImgAvatar);
                mTvName.setText(entity.userBriefView.userNickName);
            }
        }
        // Rows are bound again so that record and "more" visibility follows the new albumItem
        // status.
        audioAdapter.notifyDataSetChanged();

        // The share card uses the album cover, title and description, but the avatar and name of
        // the logged-in user, not those of the album creator.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgShareCover,
                entity.cover, R.drawable.wd_shape_img_10r));
        mTvShareTitle.setText(entity.mainTitle);
        mTvShareDesc.setText(entity.mainAbout);
        WDCommonUtil.getUPic(this, WDApplication.getInstance().getUserInfo().userAvatar, mCivShareAvatar);
        mTvShareName.setText(WDApplication.getInstance().getUserInfo().userNickName);
        // The URL is the configured QR base plus "?bizType=C_AM&amId=" and the album id. For id
        // "a1" it ends in "?bizType=C_AM&amId=a1", and it is encoded as an 80dp-square QR image.
        StringBuffer buffer = new StringBuffer();
        buffer.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url)
                .append("?bizType=").append("C_AM").append("&amId=").append(albumItem.id);
        shareUrl = buffer.toString();
        mImgShareQr.setImageBitmap(WDZXingUtils.createQRImage(shareUrl,
                WDDensityUtil.getInstance(this).dip2px(80), WDDensityUtil.getInstance(this).dip2px(80)));
    }

    /**
     * Stops the spinner, then replaces the list contents. A null or empty items list leaves the
     * list empty. Nothing changes once the activity is finishing.
     */
    private void showAudioList(final CourseAlbumAudioListRsp.ResultBean entity) {
        if (isFinishingActivity()) return;
        stopRefresh();
        audioList.clear();
        if (entity.items != null && entity.items.size() > 0) {
            audioList.addAll(entity.items);
        }
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Called after a successful copy. albumId and albumItem are switched to the new album before
     * loadData, so the reload fetches the copy. A CourseData refreshList event is posted. The
     * dialog then publishes on confirm when allowPublish is set, and otherwise shows the "at least
     * one audio" toast.
     */
    private void onAlbumGotten(final CourseAlbumListRsp.ItemsBean entity) {
        if (isFinishingActivity()) return;
        showToastByStr(getString(R.string.wd_success));
        mTvAdd.setVisibility(View.GONE);
        albumId = entity.id;
        albumItem = entity;
        contentId = entity.contentId;
        loadData();
        CourseData courseData = new CourseData();
        courseData.refreshList = true;
        OttoBus.getInstance().post(courseData);
        new WDCommonYesNoDialog.Builder(CourseAlbumDetailActivity.this).setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.course_get_album_succ_tip))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (entity.allowPublish) {
                            publishAlbum("1");
                        } else {
                            showToastByStr(getString(R.string.course_min_one_audio));
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * Hides the button and reloads the page, which rebuilds the button from the new status. A
     * refreshList event is posted. The success dialog appears only after publishing ("1"), not
     * after a take-down ("0").
     */
    private void onPublished(String valid) {
        if (isFinishingActivity()) return;
        showToastByStr(getString(R.string.wd_success));
        mTvAdd.setVisibility(View.GONE);
        loadData();
        CourseData courseData = new CourseData();
        courseData.refreshList = true;
        OttoBus.getInstance().post(courseData);
        if ("1".equals(valid)) {
            showPublishSuccDialog();
        }
    }

    /**
     * Codes 1502 and 1506 show the album-deleted dialog, and confirming it closes the screen. Any
     * other code shows the server message when one is present, or a generic failure toast.
     */
    private void onDetailError(int code, String codemsg) {
        if (isFinishingActivity()) return;
        stopRefresh();
        if (code == 1502 || code == 1506) {
            new WDProDialog4Yes.Builder(this)
                    .setMessage(getString(R.string.course_album_deleted))
                    .setOkStr(getString(R.string.wd_confirm_dialog))
                    .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            finish();
                        }
                    }).build().show();
        } else {
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.wd_request_fail));
            }
        }
    }

    /**
     * The code argument is not read. Only the message decides between the server's text and the
     * generic failure toast.
     */
    private void showError(int code, String codemsg) {
        if (isFinishingActivity()) return;
        stopRefresh();
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Otto subscriber for CourseData events. Only events with refresh set reload the page and mark
     * albumUpdated for the next onResume. Events carrying only refreshList, like the ones this
     * screen posts, are ignored.
     */
    @Subscribe
    public void refreshData(CourseData courseData) {
        if (isFinishingActivity()) return;
        if (courseData == null) {
            return;
        }
        if (courseData.refresh) {
            loadData();
            albumUpdated = true;
        }
    }

    /**
     * Opens the creator's profile at "/user/personal", passing the creator's user id. It needs
     * both the album and its userBriefView to be present.
     */
    @OnClick(R2.id.rl_creator)
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.rl_creator) {
            if (albumItem != null && albumItem.userBriefView != null) {
                ARouter.getInstance().build("/user/personal")
                        .withString("extra_target_userid", albumItem.userBriefView.userId).navigation();
            }
        }
    }

    /**
     * Does nothing until the detail has loaded. The bitmap is saved to local storage on every
     * call, but shareBean keeps the path from its first creation. The URL has the same format as
     * the QR URL. The UI info is handed to the share provider at "/po/share" as Gson JSON,
     * together with the message info.
     */
    private void share() {
        if (albumItem == null) return;
        if (shareBitmap == null) {
            shareBitmap = WDBitmapUtil.viewConversionBitmap(mLLShare);
        }
        String imagePath = WDCommonUtil.saveBitmapToSDLocal(shareBitmap);
        if (shareBean == null) {
            shareBean = new WDShareBean();
            shareBean.setImagePath(imagePath);
            shareBean.setmShareOnlyImage(true);
            StringBuffer buffer = new StringBuffer();
            // 跳转路径
            buffer.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url)
                    .append("?bizType=").append("C_AM").append("&amId=").append(albumItem.id);
            shareBean.setShareUrl(buffer.toString());
        }

        WDShareUiInfo shareUiInfo = new WDShareUiInfo();
        shareUiInfo.id = albumItem.id;
        shareUiInfo.cover = albumItem.cover;
        shareUiInfo.title = albumItem.mainTitle;
        shareUiInfo.url = shareBean.getShareUrl();
        shareUiInfo.type = "C_AM";

        WDShareMsgInfo shareMsgInfo = new WDShareMsgInfo();
        shareMsgInfo.resourceId = albumItem.id;
        shareMsgInfo.title = albumItem.mainTitle;
        shareMsgInfo.cover = albumItem.cover;
        shareMsgInfo.desc = albumItem.mainAbout;
        WDShareIProvider providerConn = (WDShareIProvider) ARouter.getInstance().build("/po/share").navigation();
        providerConn.showShare(shareBean, "C_AM", getSupportFragmentManager(), this, new Gson().toJson(shareUiInfo),
                shareMsgInfo);
    }
}
