/*
 * Shows the detail screen of one "seven" content item and lets the user open each of its themed
 * steps. onCreate reads ids from the launching intent, puts the screen into its loading state and
 * starts a request. The request callback either fills the header and the step list through
 * showDetail, or switches the overlay to the error panel through showFailure. The boolean loading
 * is shared by pull-to-refresh, the retry button and the callbacks to track whether a request is
 * in flight. Each of the two static launchers fills a different set of extras, and that choice
 * changes the request parameters.
 */
package com.calvolio.andr.course.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoSceneSevenDetailActivity extends CourseBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.layout.wd_item_image_add_square)
    Toolbar mToolbar;
    @BindView(R.layout.activity_co_camp_group_content_view)
    AppBarLayout mAppBar;
    @BindView(R.layout.wd_activity_simple_tab)
    SwipeRefreshLayout mSwl;
    @BindView(com.calvolio.andr.popon.R.layout.po_item_schedule_date)
    ImageView mImgCover;
    @BindView(R.layout.select_dialog_item_material)
    ImageView mImgMeng;
    @BindView(R.layout.notification_template_media)
    FrameLayout mFraTips;
    @BindView(com.sobot.chat.R.layout.sobot_msg_center_item)
    ProgressBar mProBar;
    @BindView(com.sobot.chat.R.layout.sobot_chat_msg_item_card_r)
    LinearLayout mLLNotNetwork;
    @BindView(com.calvolio.andr.popon.R.layout.user_activity_follow_fans)
    RecyclerView mRv;
    @BindView(com.calvolio.andr.popon.R.layout.tribe_activity_event)
    RelativeLayout mRelaBottom;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_start)
    TextView mTvStart;

    /**
     * Built on the first successful load and reused afterwards. It wraps the themeDetails list
     * instance directly.
     */
    private ListSimpleAdapter<C2courseSevenDetailRsp.SceneThemeDetails, String> adapter;

    /**
     * Set before each request. It is cleared by the callbacks, by the offline check, or by a pull
     * that arrives while it is set.
     */
    private boolean loading;

    /**
     * Filled from intent extras, so any of these may be null. sceneId is null when launched
     * through startWithTask, and campId, taskType and taskId are null when launched through
     * startWithScene.
     */
    private String sceneId;
    private String sevenId;
    private String campId;
    private String taskId;
    private String taskType;

    /**
     * Backing list of the adapter. showDetail refills it in place so that the adapter keeps seeing
     * the current rows.
     */
    private List<C2courseSevenDetailRsp.SceneThemeDetails> themeDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_scene_seven_detail);
        // Binding has to follow setContentView, and setupViews has to run before startLoad,
        // because the request path changes the state of the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, false);
        sceneId = getIntent().getStringExtra("extra_scene_id");
        sevenId = getIntent().getStringExtra("extra_seven_id");
        campId = getIntent().getStringExtra("extra_camp_id");
        taskId = getIntent().getStringExtra("extra_task_id");
        taskType = getIntent().getStringExtra("extra_task_type");
        setupViews();
        startLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void setupViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_white_2);
        mToolbar.setBackgroundResource(R.color.transparent);
        mAppBar.setBackgroundResource(R.color.transparent);
        // Push the app bar below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            params1.setMargins(0, getStatusBarHeight(), 0, 0);
            mAppBar.setLayoutParams(params1);
        } else {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            params1.setMargins(0, 48, 0, 0);
            mAppBar.setLayoutParams(params1);
        }

        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        // Keeps the swipe spinner off at start, posted so it applies after layout. The initial
        // load is shown by the progress overlay instead.
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
        // Initial overlay: progress visible and the no-network panel hidden until a request fails.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        // The start button begins disabled and unselected, and the bottom bar begins hidden.
        mTvStart.setEnabled(false);
        mTvStart.setSelected(false);
        mRelaBottom.setVisibility(View.GONE);
    }

    /**
     * loading is set before the request goes out, so a pull made during the request is noticed by
     * onRefresh.
     */
    private void startLoad() {
        loading = true;
        requestDetail();
    }

    /**
     * The msg argument is not displayed. The error panel shows whatever its layout holds.
     */
    private void showError(String msg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Retry path: resets the overlay to the progress state and reissues the request, with the same
     * effect on loading as startLoad.
     */
    @OnClick({R.id.tv_connect})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_connect) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loading = true;
            requestDetail();
        }
    }

    /**
     * A pull during a request does not start a second one. It only stops the spinner and clears
     * loading, and the pending callback still arrives. For example, a pull during the first load
     * only stops the spinner, and the next pull calls startLoad.
     */
    @Override
    public void onRefresh() {
        if (loading) {
            stopRefresh("");
            loading = false;
            return;
        }
        startLoad();
    }

    /**
     * message is unused. Posting to the view's queue applies setRefreshing(false) on the UI thread
     * from any caller.
     */
    private void stopRefresh(String message) {
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
    }

    /**
     * The first call creates the adapter and configures the RecyclerView. Later calls only notify,
     * since themeDetails was refilled in place.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new ListSimpleAdapter<C2courseSevenDetailRsp.SceneThemeDetails, String>(
                    this, themeDetails, false, R.layout.co_item_scene_seven_content) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String head, int position, int realPosition) {
                    renderHead(holder, head, position, realPosition);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final C2courseSevenDetailRsp.SceneThemeDetails detail, int position, final int realPosition) {
                    renderItem(holder, detail, position, realPosition);
                }

                // Header rendering does nothing, so only item rows have content.
                public void renderHead(SuperRecyclerHolder holder, String item, int position, int realPosition) {
                }

                // Every view state is reset first because holders are recycled, and a value left
                // from another row would otherwise remain.
                public void renderItem(SuperRecyclerHolder holder, final C2courseSevenDetailRsp.SceneThemeDetails detail, int position, final int realPosition) {
                    View viewLine1 = holder.getViewById(R.id.v_line_1);
                    View viewLine2 = holder.getViewById(R.id.v_line_2);
                    LinearLayout llLeft = (LinearLayout) holder.getViewById(R.id.ll_left);
                    ImageView imgStatus = (ImageView) holder.getViewById(R.id.img_status);
                    ImageView imgType = (ImageView) holder.getViewById(R.id.img_type);
                    TextView tvType = (TextView) holder.getViewById(R.id.tv_type);
                    TextView tvTypeDesc = (TextView) holder.getViewById(R.id.tv_type_desc);
                    TextView tvDesc = (TextView) holder.getViewById(R.id.tv_complete);
                    ImageView imgRight = (ImageView) holder.getViewById(R.id.img_right);
                    ImageView imgSuo = (ImageView) holder.getViewById(R.id.img_suo);

                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.VISIBLE);
                    llLeft.setVisibility(View.GONE);
                    tvDesc.setVisibility(View.GONE);
                    imgRight.setVisibility(View.VISIBLE);
                    imgSuo.setVisibility(View.GONE);

                    // Hides the connector above the first row and the one below the last row. With
                    // 3 rows, row 0 hides v_line_1, row 2 hides v_line_2 and row 1 shows both. A
                    // single row hides both.
                    if (realPosition == 0) {
                        viewLine1.setVisibility(View.INVISIBLE);
                    }
                    if (realPosition == themeDetails.size() - 1) {
                        viewLine2.setVisibility(View.INVISIBLE);
                    }
                    // 赋值
                    if (TextUtils.isEmpty(detail.icon)) {
                        // Without a server icon, detailType "0" to "5" picks one of six built-in
                        // drawables. Any other value leaves imgType as it was.
                        if ("0".equals(detail.detailType)) {
                            imgType.setImageResource(R.drawable.co_seven_1);
                        } else if ("1".equals(detail.detailType)) {
                            imgType.setImageResource(R.drawable.co_seven_2);
                        } else if ("2".equals(detail.detailType)) {
                            imgType.setImageResource(R.drawable.co_seven_3);
                        } else if ("3".equals(detail.detailType)) {
                            imgType.setImageResource(R.drawable.co_seven_4);
                        } else if ("4".equals(detail.detailType)) {
                            imgType.setImageResource(R.drawable.co_seven_5);
                        } else if ("5".equals(detail.detailType)) {
                            imgType.setImageResource(R.drawable.co_seven_6);
                        }
                    } else {
                        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(imgType, detail.icon, R.color.clr_img));
                    }
                    tvType.setText(detail.title);
                    tvTypeDesc.setText(detail.about);

                    // 点击跳转
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if ("0".equals(detail.detailType)) {
                                CoSeven11Activity.openSevenStep(CoSceneSevenDetailActivity.this, detail.id, sevenId, sceneId, detail.title);
                            } else if ("1".equals(detail.detailType)) {
                                CoSeven22Activity.start(CoSceneSevenDetailActivity.this, detail.id, sevenId, sceneId, detail.title);
                            } else if ("2".equals(detail.detailType)) {
                                CoSeven33Activity.start(CoSceneSevenDetailActivity.this, detail.id, sevenId, sceneId, detail.title);
                            } else if ("3".equals(detail.detailType)) {
                                CoSeven44Activity.launch(CoSceneSevenDetailActivity.this, detail.id, sevenId, sceneId, detail.title);
                            } else if ("4".equals(detail.detailType)) {
                                CoSeven55Activity.start(CoSceneSevenDetailActivity.this, detail.id, sevenId, sceneId, detail.title);
                            } else if ("5".equals(detail.detailType)) {
                                CoSeven66Activity.start(CoSceneSevenDetailActivity.this, detail.id, sevenId, sceneId, detail.title);
                            }
                            // Runs for every click, including an unknown type that opens nothing.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            };

            // A vertical list with item add and remove animations.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRv.setLayoutManager(linearLayoutManager);
            mRv.setHasFixedSize(true);
            // 设置item增加和移除的动画
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求详情
     */
    private void requestDetail() {
        // When offline, no callback will arrive, so this branch itself shows the toast and error
        // panel, stops the spinner and clears loading.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showError(getString(R.string.wd_empty_not_network));
            mSwl.post(new Runnable() {
                @Override
                public void run() {
                    mSwl.setRefreshing(false);
                }
            });
            loading = false;
            return;
        }
        Map<String, String> params = new HashMap<>();
        // contentId is always sent. sceneDialogSeriesId is added only when campId is empty, which
        // is the startWithScene path. From startWithTask only contentId, userId and fromType are
        // sent.
        params.put("contentId", sevenId);
        if (TextUtils.isEmpty(campId)) {
            params.put("sceneDialogSeriesId", sceneId);
        }
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // userId comes from the logged-in user, and fromType is always "APP".
        params.put("fromType", "APP");

        WDMainHttp.getInstance().postC2courseSevenDetail(params, new WDBaseCallback<C2courseSevenDetailRsp>() {
            @Override
            public void onResponseResult(Call<C2courseSevenDetailRsp> call, Response<C2courseSevenDetailRsp> response) {
                // Three failure cases are handled here. A non-2xx status and an empty body report
                // the HTTP code and message. A body whose code is not 200 reports the server's
                // code and codemsg.
                if (response.isSuccessful()) {
                    C2courseSevenDetailRsp status = response.body();
                    if (status != null) {
                        if (status.code == 200) {
                            showDetail(status.result);
                        } else {
                            showFailure(status.code, status.codemsg);
                        }
                    } else {
                        showFailure(response.code(), response.message());
                    }
                } else {
                    showFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<C2courseSevenDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenDetail onFailure:", t);
                // Transport or parse failures are reported with code -1 and no message, so
                // showFailure falls back to the generic request-failed text.
                showFailure(-1, null);
            }
        });
    }

    private void showDetail(C2courseSevenDetailRsp.C2courseSeven c2courseSeven) {
        // The callback can arrive after the screen is closing, so view updates are skipped then.
        if (isFinishingActivity()) {
            return;
        }
        // A successful response with a null result is shown as an error, with loading and the
        // spinner reset as in showFailure.
        if (c2courseSeven == null) {
            loading = false;
            stopRefresh("");
            showError("result == null");
            return;
        }
        loading = false;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        stopRefresh("");

        // Cover image with corner radius 10, using the rounded shape drawable as its default.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, c2courseSeven.detailHeaderImg, R.drawable.wd_shape_img_10r, 10));
        // The title prefers titleEle and falls back to mainTitle when titleEle is null or empty.
        // The description follows the same rule with aboutEle and mainAbout.
        if (TextUtils.isEmpty(c2courseSeven.titleEle)) {
            mTvTitle.setText(c2courseSeven.mainTitle);
        } else {
            mTvTitle.setText(c2courseSeven.titleEle);
        }
        if (TextUtils.isEmpty(c2courseSeven.aboutEle)) {
            mTvDesc.setText(c2courseSeven.mainAbout);
        } else {
            mTvDesc.setText(c2courseSeven.aboutEle);
        }

        // Refilled in place so that an existing adapter keeps its reference to the same list.
        if (themeDetails != null) {
            themeDetails.clear();
        } else {
            themeDetails = new ArrayList<>();
        }
        // A null or empty sceneThemeDetails leaves the list empty, so no rows are shown.
        if (c2courseSeven.sceneThemeDetails != null && c2courseSeven.sceneThemeDetails.size() > 0) {
            themeDetails.addAll(c2courseSeven.sceneThemeDetails);
        }
        initAdapter();
    }

    private void showFailure(int code, String codemsg) {
        if (isFinishingActivity()) {
            return;
        }
        loading = false;
        stopRefresh("");
        // A server message is preferred for both the toast and the error state. Otherwise the
        // generic string is used, as for code -1 with null. The code itself is never shown.
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
            showError(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * No camp extra is set, so campId stays null and the request includes sceneDialogSeriesId.
     */
    public static void startWithScene(Activity activity, String sevenId, String sceneId) {
        Intent intent = new Intent(activity, CoSceneSevenDetailActivity.class);
        intent.putExtra("extra_seven_id", sevenId);
        intent.putExtra("extra_scene_id", sceneId);
        activity.startActivity(intent);
    }

    /**
     * No scene extra is set, so sceneId stays null and each step activity opened from a row
     * receives a null scene id.
     */
    public static void startWithTask(Activity activity, String sevenId, String campId, String taskType, String taskId) {
        Intent intent = new Intent(activity, CoSceneSevenDetailActivity.class);
        intent.putExtra("extra_seven_id", sevenId);
        intent.putExtra("extra_camp_id", campId);
        intent.putExtra("extra_task_type", taskType);
        intent.putExtra("extra_task_id", taskId);
        activity.startActivity(intent);
    }
}
