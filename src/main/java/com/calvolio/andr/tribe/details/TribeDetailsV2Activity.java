/*
 * Shows one tribe's detail screen. onCreate reads the tribe id and review flag, resets the views
 * to a loading state, links the app bar to the pull-to-refresh control and sends one detail
 * request. The Retrofit callback hands the reply to onTribeInfoLoaded, showLoadError or
 * showTribeDownDialog. A good reply is stored in tribeInfo, from which isCreator, isOfficial and
 * showSoftCourse are set before bindTribeInfo fills the header and builds a three-tab pager. The
 * loading flag is shared by the request, its handlers and onRefresh, so a pull during a pending
 * request only stops the spinner.
 */
package com.calvolio.andr.tribe.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.common.WDAppBarStateChangeListener;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.R2;
import com.calvolio.andr.tribe.TribeBaseActivity;
import com.calvolio.andr.tribe.details.fragment.TribeDetailCourseFragment;
import com.calvolio.andr.tribe.details.fragment.TribeDetailPostFragment;
import com.calvolio.andr.tribe.details.fragment.TribeDetailShortVdFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/tribe/detailv2")
public class TribeDetailsV2Activity extends TribeBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Autowired(name = "extra_tribe_id")
    String tribeId;
    /**
     * If the intent lacks this extra it reads as true, which forces isCreator to false and is
     * passed into every tab fragment.
     */
    @Autowired(name = "review")
    boolean review;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R2.id.swl)
    SwipeRefreshLayout mSwl;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.img_announcement_tips)
    ImageView mImgAnnouncementTips;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;
    @BindView(R2.id.tv_id)
    TextView mTvId;
    @BindView(R2.id.tv_org_tips)
    TextView mTvOrgTips;
    @BindView(R2.id.v_org_line)
    View mVOrgLine;
    @BindView(R2.id.tv_desc)
    TextView mTvDesc;
    @BindView(R2.id.tv_server_num)
    TextView mTvServerNum;
    @BindView(R2.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R2.id.tv_liveness_num)
    TextView mTvLivenessNum;
    @BindView(R2.id.ll_member)
    LinearLayout mLlMember;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.view_pager)
    WDNoScrollViewPager mViewPager;
    /**
     * Page titles for the tab pager; each TabPagerAdapter constructor empties and refills it, and
     * its size is the page count.
     */
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    /**
     * Result of the last reply whose result was non-null; null until then, and bindTribeInfo stops
     * early while it or its tribe is null.
     */
    private TribeDetailRsp.TribeInfo tribeInfo;
    /**
     * Set when a detail request starts. It is cleared on no network, on an error or on any
     * result. While it is true, onRefresh only stops the spinner.
     */
    private boolean loading;
    private boolean initialized;
    /**
     * True when the logged-in user id equals the tribe creator, unless review is set; getItem
     * reads it when it creates the short-video and post tabs.
     */
    private boolean isCreator;
    /**
     * True when the tribe has any officialCertificationType; it makes bindTribeInfo show the org
     * tips and divider.
     */
    private boolean isOfficial;
    /**
     * Copied from showFun.softCourseFun when the reply has showFun; otherwise it keeps its earlier
     * value, which starts as false.
     */
    private boolean showSoftCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //contentView
        setContentView(R.layout.tribe_activity_tribe_details_v2);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; inject then fills the Autowired fields.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        //initdata
        initialized = false;
        // These reads run after inject, so the intent values overwrite whatever injection set.
        tribeId = getIntent().getStringExtra("extra_tribe_id");
        // A missing review extra defaults to true. The views are reset before loadData so that the
        // request's offline path can overwrite them.
        review = getIntent().getBooleanExtra("review", true);
        //init view
        initViews();
        //appbar
        setupAppBar();
        //load data
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.calvolio.andr.tribe.R.menu.menu_icon, menu);
        // Swaps the icon of the action_icon item for the white share drawable; findItem is
        // expected to find that item in menu_icon.
        if (menu != null){
            MenuItem share = menu.findItem(com.calvolio.andr.tribe.R.id.action_icon);
            share.setIcon(com.calvolio.andr.tribe.R.drawable.wd_menu_share_white);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The icon item is consumed in both modes; any other item falls through to the superclass.
        if (id == R.id.action_icon) {
            if (review) {
            } else {
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives the screen its loading look: tips frame with spinner shown, offline panel hidden. The
     * follow text is INVISIBLE rather than GONE, so it keeps its space until bindTribeInfo shows
     * it.
     */
    private void initViews() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        mSwl.setColorSchemeResources(R.color.clr_main);
        mSwl.setOnRefreshListener(this);

        mTvFollow.setVisibility(View.INVISIBLE);
        mTvOrgTips.setVisibility(View.GONE);
        mVOrgLine.setVisibility(View.GONE);
    }

    private void loadData() {
        requestTribeDetail();
    }

    private void setupAppBar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Refresh is enabled only in EXPANDED; COLLAPSED and any in-between state disable it, so a
        // pull works only while the header is fully open.
        mAppBarLayout.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {//展开状态
                    mSwl.setEnabled(true);
                } else if (state == State.COLLAPSED) {
                    mSwl.setEnabled(false);
                } else {
                    mSwl.setEnabled(false);
                }
            }
        });
    }

    /**
     * Hides all three overlay views first, so even a result without tribe data removes the spinner
     * and leaves the header unfilled. With data it fills title, cover, id, description, org tips,
     * tabs and the three counters, in that order.
     */
    private void bindTribeInfo() {
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);

        if (tribeInfo == null) {
            return;
        }

        if (tribeInfo.tribe == null) {
            return;
        }

        TribeDetailRsp.TribeDetailInfo detailInfo = tribeInfo.tribe;
        mTvTitle.setText(detailInfo.name);
        // Appends a 300x300 thumbnail query to the cover URL before loading it into mImgCover with
        // the wd_shape_img_10r drawable.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, detailInfo.cover + "?imageMogr2/thumbnail/" + 300 + "x" + 300, com.calvolio.andr.tribe.R.drawable.wd_shape_img_10r, 10));
        // Shows the id after a fixed prefix; for example, id 42 becomes "ID:42".
        mTvId.setText("ID:" + detailInfo.id);
        mTvDesc.setText(detailInfo.description);

        // There is no else branch, so once an official tribe has been bound the tips stay shown on
        // this screen.
        if (isOfficial) {
            mTvOrgTips.setVisibility(View.VISIBLE);
            mTvOrgTips.setText(getString(R.string.tribe_org_tips));
            mVOrgLine.setVisibility(View.VISIBLE);
        }

        //tabs
        setupViewPager();

        // The follow text, hidden since initViews, appears only after a tribe has been bound.
        mTvFollow.setVisibility(View.VISIBLE);
        mTvServerNum.setText(WDCommonUtil.formateNumber(detailInfo.memberNum));
        mTvFansNum.setText(WDCommonUtil.formateNumber(detailInfo.fansNum));
        mTvLivenessNum.setText(WDCommonUtil.formateNumber(detailInfo.liveness));
    }

    /**
     * Posts setRefreshing(false) to the refresh view's queue, so the spinner stops on the UI
     * thread after the current work rather than inline.
     */
    private void stopRefreshing(final String message) {
        mSwl.post(new Runnable() {
            @Override
            public void run() {
                mSwl.setRefreshing(false);
            }
        });
    }

    /**
     * Sets loading before anything else, so onRefresh ignores pulls while a request is pending.
     * When offline it shows the offline panel, clears loading and returns without sending
     * anything; otherwise it posts userId and tribeId.
     */
    private void requestTribeDetail() {
        loading = true;
        if (!WDCommonUtil.checkNetwork()) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.VISIBLE);
            loading = false;
            return;
        }

        final Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("tribeId", tribeId);
        WDMainHttp.getInstance().postTribeDetail(map, new WDBaseCallback<TribeDetailRsp>() {
            @Override
            public void onResponseResult(Call<TribeDetailRsp> call, Response<TribeDetailRsp> response) {
                // HTTP success with a body and code 200 goes to onTribeInfoLoaded, and code 713 or
                // 712 opens the tribe-down dialog. Any other body code goes to showLoadError with
                // the server code and codemsg, while a null body or an HTTP failure passes the
                // HTTP status and message instead.
                if (response.isSuccessful()) {
                    TribeDetailRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            onTribeInfoLoaded(body.result);
                        } else if (body.code == 713 || body.code == 712) {
                            showTribeDownDialog();
                        } else {
                            showLoadError(body.code, body.codemsg);
                        }
                    } else {
                        showLoadError(response.code(), response.message());
                    }
                } else {
                    showLoadError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<TribeDetailRsp> call, Throwable throwable) {
                WDL.e(WDBaseActivity.WD_TAG, "postTribeDetail onFailure:", throwable);
                // Transport failures pass -1 as the code, together with the timeout tip text.
                showLoadError(-1, WDCommonUtil.getRequestTimeoutTips());
            }
        });
    }

    /**
     * Does nothing once the activity is finishing, so no views are touched after the screen goes
     * away.
     */
    private void onTribeInfoLoaded(TribeDetailRsp.TribeInfo tribeInfo) {
        if (isFinishingActivity()) {
            return;
        }

        // A null result clears loading and stops the spinner but leaves the overlay views as they
        // are, so a first load stays on the spinner frame.
        if (tribeInfo == null) {
            loading = false;
            stopRefreshing(null);
            return;
        }
        this.tribeInfo = tribeInfo;
        loading = false;
        if (this.tribeInfo.showFun != null) {
            showSoftCourse = this.tribeInfo.showFun.softCourseFun;
        }
        if (this.tribeInfo.tribe != null) {
            // TextUtils.equals compares without throwing when either id is null.
            isCreator = TextUtils.equals(WDApplication.getInstance().getLoginUserId(), this.tribeInfo.tribe.creator);
            isOfficial = this.tribeInfo.tribe.officialCertificationType != null;
        }
        // Review mode turns creator rights off, whatever the ids say.
        if (review) {
            isCreator = false;
        }

        // The spinner stops before binding, and bindTribeInfo then hides the overlay.
        stopRefreshing(null);

        bindTribeInfo();
    }

    /**
     * Every failure kind shows the same offline panel and clears loading, so the next pull sends a
     * new request.
     */
    private void showLoadError(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        loading = false;
        stopRefreshing(null);
    }

    /**
     * Shows a dialog with only an OK button; confirming finishes this activity. Nothing is shown
     * once the activity is finishing.
     */
    private void showTribeDownDialog() {
        if (isFinishingActivity()) {
            return;
        }
        WDCommonYesNoDialog.Builder builder = new WDCommonYesNoDialog.Builder(this);
        WDCommonYesNoDialog dialog = builder.setTitle(getString(R.string.wd_attention_tips))
                .setMessage(getString(R.string.tribe_down_tip))
                .setCancelBtnVisibility(View.GONE)
                .setOkStr(getString(R.string.wd_i_know))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //GO back
                        finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Called by the pull gesture. When no request is pending, it sends a fresh detail request
     * through loadData.
     */
    @Override
    public void onRefresh() {
        // A request is already running; only stop the refresh indicator.
        if (loading) {
            stopRefreshing(null);
            return;
        }
        loadData();
    }

    /**
     * Runs on each successful bind, so every refresh makes a new adapter, relinks the tabs and
     * adds one more page listener. The offscreen limit equals the page count of three, which keeps
     * every page alive.
     */
    private void setupViewPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps pager positions to fragments. Its constructor fills tabTitles in the order
     * tribe_course, tribe_short_video, tribe_pic_text.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Clearing first keeps the list at exactly three titles when a refresh builds a new
            // adapter.
            if (tabTitles != null && tabTitles.size() > 0) {
                tabTitles.clear();
            }
            tabTitles.add(getString(R.string.tribe_course));
            tabTitles.add(getString(R.string.tribe_short_video));
            tabTitles.add(getString(R.string.tribe_pic_text));
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the course fragment, 1 the short-video fragment and 2 the post
            // fragment, the last two with the current isCreator; any other position gets a
            // NullFragment.
            if (position == 0) {
                return TribeDetailCourseFragment.newInstance(tribeId, review);
            } else if (position == 1) {
                return TribeDetailShortVdFragment.newInstance(tribeId, isCreator, review);
            } else if (position == 2) {
                return TribeDetailPostFragment.newInstance(tribeId, isCreator, review);
            }
            return NullFragment.newInstance("");
        }

        @Override
        public int getCount() {
            // With the three titles added in the constructor this returns 3.
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles directly, so position must lie between 0 and getCount() minus 1.
            return tabTitles.get(position);
        }

    }
}
