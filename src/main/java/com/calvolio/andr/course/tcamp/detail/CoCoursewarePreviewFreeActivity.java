/*
 * Shows a courseware camp's detail screen: a collapsing header with cover, title and book name,
 * plus two tabs that swap an introduction web fragment and a chapter list fragment into one
 * container. onCreate binds the views, reads the camp id from the intent, shows the loading
 * overlay and requests the detail over HTTP. The callback either fills the header and stores the
 * detail, chapter list and introduction for later tab switches, or shows the no-network panel.
 * Sharing builds a payload from the stored detail once and reuses it, so it does nothing before a
 * successful load. Launch the screen through start so the id extra is present.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.content.Context;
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDAppBarStateChangeListener;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCampDetailRsp;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.entity.share.WDShareUiInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoCoursewarePreviewFreeActivity extends CourseBaseActivity {
    /**
     * Camp whose detail is requested; a null or empty value makes requestCampDetail return without
     * a request, which leaves the loading spinner showing.
     */
    String campId;

    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.img_share)
    ImageView mImgShare;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R2.id.fra_container)
    FrameLayout mFrameLayout;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R2.id.tv_doc)
    TextView mTvDoc;
    @BindView(R2.id.view_doc)
    View mViewDoc;
    @BindView(R2.id.rl_doc)
    RelativeLayout mRlDoc;
    @BindView(R2.id.tv_task)
    TextView mTvTask;
    @BindView(R2.id.view_task)
    View mViewTask;
    @BindView(R2.id.rl_task)
    RelativeLayout mRlTask;
    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;

    private long startTime;
    /**
     * Built on the first share and reused afterwards, so its title, text and URL come from the
     * detail that was loaded at that time.
     */
    private WDShareBean shareBean;
    /**
     * Set only by a non-null successful result; share returns early while it is null.
     */
    private CourseCampDetailRsp.ResultBean campDetail;
    /**
     * Keeps its previous value when a response has no period list; it is null until a load
     * supplies one and is handed to the chapter fragment on each switch to that tab.
     */
    private List<CourseCampDetailRsp.ScheduleViewsBean> periodViews;
    /**
     * Taken from campView.transTargetIntroduction; it is null until loaded, and the introduction
     * tab passes it on even then.
     */
    private String introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_courseware_preview_free);
        // Binding has to come before initViews, which uses the bound views straight away.
        ButterKnife.bind(this);

        startTime = System.currentTimeMillis();
        // Must be set before loadData runs, because the request is skipped when it is empty.
        campId = getIntent().getStringExtra("extra_camp_id");

        initViews();
        loadData();
    }

    private void initViews() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setupToolbar();

        // Starts in the loading state: tips overlay and spinner visible, no-network panel hidden.
        // requestCampDetail and its callbacks later switch this to the loaded or the error state.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        // Giving the overlay a click listener makes it clickable, so taps stop there instead of
        // reaching the views beneath it; the body only reports the click to the analytics helper.
        mFraTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadData() {
        // 请求册的详情
        requestCampDetail();
    }

    private void setupToolbar() {
        // On Lollipop and later the toolbar's top margin equals getStatusBarHeight(); below that
        // level a fixed margin of 48 pixels is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(params);
        } else {
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, 48, 0, 0);
            mToolbar.setLayoutParams(params);
        }
        // 根据AppBarLayout状态切换返回和分享图标
        mAppbarLayout.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded and fully collapsed states swap the icons (white when
                // expanded, dark when collapsed); any other state keeps the last icons shown.
                if (state == State.EXPANDED) {
                    mImgBack.setImageResource(R.drawable.wd_navbar_back_white_2);
                    mImgShare.setImageResource(R.drawable.wd_menu_share_white_22);
                } else if (state == State.COLLAPSED) {
                    mImgBack.setImageResource(R.drawable.wd_navbar_back_black);
                    mImgShare.setImageResource(R.drawable.wd_menu_share);
                }
            }
        });
    }

    private void share() {
        // There is nothing to share until a detail with a campView has loaded.
        if (campDetail == null) {
            return;
        }
        if (campDetail.campView == null) {
            return;
        }
        if (shareBean == null) {
            // The image path stays empty when a cover URL exists; only an empty cover makes it
            // take the path returned by WDCommonUtil.saveBitmapToSD.
            String filePath = "";
            if (TextUtils.isEmpty(campDetail.campView.cover)) {
                filePath = WDCommonUtil.saveBitmapToSD(null);
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Share link: the configured QR page URL plus query parameters. For example,
            // campView.id 12 and user 7 give base?bizType=C_ZCP&campxId=12&userId=7.
            stringBuffer.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url)
                    .append("?bizType=").append("C_ZCP")
                    .append("&campxId=").append(campDetail.campView.id)
                    .append("&userId=").append(WDApplication.getInstance().getLoginUserId());
            shareBean = new WDShareBean();
            shareBean.setTitle(campDetail.campView.name);
            shareBean.setContent(campDetail.campView.introduction);
            shareBean.setImagePath(filePath);
            shareBean.setImageUrl(campDetail.campView.cover);
            shareBean.setShareUrl(stringBuffer.toString());
        }

        // The UI and message info are rebuilt from the current detail on every share, even though
        // shareBean is cached; the UI info reaches the share screen as JSON.
        WDShareUiInfo wdShareUiInfo = new WDShareUiInfo();
        wdShareUiInfo.id = campDetail.campView.id;
        wdShareUiInfo.cover = campDetail.campView.cover;
        wdShareUiInfo.title = campDetail.campView.name;
        wdShareUiInfo.url = shareBean.getShareUrl();
        wdShareUiInfo.type = "C_ZCP";
        WDShareMsgInfo wdShareMsgInfo = new WDShareMsgInfo();
        wdShareMsgInfo.resourceId = campDetail.campView.id;
        wdShareMsgInfo.title = campDetail.campView.name;
        wdShareMsgInfo.cover = campDetail.campView.cover;
        wdShareMsgInfo.desc = campDetail.campView.introduction;
        // 调用分享界面
        WDShareIProvider wdShareIProvider = (WDShareIProvider) ARouter.getInstance().build("/po/share").navigation();
        wdShareIProvider.showShare(shareBean, "C_ZCP", getSupportFragmentManager(), this, new Gson().toJson(wdShareUiInfo), wdShareMsgInfo);

        String shardCampSaveDate = WDPreferenceUtils.getPrefString("wd_share_camp" +
                WDApplication.getInstance().getLoginUserId(), "");
        String today = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", System.currentTimeMillis());

        if (!TextUtils.isEmpty(shardCampSaveDate)) {
            shardCampSaveDate.equals(today);
        }
    }

    @OnClick({R2.id.img_back, R2.id.img_share, R2.id.tv_doc, R2.id.view_doc, R2.id.rl_doc, R2.id.tv_task, R2.id.view_task, R2.id.rl_task})
    public void onViewClicked(View view) {
        // Dispatches by view id. Each tab has three ids (label, indicator and row) that behave
        // alike, so a tap anywhere on a tab's row selects that tab.
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_share) {
            share();
        } else if (id == R.id.tv_doc || id == R.id.view_doc || id == R.id.rl_doc) { // 介绍
            // Selected tab: indicator shown and label in the h1 colour at 17sp; the other tab's
            // indicator is hidden and its label uses the h2 colour at 13sp.
            mViewDoc.setVisibility(View.VISIBLE);
            mViewTask.setVisibility(View.GONE);
            mTvDoc.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            mTvDoc.setTextSize(17);
            mTvTask.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h2));
            mTvTask.setTextSize(13);

            // A new fragment replaces the container content on every tap, even when this tab is
            // already showing.
            replaceFragment(R.id.fra_container, CoCoursewarePreviewFreeWebFragment.newInstance(introduction));
        } else if (id == R.id.tv_task || id == R.id.view_task || id == R.id.rl_task) { //章节
            mViewDoc.setVisibility(View.GONE);
            mViewTask.setVisibility(View.VISIBLE);
            mTvDoc.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h2));
            mTvDoc.setTextSize(13);
            mTvTask.setTextColor(ContextCompat.getColor(this, R.color.clr_text_h1));
            mTvTask.setTextSize(17);

            // periodViews is still null if no load has finished or the response carried no period
            // list.
            replaceFragment(R.id.fra_container, CoCoursewarePreviewFreeListFragment.newInstance(periodViews));
        }
    }

    /**
     * 请求册的详情
     */
    private void requestCampDetail() {
        // The network check comes first, so when offline the no-network panel replaces the spinner
        // and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(campId)) {
            return;
        }

        // The request body holds the logged-in user id and the camp id.
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("campId", campId);
        WDMainHttp.getInstance().postCampxsDetail(map, new WDBaseCallback<CourseCampDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseCampDetailRsp> call, Response<CourseCampDetailRsp> response) {
                // There are three outcomes: HTTP success with body code 200 shows the detail; a
                // parsed body with any other code shows the error with that code; a failed HTTP
                // status or a null body falls through to the error with the HTTP status and
                // message.
                if (response.isSuccessful()) {
                    CourseCampDetailRsp courseCampDetailRsp = response.body();
                    if (courseCampDetailRsp != null) {
                        if (courseCampDetailRsp.code == 200) {
                            showCampDetail(courseCampDetailRsp.result);
                        } else {
                            showLoadError(courseCampDetailRsp.code, courseCampDetailRsp.codemsg);
                        }
                        // Returning here keeps a parsed body from also reaching the HTTP-level
                        // error call below.
                        return;
                    }
                }
                showLoadError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<CourseCampDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampxsDetail onFailure:", t);
                // -1 marks a transport failure, as opposed to an HTTP or body code.
                showLoadError(-1, "onFailure");
            }
        });
    }

    private void showCampDetail(CourseCampDetailRsp.ResultBean resultBean) {
        // Returns when isFinishingActivity() is true, so a late response does not update a closing
        // screen.
        if (isFinishingActivity()) {
            return;
        }
        // A null result leaves the loading overlay and spinner in place.
        if (resultBean == null) {
            return;
        }
        // The overlay is hidden and campDetail stored before campView is checked. Without a
        // campView the header stays empty and share still returns early.
        mFraTips.setVisibility(View.GONE);
        campDetail = resultBean;
        if (campDetail.periodViews != null) {
            periodViews = campDetail.periodViews;
        }

        // Loading shows the introduction content by default; the chapter tab's data is only stored
        // here for later.
        if (campDetail.campView != null) {
            introduction = campDetail.campView.transTargetIntroduction;
            // 默认展示介绍webView
            replaceFragment(R.id.fra_container, CoCoursewarePreviewFreeWebFragment.newInstance(introduction));

            mTvTitle.setText(campDetail.campView.name);
            mTvSubtitle.setText(campDetail.campView.bookName);
            WDCommonUtil.showImage(mImgCover, campDetail.campView.cover, 0);
        }
    }

    private void showLoadError(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        // Same screen state as the offline case: the overlay stays, the spinner is hidden and the
        // no-network panel is shown.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the camp id under extra_camp_id, the key read both by onCreate and by the ARouter
     * injector.
     */
    public static void start(Context context, String campId) {
        Intent intent = new Intent(context, CoCoursewarePreviewFreeActivity.class);
        intent.putExtra("extra_camp_id", campId);
        context.startActivity(intent);
    }
}
