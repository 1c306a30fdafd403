/*
 * Shows the list of steps for one item, identified by the fiveId extra, and opens the matching
 * step screen when a row is tapped. onCreate reads the extras that start() sets, then initViews
 * puts up a transparent toolbar, the swipe-to-refresh control and a loading panel.
 * requestStepDetail then posts id, userId and fromType to the server. The callback ends in either
 * bindDetail, which fills the header and the step list, or handleRequestError, which shows a toast
 * and an error panel with a retry button. The loadPending flag is shared by the refresh gesture,
 * the retry button and both outcomes.
 */
package com.calvolio.andr.course.tcamp.five;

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
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveDetailStepRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.scene.CoSeven11Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own SwipeRefreshLayout listener; initViews registers it, so a pull gesture
 * calls onRefresh below.
 */
public class CoFiveStepListDetailActivity extends CourseBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * fiveId is the id sent to the server, and it is passed with campId to every step screen. All
     * four fields come from intent extras and are null if the caller did not set them.
     */
    private String campId, fiveId;
    /**
     * These two are forwarded only to the step screens opened for detail types 7 and 8.
     */
    private String taskId, taskType;
    // widgets
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.img_meng)
    ImageView mImgMeng;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.rela_bottom)
    RelativeLayout mRelaBottom;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R.id.swl)
    SwipeRefreshLayout mSwl;

    /**
     * The adapter is created on the first successful load and is given stepList itself, so later
     * loads change that list and notify the adapter instead of building a new one.
     */
    private ListSimpleAdapter<CoFiveDetailStepRsp.FiveStepDetail, String> stepAdapter;
    /**
     * This same instance is cleared and refilled by bindDetail, which keeps the adapter's
     * reference valid across reloads.
     */
    private List<CoFiveDetailStepRsp.FiveStepDetail> stepList = new ArrayList<>();

    /**
     * Set to true when a request is issued. It is cleared by bindDetail, by handleRequestError, by
     * the offline early exit and by onRefresh. onRefresh reads it to decide whether a pull starts
     * a new request.
     */
    private boolean loadPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_scene_seven_detail);

        // Bind widget
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, false);

        // The extras are read before startLoading, because the request sends fiveId.
        campId = getIntent().getStringExtra("extra_camp_id");
        fiveId = getIntent().getStringExtra("extra_five_id");
        taskId = getIntent().getStringExtra("extra_task_id");
        taskType = getIntent().getStringExtra("extra_task_type");

        initViews();

        startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the screen's first state: a transparent toolbar with a back icon, the loading panel
     * visible, the error panel hidden, and the start button disabled inside a hidden bottom bar.
     */
    private void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.wd_navbar_back_white_2);
        mToolbar.setBackgroundResource(R.color.transparent);
        mAppBar.setBackgroundResource(R.color.transparent);
        // On API 21 and above the app bar is pushed down by the status bar height, so it sits
        // below the immersive status bar. Older versions get a fixed 48, which setMargins treats
        // as pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0及以上版本，顶部留出状态栏高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mAppBar.setLayoutParams(layoutParams);
        } else {
            // 5.0以下版本，顶部留出固定高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAppBar.getLayoutParams();
            layoutParams.setMargins(0, 48, 0, 0);
            mAppBar.setLayoutParams(layoutParams);
        }

        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);
        // This is posted so it runs after the layout pass. The first load is shown by mProBar, not
        // by the refresh spinner.
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });

        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        mTvStart.setEnabled(false);
        mTvStart.setSelected(false);
        mRelaBottom.setVisibility(View.GONE);
    }

    /**
     * The flag is raised before the request, so a pull that arrives while it is in flight is
     * caught by onRefresh.
     */
    private void startLoading() {
        loadPending = true;
        requestStepDetail();
    }

    /**
     * Swaps the tips frame from the spinner to the error panel, which holds the tv_connect retry
     * button.
     */
    private void showNotNetworkView(String msg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Retry puts the tips frame back into its loading state and issues the request directly,
     * bypassing onRefresh.
     */
    @OnClick({R.id.tv_connect})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_connect) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);

            loadPending = true;
            requestStepDetail();
        }
    }

    /**
     * If a load is pending, the pull only stops the spinner and clears the flag, with no new
     * request. For example, a pull during the first request stops the spinner, and a second pull
     * then starts a new load.
     */
    @Override
    public void onRefresh() {
        if (loadPending) {
            String msg = "";
            stopRefreshing(msg);
            loadPending = false;
            return;
        }

        startLoading();
    }

    /**
     * Posting defers setRefreshing to the view's message queue, so it runs after any pending
     * layout. Every caller passes an empty message.
     */
    private void stopRefreshing(String msg) {
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
    }

    /**
     * The first call builds the adapter and sets up the RecyclerView with a vertical
     * LinearLayoutManager. Every later call only notifies the existing adapter that its list
     * changed.
     */
    private void refreshStepList() {
        if (null == stepAdapter) {
            // 初始化
            stepAdapter = new ListSimpleAdapter<CoFiveDetailStepRsp.FiveStepDetail, String>
                    (CoFiveStepListDetailActivity.this, stepList, false, R.layout.co_item_scene_seven_content) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int dataPosition) {
                    bindHeadItem(holder, item, position, dataPosition);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final CoFiveDetailStepRsp.FiveStepDetail item, int position, int dataPosition) {
                    bindStepItem(holder, item, position, dataPosition);
                }

                public void bindHeadItem(SuperRecyclerHolder holder, String title, int position, int dataPosition) {
                }

                // Every visibility is reset on each bind, because holders are recycled. Without
                // the reset, a row would keep the hidden lines or icons of whatever row last used
                // the holder.
                public void bindStepItem(SuperRecyclerHolder holder, final CoFiveDetailStepRsp.FiveStepDetail step,
                                         int position, int dataPosition) {
                    View topLine = holder.getViewById(R.id.v_line_1);
                    View bottomLine = holder.getViewById(R.id.v_line_2);
                    LinearLayout ll_left = (LinearLayout) holder.getViewById(R.id.ll_left);
                    ImageView img_status = (ImageView) holder.getViewById(R.id.img_status);
                    ImageView img_type = (ImageView) holder.getViewById(R.id.img_type);
                    TextView tvType = (TextView) holder.getViewById(R.id.tv_type);
                    TextView tvTypeDesc = (TextView) holder.getViewById(R.id.tv_type_desc);
                    TextView tv_complete = (TextView) holder.getViewById(R.id.tv_complete);
                    ImageView img_right = (ImageView) holder.getViewById(R.id.img_right);
                    ImageView img_suo = (ImageView) holder.getViewById(R.id.img_suo);

                    topLine.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);

                    ll_left.setVisibility(View.GONE);
                    tv_complete.setVisibility(View.GONE);
                    img_right.setVisibility(View.VISIBLE);
                    img_suo.setVisibility(View.GONE);

                    // These are the timeline connectors: the first row hides its top line and the
                    // last row hides its bottom line, so a list of one item hides both. INVISIBLE
                    // keeps the space so the icons stay aligned.
                    if (dataPosition == 0) {
                        topLine.setVisibility(View.INVISIBLE);
                    }
                    if (dataPosition == stepList.size() - 1) {
                        bottomLine.setVisibility(View.INVISIBLE);
                    }

                    // A non-empty server icon wins. Otherwise detailType 6 to 10 selects a local
                    // drawable, and any other type clears the image so a recycled row shows no
                    // stale icon.
                    if (TextUtils.isEmpty(step.icon)) {
                        // 没有图标时按步骤类型显示本地图片
                        if ("6".equals(step.detailType)) {
                            img_type.setImageResource(R.drawable.co_five_1);
                        } else if ("7".equals(step.detailType)) {
                            img_type.setImageResource(R.drawable.co_five_2);
                        } else if ("8".equals(step.detailType)) {
                            img_type.setImageResource(R.drawable.co_five_3);
                        } else if ("9".equals(step.detailType)) {
                            img_type.setImageResource(R.drawable.co_five_4);
                        } else if ("10".equals(step.detailType)) {
                            img_type.setImageResource(R.drawable.co_five_5);
                        } else {
                            img_type.setImageDrawable(null);
                        }
                    } else {
                        // 图片
                        WDImageLoaderManager.getInstance().showImage(
                                WDImageLoaderManager.getDefaultOptions(img_type, step.icon, R.color.clr_img));
                    }

                    tvType.setText(step.title);
                    tvTypeDesc.setText(step.about);

                    // 条目点击事件
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if ("6".equals(step.detailType)) {
                                CoSeven11Activity.openFiveStep(CoFiveStepListDetailActivity.this, step.id,
                                        fiveId, campId, step.title);
                            } else if ("7".equals(step.detailType)) {
                                CoFive22TestActivity.launch(CoFiveStepListDetailActivity.this, step.id,
                                        fiveId, campId, taskType, taskId);
                            } else if ("8".equals(step.detailType)) {
                                CoFive33JingTingActivity.start(CoFiveStepListDetailActivity.this, step.id,
                                        fiveId, campId, taskType, taskId);
                            } else if ("9".equals(step.detailType)) {
                                CoSeven11Activity.openFiveStep(CoFiveStepListDetailActivity.this, step.id,
                                        fiveId, campId, step.title);
                            } else if ("10".equals(step.detailType)) {
                                CoFive55StateViewsActivity.start(CoFiveStepListDetailActivity.this, step.id,
                                        fiveId, campId, step.title);
                            }
                            // The analytics call runs on every tap, including types that open
                            // nothing.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            };
            LinearLayoutManager lm = new LinearLayoutManager(this);
            mRv.setLayoutManager(lm);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(stepAdapter);
        } else {
            stepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the network check fails, no request is sent: a toast is shown, the error panel appears,
     * the spinner stops and the flag is cleared.
     */
    private void requestStepDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            // 网络异常
            String networkMsg = getString(R.string.wd_network_not_tip);
            showToastByStr(networkMsg);
            showNotNetworkView(getString(R.string.wd_empty_not_network));
            mSwl.post(new Runnable() {
                @Override
                public void run() {
                    mSwl.setRefreshing(false);
                }
            });
            loadPending = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", fiveId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");
        // The result takes one of three routes. HTTP success with a body whose code is 200 goes to
        // bindDetail. A body with another code goes to handleRequestError with that code and
        // codemsg; for example, HTTP 200 with code 500 and codemsg "x" shows "x" in the toast. A
        // non-success status or a null body falls through to the HTTP code and message.
        WDMainHttp.getInstance().postFiveStepDetail(params, new WDBaseCallback<CoFiveDetailStepRsp>() {
            @Override
            public void onResponseResult(Call<CoFiveDetailStepRsp> call, Response<CoFiveDetailStepRsp> response) {
                if (response.isSuccessful()) {
                    CoFiveDetailStepRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            bindDetail(body.result);
                        } else {
                            handleRequestError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                handleRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CoFiveDetailStepRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postFiveStepDetail onFailure:", t);
                // With no message, the user sees the generic request-failed string.
                handleRequestError(-1, null);
            }
        });
    }

    /**
     * Runs on the request callback. The finishing check stops the views from being touched after
     * the screen is closing.
     */
    private void bindDetail(CoFiveDetailStepRsp.CoCourseFiveDetail result) {
        if (isFinishingActivity()) {
            return;
        }

        // A null result is handled like an error: the spinner stops and the error panel with retry
        // appears.
        if (result == null) {
            loadPending = false;
            stopRefreshing("");
            showNotNetworkView("result == null");
            return;
        }

        loadPending = false;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        stopRefreshing("");

        // Loads the cover with 10-radius rounded corners, using the rounded shape as a
        // placeholder.
        WDImageLoaderManager.getInstance().showImage(
                WDImageLoaderManager.getDefaultRoundOptions(mImgCover,
                result.detailHeaderImg, R.drawable.wd_shape_img_10r, 10));

        // The Ele title and about fields take precedence whenever they are non-empty; the main
        // fields are the fallback.
        if (TextUtils.isEmpty(result.titleEle)) {
            mTvTitle.setText(result.mainTitle);
        } else {
            mTvTitle.setText(result.titleEle);
        }
        if (TextUtils.isEmpty(result.aboutEle)) {
            mTvDesc.setText(result.mainAbout);
        } else {
            mTvDesc.setText(result.aboutEle);
        }

        // step list
        if (null != stepList) {
            // The list is cleared in place because the adapter holds it. A null or empty
            // fiveStepDetails leaves the list empty, so the adapter shows no rows.
            stepList.clear();
        } else {
            stepList = new ArrayList<CoFiveDetailStepRsp.FiveStepDetail>();
        }
        if (result.fiveStepDetails != null && result.fiveStepDetails.size() > 0) {
            stepList.addAll(result.fiveStepDetails);
        }

        refreshStepList();
    }

    /**
     * A non-empty message is shown both as a toast and in the error panel. A null or empty one is
     * replaced by the generic request-failed string, as with network failures.
     */
    private void handleRequestError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        loadPending = false;
        stopRefreshing("");

        // 请求错误
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
            showNotNetworkView(msg);
        } else {
            // 请求失败
            showToastByStr(getString(R.string.wd_request_fail));
            showNotNetworkView(getString(R.string.wd_request_fail));
        }
    }

    /**
     * The extra keys must match the ones onCreate reads. Note the argument order: fiveId, campId,
     * taskType, taskId.
     */
    public static void start(Activity activity, String fiveId, String campId, String taskType, String taskId) {
        Intent intent = new Intent(activity, CoFiveStepListDetailActivity.class);
        intent.putExtra("extra_five_id", fiveId);
        intent.putExtra("extra_camp_id", campId);
        intent.putExtra("extra_task_type", taskType);
        intent.putExtra("extra_task_id", taskId);
        activity.startActivity(intent);
    }
}
