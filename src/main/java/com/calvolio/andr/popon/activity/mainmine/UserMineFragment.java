/*
 * Shows the logged-in user's profile page: avatar, nickname, ID, level icon, coin balances, the
 * newest income line, a grid of feature shortcuts and, when the user has a tribe id, a three-tab
 * pager of child pages. Cached user info from WDApplication is shown first, while loadUserDetail
 * fetches fresh detail, saves it on a worker thread and posts back to refreshUserInfo on the UI
 * thread. The first load is gated in lazyLoad by the flags mIsprepared, mIsVisible and
 * mHasLoadedOnce, which onCreateView and onDestroyView set and reset. The fragment joins the Otto
 * bus and registers a broadcast receiver in onCreate and leaves both in onDestroy, so a wallet
 * event can update balances and an "intent_open_custom" broadcast can open the customer-service
 * chat. Tracked clicks go through AspectJ join points handed to AspectUtils.
 */
package com.calvolio.andr.popon.activity.mainmine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.apiUtils.SobotApp;
import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatStatusMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotTransferAction;
import com.sobot.chat.api.model.SobotTransferOperatorParam;
import com.sobot.chat.utils.SobotOption;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseLazyFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.NullFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.common.WDAppBarStateChangeListener;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.responsev2.user.IncomeRecordRsp;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.web.PoWebViewActivity;
import com.calvolio.andr.popon.activity.main.MainPreJudgeActivity;
import com.calvolio.andr.popon.activity.setting.PoServiceOperationActivity;
import com.calvolio.andr.popon.activity.setting.PoSettingActivity;
import com.calvolio.andr.popon.activity.setting.PoUserAppLngActivity;
import com.calvolio.andr.popon.activity.wallet.PoWalletActivity;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.server.order.OrderHistoryListActivity;
import com.calvolio.andr.tribe.details.fragment.TribeDetailLightCourseFragment;
import com.calvolio.andr.tribe.details.fragment.TribeMyDetailAllFragment;
import com.calvolio.andr.user.collect.UserCollectActivity;
import com.calvolio.andr.user.income.UserIncomeActivity;
import com.calvolio.andr.user.personal.UserPersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人
 */
public class UserMineFragment extends WDBaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Holds the binding made in onCreateView. onDestroyView unbinds through it, so it must be set
     * before the view can be destroyed.
     */
    Unbinder mUnbinder;
    //参数
    private String mParam1;
    private String mParam2;

    //我的功能数据
    private List<MineItem> mMineItems = new ArrayList<>();
    //我的功能适配器
    private ListSimpleAdapter<MineItem, String> mItemAdapter;
    /**
     * Child pages are cached here the first time MinePagerAdapter.getItem creates them, so later
     * getItem calls for positions 0 to 2 return the same instances.
     */
    private TribeDetailLightCourseFragment mLightCourseFragment;
    private TribeMyDetailAllFragment mAllFragmentVo;
    private TribeMyDetailAllFragment mAllFragmentPt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }

        // Both registrations pair with onDestroy, not onDestroyView, so bus events and broadcasts
        // can arrive while no view is bound. The handlers guard against this with mIsprepared or
        // checkActivityAttached.
        OttoBus.getInstance().register(this);
        registerCustomReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.po_fragment_main_mine, container, false);
        mUnbinder = ButterKnife.bind(this, viewRoot);
        // Tells lazyLoad and the bus handler that the bound views exist. onDestroyView clears it
        // again.
        mIsprepared = true;
        // From API 21 up, the title bar gets a top margin equal to getStatusBarHeight. Below that
        // it gets a fixed margin of 48 pixels, because setMargins takes pixel values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast expects mRelaTitle's layout params to be RelativeLayout params. Any other
            // parent layout would make it throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelaTitle.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            mRelaTitle.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelaTitle.getLayoutParams();
            params.setMargins(0, 48, 0, 0);
            mRelaTitle.setLayoutParams(params);
        }
        // Runs after binding because the listener touches mAppbarLayout, mSrl and the title views.
        setupAppBarListener();
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when another screen has set the global isUpdateUserInfo flag. The flag is
        // cleared before refreshing, so a second onResume does not refresh again for the same
        // request.
        if (mIsVisible && mIsprepared && WDAppConfigsInfo.getInstance().isUpdateUserInfo()) {
            WDAppConfigsInfo.getInstance().setIsUpdateUserInfo(false);
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // A new view loads again once visible.
        mIsprepared = false;
        mHasLoadedOnce = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        // mReceiver is set in onCreate by registerCustomReceiver and is unregistered from whatever
        // getActivity returns here. That must be the activity it was registered with.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Stores both strings in the arguments bundle, which onCreate reads back. This bundle is kept
     * when the system re-creates the fragment.
     */
    public static UserMineFragment newInstance(String param1, String param2) {
        UserMineFragment fragment = new UserMineFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onUserDetailLoaded when a detail response arrives. onRefresh compares against it to
     * allow at most one pull-to-refresh request per 60000 ms. It starts at 0, so the first pull
     * always proceeds.
     */
    private long mLastRefreshTime;

    /**
     * Runs its body once per view, after the view is bound and the page is visible. System
     * configs are requested before that gate, so they load even while hidden.
     */
    @Override
    protected void lazyLoad() {
        //未加载系统配置时先加载
        if (!WDAppConfigsInfo.getInstance().is_loaded_systemconfigs())
            WDCommonUtil.getSystemConfigs();

        // Needs both the bound view and visibility. If either is missing, mHasLoadedOnce stays
        // false, so a later call can still do the load.
        if (!mIsprepared || !mIsVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
        // Set before any work starts, so a repeat call during the 500 ms delay below returns at
        // once.
        mHasLoadedOnce = true;

        mSrl.setColorSchemeResources(R.color.clr_main);
        // Posted to the view's queue so the spinner turns on after the current layout work.
        // stopRefreshing uses the same queue, so its later post runs after this one.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
            }
        });
        // The order card stays hidden until the delayed block shows it together with the feature
        // grid.
        mCvOrder.setVisibility(View.INVISIBLE);
        // The income line is requested at once, while the user info waits for the delayed block.
        loadIncomeRecord();
        // After 500 ms this enables the pull gesture, builds the grid and shows user info. The
        // null check covers the view having been unbound in the meantime, because ButterKnife
        // unbinding sets the bound fields to null.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSrl == null) {
                    return;
                }
                mSrl.setEnabled(true);
                mSrl.setOnRefreshListener(UserMineFragment.this);

                //我的功能
                initMineItems();
                mCvOrder.setVisibility(View.VISIBLE);
                // refreshUserInfo also stops the spinner started above.
                refreshUserInfo();
            }
        }, 500);
    }

    /**
     * Called by the Otto bus for each posted UserInfoData. Only the "user_wallet" type is acted
     * on, and only while the activity is attached and a view is bound.
     */
    @Subscribe
    public void setUserInfoData(UserInfoData userInfoData) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!mIsprepared) {
            return;
        }
        //刷新钱包余额
        if (userInfoData != null && TextUtils.equals(userInfoData.type, "user_wallet")) {
            WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
            if (userInfo != null && userInfo.wallet != null) {
                // The text is set through a UI-thread runnable whichever thread posted the event.
                // The runnable uses the userInfo read above rather than reading the cache again.
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mTvBalance.setText(userInfo.getPopcoin());
                        mTvBalanceWait.setText(userInfo.getPopcoinByUnset());
                    }
                });
            }
        }
    }

    @BindView(R.id.rela_avatar)
    RelativeLayout mRelaAvatar;
    @BindView(R.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R.id.img_level)
    ImageView mImgLevel;
    @BindView(R.id.tv_balance_wait)
    TextView mTvBalanceWait;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.cv_order)
    CardView mCvOrder;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.civ_avatar_title)
    WDCircleImageView mCivAvatarTitle;
    @BindView(R.id.tv_nickname_title)
    TextView mTvNicknameTitle;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.rela_title)
    RelativeLayout mRelaTitle;
    @BindView(R.id.v_last_income_line)
    View mVLastIncomeLine;
    @BindView(R.id.tv_last_income)
    TextView mTvLastIncome;
    @BindView(R.id.ll_last_income)
    LinearLayout mLLLastIncome;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.img_up_down)
    ImageView mImgArrow;
    /**
     * Linked to mTab in initViewPager. toggleTabs shows and hides the two together, based on
     * mTab's current visibility.
     */
    @BindView(R.id.view_pager)
    WDNoScrollViewPager mViewPager;
    /**
     * Its size is the page count that MinePagerAdapter.getCount reports. The adapter constructor
     * clears it and refills it with three titles.
     */
    private List<String> mPageTitles = new ArrayList<>();
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Pull-to-refresh is enabled only when the app bar is fully expanded. The small title avatar
     * and nickname show only when it is fully collapsed, and the final else branch hides them and
     * disables refresh for any other state.
     */
    private void setupAppBarListener() {
        mAppbarLayout.addOnOffsetChangedListener(new WDAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    mSrl.setEnabled(true);
                    mCivAvatarTitle.setVisibility(View.INVISIBLE);
                    mTvNicknameTitle.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    mSrl.setEnabled(false);
                    mCivAvatarTitle.setVisibility(View.VISIBLE);
                    mTvNicknameTitle.setVisibility(View.VISIBLE);
                } else {
                    mSrl.setEnabled(false);
                    mCivAvatarTitle.setVisibility(View.INVISIBLE);
                    mTvNicknameTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Created once per view in initViewPager, guarded by the pager having no adapter yet.
     */
    private MinePagerAdapter mPagerAdapter;
    //社团id
    private String mTribeId = "";

    /**
     * 刷新个人信息
     */
    private void refreshUserInfo() {
        // The spinner is stopped before any new request, so requests started from here run without
        // it showing.
        if (!checkActivityAttached()) {
            return;
        }
        stopRefreshing();
        //先显示数据库的，再显示网络的
        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        // If there is no cached user or wallet, both network loads start. When the detail arrives,
        // onUserDetailLoaded saves it and calls back here, taking the else branch once the saved
        // info has a wallet.
        if (userInfo == null || userInfo.wallet == null) {
            //无数据先网络获取
            loadUserDetail();
            loadIncomeRecord();
        } else {
            //先显示出数据库有的
            boolean hasLevel = !TextUtils.isEmpty(userInfo.getServerLevel());

            // Both balance texts come straight from the cached wallet through getPopcoin and
            // getPopcoinByUnset, the same calls the wallet bus event uses.
            mTvBalance.setText(userInfo.getPopcoin());
            mTvBalanceWait.setText(userInfo.getPopcoinByUnset());
            WDCommonUtil.getUPic(getContext(), userInfo.userAvatar, mCivAvatar, userInfo.getSexCode());
            mTvNickname.setText(userInfo.userNickName);

            WDCommonUtil.getUPic(getContext(), userInfo.userAvatar, mCivAvatarTitle, userInfo.getSexCode());
            mTvNicknameTitle.setText(userInfo.userNickName);
            // The ID line is the literal "ID " followed by the user id. For example, user 1024
            // shows "ID 1024".
            mTvId.setText("ID " + userInfo.userId);

            //等级图标
            if (hasLevel) {
                WDAppConfigsInfo.LevelNewResources levelNew = WDAppConfigsInfo.getInstance().getLevelNewMapByKey(userInfo.getServerLevel());
                // The level icon is shown only for a known level whose drawable id is positive.
                // Nothing here hides the icon, so in other cases it keeps its previous state.
                if (null != levelNew && levelNew.drawable > 0) {
                    mImgLevel.setVisibility(View.VISIBLE);
                    mImgLevel.setImageResource(levelNew.drawable);
                }
            }

            // With a tribe id, the pager is built once per view. Without one but with a level,
            // MainPreJudgeActivity is started, and this repeats on every refresh that meets the
            // condition.
            mTribeId = userInfo.getTribeId();
            if (!TextUtils.isEmpty(mTribeId)) {
                initViewPager();
            } else {
                if (hasLevel) {
                    Log.i("phg", "showUI");
                    MainPreJudgeActivity.start(getActivity(), false);
                }
            }
        }
    }

    /**
     * Posted rather than called directly, so it runs on the UI thread after any
     * setRefreshing(true) already queued on the same view.
     */
    private void stopRefreshing() {
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(false);
            }
        });
    }

    /**
     * Unlike onRefresh, this skips the 60-second limit and does not reload the income line.
     */
    public void refreshData() {
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(true);
            }
        });
        loadUserDetail();
    }

    @Override
    public void onRefresh() {
        //一分钟刷新一次
        if (System.currentTimeMillis() - mLastRefreshTime < 60000L) {
            mSrl.post(new Runnable() {
                @Override
                public void run() {
                    mSrl.setRefreshing(false);
                }
            });
            return;
        }
        loadUserDetail();
        loadIncomeRecord();
    }

    /**
     * 获取用户信息
     */
    private void loadUserDetail() {
        // When offline, a toast is shown and the spinner stopped, so no request leaves the spinner
        // running.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            stopRefreshing();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The same login id is sent as both the target user and the requesting user, which asks
        // for the user's own detail.
        params.put("targetUserId", WDApplication.getInstance().getLoginUserId());
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postUserDetail(params, new WDBaseCallback<UserDetailResponse>() {
            @Override
            public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                // A result counts only with HTTP success, a non-null body and body code 200. A
                // body with another code reports its codemsg, while an HTTP error or an empty body
                // falls through to the HTTP code and message.
                if (response.isSuccessful()) {
                    UserDetailResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            onUserDetailLoaded(body.result);
                        } else {
                            showUserDetailError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showUserDetailError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postUserDetail onFailure:", t);
                // Passing -1 with a null message makes showUserDetailError fall back to the
                // generic request-failed string.
                showUserDetailError(-1, null);
            }
        });
    }

    private void onUserDetailLoaded(final UserDetailResponse.UserDetailInfo detailInfo) {
        if (!checkActivityAttached()) {
            return;
        }
        // Stamped even when detailInfo is null, so an empty result still starts the 60-second
        // refresh window.
        mLastRefreshTime = System.currentTimeMillis();
        if (detailInfo == null) {
            stopRefreshing();
            return;
        }
        //更新用户信息
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                // Saving runs on a worker thread, and the UI refresh is then posted back to the UI
                // thread. If saving throws, the spinner is stopped and the shown data is left
                // unchanged.
                try {
                    //保存用户详情信息
                    WDUserBasicDetailInfo userInfo = WDCommonUtil.saveUserInfoByNet(detailInfo);
                    // The saved object is also passed as Gson JSON to saveSimpleUserInfo.
                    // refreshUserInfo then reads the cached info through
                    // WDApplication.getUserInfo.
                    WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            //更新UI
                            refreshUserInfo();
                        }
                    });
                } catch (Exception e) {
                    WDL.e(WD_TAG, "getMyBasicInfo run: ", e);
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the fragment may have detached while the save
                            // ran on the worker thread.
                            if (checkActivityAttached()) {
                                stopRefreshing();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A null or empty msg is replaced by the generic request-failed string. The spinner is stopped
     * in both cases.
     */
    private void showUserDetailError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        stopRefreshing();
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * 上次收入记录
     */
    private void loadIncomeRecord() {
        // When offline, the request is skipped and the last income text is left unchanged.
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // ps and pn are both "1", and showLastIncome reads only the first returned item.
        params.put("ps", "1");
        params.put("pn", "1");
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postIncomeRecordPage(params, new Callback<IncomeRecordRsp>() {
            @Override
            public void onResponse(Call<IncomeRecordRsp> call, Response<IncomeRecordRsp> response) {
                if (response.isSuccessful()) {
                    IncomeRecordRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showLastIncome(body.result);
                        } else {
                            showIncomeError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showIncomeError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<IncomeRecordRsp> call, Throwable t) {
                WDL.e(UserMineFragment.this.WD_TAG, "postIncomeRecordPage onFailure:", t);
                showIncomeError(-1, "onFailure");
            }
        });
    }

    private void showLastIncome(IncomeRecordRsp.IncomeRecordPage result) {
        if (!checkActivityAttached()) {
            return;
        }
        // Cleared first, so a null page leaves the line blank rather than showing an old value. An
        // empty item list shows po_empty.
        mTvLastIncome.setText("");
        if (result == null) {
            return;
        }
        if (result.items == null || result.items.size() == 0) {
            mTvLastIncome.setText(R.string.po_empty);
            return;
        }
        // For a campx record, a settled status that has settlement data shows the settled amount
        // under the server_orders_paid label. Otherwise it shows the estimated income under the
        // default po_will_ruzhang label.
        IncomeRecordRsp.IncomeRecordInfo xRecord = result.items.get(0);
        String timeByFormat = WDDateFormatUtils.getTimeByFormat(xRecord.createdAtStamp, "yyyy-MM-dd");
        String income = "";
        String tipStr = getString(R.string.po_will_ruzhang);
        if (xRecord.campxVTO != null) {
            if (xRecord.campxVTO.settlementStatus && xRecord.campxVTO.campxSettlementVTO != null) {
                tipStr = getString(R.string.server_orders_paid);
                income = xRecord.campxVTO.campxSettlementVTO.settlementAmount;
            } else {
                income = xRecord.campxVTO.estimateIncome;
            }
        } else if (xRecord.serveOrderVTO != null) {
            if (MatchConstants.MatchBuType.Book.getValue().equalsIgnoreCase(xRecord.serveOrderVTO.buType)) {
                income = xRecord.serveOrderVTO.amount;
            } else {
                income = xRecord.serveOrderVTO.settlementAmount;
            }

            if (TextUtils.equals(xRecord.serveOrderVTO.settlementStatus, "1")) {

            } else if (TextUtils.equals(xRecord.serveOrderVTO.settlementStatus, "2")
                    || TextUtils.equals(xRecord.serveOrderVTO.settlementStatus, "3")
                    || TextUtils.equals(xRecord.serveOrderVTO.settlementStatus, "4")) {
                tipStr = getString(R.string.server_orders_paid);
            } else if (TextUtils.equals(xRecord.serveOrderVTO.settlementStatus, "0")) {

            }
        }
        // Example: a record with income "12" shows its createdAtStamp date as yyyy-MM-dd, a space,
        // the label, 12 and the popcoins suffix. A record with neither campxVTO nor serveOrderVTO
        // keeps income empty and shows po_empty.
        if (TextUtils.isEmpty(income)) {
            mTvLastIncome.setText(getString(R.string.po_empty));
        } else {
            mTvLastIncome.setText(timeByFormat + " " + tipStr + income + getString(R.string.popcoins));
        }
    }

    private void showIncomeError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
    }

    @OnClick({R.id.img_setting, R.id.tv_order, R.id.ll_balance, R.id.rela_tab, R.id.rela_avatar, R.id.civ_avatar_title, R.id.tv_nickname_title})
    public void onViewClicked(View view) {
        // When WDCommonUtil.isNotFastDoubleClick returns false, the tap is dropped before any
        // tracking or navigation.
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;

        switch (view.getId()) {
            case R.id.civ_avatar_title:
            case R.id.tv_nickname_title:
            // The large avatar and the small collapsed-title avatar and nickname all open the
            // personal page for the login user id.
            case R.id.rela_avatar:
                String uid = WDApplication.getInstance().getLoginUserId();
                UserPersonalActivity.start(getContext(), uid);
                break;
            case R.id.ll_balance:
                // Tracking is sent before the target screen starts, so the event is recorded even
                // if starting it fails.
                trackClick("PTUserMainBalanceClick");
                PoWalletActivity.start(this.getContext());
                break;
            case R.id.tv_order:
                //订单
                trackClickType("PTUserMainOrderClick", "0");
                OrderHistoryListActivity.start(this.getActivity());
                break;
            case R.id.img_setting:
                //设置
                trackClick("PTUserMainSetClick");
                PoSettingActivity.start(this.getContext());
                break;
            case R.id.rela_tab:
                //显示动态、视频、课程
                toggleTabs();
                break;
        }
    }

    /**
     * 显示/隐藏
     */
    private void toggleTabs() {
        // mTab's GONE state decides the direction. Showing the tabs sets the up arrow, and hiding
        // them sets the down arrow.
        if (mTab.getVisibility() == View.GONE) {
            mTab.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mImgArrow.setImageResource(R.drawable.server_arrow_up);
        } else {
            mTab.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mImgArrow.setImageResource(R.drawable.server_arrow_down);
        }
    }

    //我的功能 item
    class MineItem {
        /**
         * key selects the click action in bindItem. iconRes and title are what the grid cell
         * shows.
         */
        private String key;
        private int iconRes;
        private String title;
    }

    /**
     * Clears and refills the same list in place rather than replacing it, so the adapter that
     * initMineAdapter built on this list sees the current items. The six entries keep the order in
     * which they are added.
     */
    private void initMineItems() {
        if (mMineItems == null) {
            mMineItems = new ArrayList<>();
        } else {
            mMineItems.clear();
        }
        MineItem item;
        //我的收益
        item = new MineItem();
        item.key = "mine_income";
        item.title = getString(R.string.po_my_income);
        item.iconRes = R.drawable.po_me_ic_income;
        mMineItems.add(item);
        //我的收藏
        item = new MineItem();
        item.key = "mine_collect";
        item.title = getString(R.string.po_my_collection);
        item.iconRes = R.drawable.po_me_ic_collection;
        mMineItems.add(item);
        //我的等级
        item = new MineItem();
        item.key = "mine_server_lv";
        item.title = getString(R.string.po_sever_level);
        item.iconRes = R.drawable.po_me_ic_server_lng_level;
        mMineItems.add(item);
        //接单设置
        item = new MineItem();
        item.key = "mine_server_set";
        item.title = getString(R.string.po_setting_accept_card);
        item.iconRes = R.drawable.po_me_ic_server_set;
        mMineItems.add(item);
        //应用语言
        item = new MineItem();
        item.key = "mine_app_lng";
        item.title = getString(R.string.po_app_lng);
        item.iconRes = R.drawable.po_me_ic_app_lng;
        mMineItems.add(item);
        //客服
        item = new MineItem();
        item.key = "mine_kefu";
        item.title = getString(R.string.po_kefu);
        item.iconRes = R.drawable.po_me_ic_kefu;
        mMineItems.add(item);

        // Called after the list is filled, so a newly created adapter starts with all six items.
        initMineAdapter();
    }

    private void initMineAdapter() {
        // The layout manager and adapter are created once per view, and later calls only notify
        // the adapter. mMineItems is never reassigned once non-null.
        if (mRv.getAdapter() == null) {
            // A grid of 4 spans. With the default span size of 1 per item, the six items fill a
            // row of four and a row of two.
            GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 4);
            mRv.setLayoutManager(gridLayout);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            // The String head type and the false argument go to ListSimpleAdapter. Head cells bind
            // nothing here, and only MineItem cells set an icon, a title and a click handler.
            mItemAdapter = new ListSimpleAdapter<MineItem, String>(getActivity(), mMineItems, false, R.layout.po_user_item_mine) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int viewType) {
                    bindHead(holder, item, position, viewType);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, MineItem item, int position, int viewType) {
                    bindItem(holder, item, position, viewType);
                }

                public void bindHead(SuperRecyclerHolder holder, String item, int position, int viewType) {

                }

                public void bindItem(SuperRecyclerHolder holder, final MineItem item, int position, int viewType) {
                    ImageView img = (ImageView) holder.getViewById(R.id.img_tips);
                    TextView tvTips = (TextView) holder.getViewById(R.id.tv_tips);
                    img.setImageResource(item.iconRes);
                    tvTips.setText(item.title);
                    // A new listener is set on each bind and captures that position's item, so a
                    // recycled cell acts on the item it currently shows.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Keys match the strings set in initMineItems. A key with no match
                            // runs only the view-click tracking below.
                            if (TextUtils.equals(item.key, "mine_income")) {
                                //我的收益
                                trackClick("PTUserMainIncomeClick");
                                UserIncomeActivity.start(UserMineFragment.this.getActivity());
                            } else if (TextUtils.equals(item.key, "mine_collect")) {
                                //我的收藏
                                trackClick("PTUserMainCollectiontClick");
                                UserCollectActivity.launch(UserMineFragment.this.getActivity());
                            } else if (TextUtils.equals(item.key, "mine_server_lv")) {
                                //服务等级
                                trackClick("PTUserMainServerLevelClick");
                                PoWebViewActivity.launchWithType(UserMineFragment.this.getContext(), "type_sever_level");
                            } else if (TextUtils.equals(item.key, "mine_server_set")) {
                                //接单设置
                                trackClick("PTUserMainServerSetClick");
                                PoServiceOperationActivity.start(UserMineFragment.this.getActivity());
                            } else if (TextUtils.equals(item.key, "mine_app_lng")) {
                                //应用语言
                                trackClick("PTUserMainLangClick");
                                PoUserAppLngActivity.start(UserMineFragment.this.getContext());
                            } else if (TextUtils.equals(item.key, "mine_kefu")) {
                                //客服
                                trackClick("PTUserMainSupportClick");
                                openCustomerService();
                            }
                            // Runs after the action for every tap, whether or not a key matched.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            };
            mRv.setAdapter(mItemAdapter);
        } else {
            mItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Built in the static initializer before any instance exists. trackClick and trackClickType
     * pass them to Factory.makeJP, so they are non-null by the first tracked click.
     */
    private static JoinPoint.StaticPart sensorDataPoint = null;
    private static JoinPoint.StaticPart sensorDataTypePoint = null;

    /**
     * 设置SensorsData埋点
     */
    private static void initPointcuts() {
        // Each static part describes a private void method-execution signature, one taking click
        // and one taking click and type. The aspect therefore receives a join point that carries
        // these names along with the call's arguments.
        Factory factory = new Factory("UserMineFragment.java", UserMineFragment.class);
        sensorDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.activity.mainmine.UserMineFragment", "java.lang.String", "click", "", "void"), 810);
        sensorDataTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataType", "com.calvolio.andr.popon.activity.mainmine.UserMineFragment", "java.lang.String:java.lang.String", "click:type", "", "void"), 814);
    }

    private void trackClick(String click) {
        try {
            // This fragment is passed as both this and target, and the click name is the single
            // argument. The aspect in AspectUtils handles the join point.
            JoinPoint makeJP = Factory.makeJP(sensorDataPoint, this, this, click);
            AspectUtils.aspectOf().onUserMineFragment(makeJP);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private void trackClickType(String click, String type) {
        try {
            JoinPoint makeJP = Factory.makeJP(sensorDataTypePoint, this, this, click, type);
            AspectUtils.aspectOf().onUserMineFragmentType(makeJP);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    //原样抛出异常，无需声明受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, checked
        // or not, with no throws clause needed at the call site. The RuntimeException return type
        // is never produced and only lets callers write throw rethrow(th).
        throw (T) th;
    }

    static {
        // Runs once when the class loads, before trackClick or trackClickType can be called.
        initPointcuts();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The adapter check means repeated refreshUserInfo calls build the pager once per view.
        if (mViewPager.getAdapter() == null) {
            mPagerAdapter = new MinePagerAdapter(getChildFragmentManager());
            // The offscreen limit equals the page count, which is 3, so all pages stay alive and
            // switching tabs does not recreate them.
            mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
            mViewPager.setAdapter(mPagerAdapter);
            // The tab labels come from MinePagerAdapter.getPageTitle.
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
    }

    class MinePagerAdapter extends FragmentPagerAdapter {
        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
            // Clearing before adding keeps exactly three titles when a new adapter is built for a
            // new view.
            if (mPageTitles != null && mPageTitles.size() > 0)
                mPageTitles.clear();
            mPageTitles.add(getString(R.string.user_pic_text));
            mPageTitles.add(getString(R.string.user_shortvd));
            mPageTitles.add(getString(R.string.wd_light_course));
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 use the same page class with "PT" and "VO". Position 2 is built
            // with the mTribeId current at its first creation, so a later change of tribe id does
            // not reach an existing page.
            if (position == 0) {
                if (mAllFragmentPt == null)
                    mAllFragmentPt = TribeMyDetailAllFragment.newInstance("PT");
                return mAllFragmentPt;
            } else if (1 == position) {
                if (mAllFragmentVo == null)
                    mAllFragmentVo = TribeMyDetailAllFragment.newInstance("VO");
                return mAllFragmentVo;
            } else if (2 == position) {
                if (mLightCourseFragment == null)
                    mLightCourseFragment = TribeDetailLightCourseFragment.newInstance(mTribeId, true, false, false);
                return mLightCourseFragment;
            } else {
                // Not reached while getCount reports three pages.
                return NullFragment.newInstance("");
            }
        }

        @Override
        public int getCount() {
            // Example: with the three titles from the constructor this returns 3, matching the
            // three cases in getItem.
            return mPageTitles == null ? 0 : mPageTitles.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mPageTitles.get(position);
        }
    }

    /**
     * 客服
     */
    private void openCustomerService() {
        // Builds the chat Information object from the cached user. If there is none, an empty
        // WDUserBasicDetailInfo stands in, so the field reads below do not throw. Concatenating
        // with "" turns a null field into the text "null".
        Information information = new Information();
        //App Key
        information.setApp_key("YOUR_SOBOT_APP_KEY");
        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        if (userInfo == null)
            userInfo = new WDUserBasicDetailInfo();
        //客户标记（请填写您系统中对应的客户id）
        information.setPartnerid(WDApplication.getInstance().getLoginUserId() + "");
        //用户昵称
        information.setUser_nick(userInfo.userNickName + "");
        //真实姓名(与用户昵称的字段相同，如果修改其中的一个，会自动修改另外一个字段显示)
        information.setUser_name(userInfo.userNickName + "");
        //电话号码
        information.setUser_tels(userInfo.mobile + "");
        //邮箱
        information.setUser_emails(userInfo.email + "");
        //头像
        information.setFace(userInfo.userAvatar + "");
        //QQ号码
        information.setQq("");
        //自定义字段
        information.setRemark("");
        //来访标题
        information.setVisit_title("");
        //来访URL
        information.setVisit_url("");


        information.setRobotCode("1");
        //是否启用智能质检功能 true启用，false不启用(需要开通智能质检功能才生效，否则忽略)
        information.setArtificialIntelligence(false);
        //智能质检间隔时长
        information.setArtificialIntelligenceNum(5);
        information.setUseVoice(true);
        //机器人 TTS 语音播报开关（打开true，关闭false）
        information.setUseRobotVoice(false);
        //客服模式（ 1为机器人模式，2为人工模式）。 如果启用页面开关配置项同时配置了客服模式参数,就以集成传参为主，页面开关不生效
        information.setService_mode(-1);

        // The two localized strings become keywords that request a human agent.
        HashSet<String> set = new HashSet<>();
        set.add(getString(R.string.po_change_customer));
        set.add(getString(R.string.po_customer));
        //转人工关键字
        information.setTransferKeyWord(set);
        //主动请求拦截转人工
        SobotOption.transferOperatorInterceptor = (context, sobotTransferOperatorParam) -> hcTransferToOperator(context, sobotTransferOperatorParam);
        //已绑定技能组为准，智能优先，溢出到全部在线，否则优先机器人
        List<SobotTransferAction> listTransferAction = new ArrayList<>();
        // One transfer action is built and serialized by Gson, because setTransferAction takes a
        // JSON string.
        SobotTransferAction transferAction = new SobotTransferAction.Builder()
                .conditionIntelligentudgement()
                .overflow()
                .designatedSkillId("YOUR_SOBOT_GROUP_ID").Build();
        listTransferAction.add(transferAction);
        String sobotTransferActions = new Gson().toJson(listTransferAction);
        information.setTransferAction(sobotTransferActions);
        //指定技能组id(如果不设置就把技能ID设置为null)
        information.setGroupid("YOUR_SOBOT_GROUP_ID");


        //隐藏留言菜单  true：隐藏  false:显示
        information.setHideMenuLeave(false);
        //隐藏满意度按钮  true：隐藏  false:显示
        information.setHideMenuSatisfaction(false);
        Map<String, String> params = new HashMap<>();
        // The three language values are joined with "+" into one custom field. For example, values
        // A, B and C become "A+B+C".
        params.put("语言", userInfo.getNativeLng() + "+" + userInfo.getOtherLng() + "+" + userInfo.getServerLng());
        information.setParams(params);

        //调用未读消息获取SDK的方法
        int unReadMsg = SobotApi.getUnreadMsg(SobotApp.getApplicationContext(), WDApplication.getInstance().getLoginUserId());
        Log.i("ccer_kefu", "未读消息数:" + unReadMsg);

        information.setIs_Queue_First(false);

        information.setShowLeftBackPop(true);
        information.setShowSatisfaction(false);

        //不显示"关闭"按钮
        information.setShowCloseBtn(false);

        information.setShowCloseSatisfaction(false);

        //设置满意度评价完成是否自动退出SDK默认false不退出
        SobotApi.setEvaluationCompletedExit(SobotApp.getApplicationContext(), true);

        // Status changes are forwarded to onChatStatusChanged, which logs four of them.
        SobotApi.setChatStatusListener(status -> {
            onChatStatusChanged(status);
        });

        //自定义标题显示模式
        SobotApi.setChatTitleDisplayMode(SobotApp.getApplicationContext(), SobotChatTitleDisplayMode.ShowFixedText, "xy", false);

        //自定义头像显示模式
        SobotApi.setChatAvatarDisplayMode(SobotApp.getApplicationContext(), SobotChatAvatarDisplayMode.ShowCompanyAvatar, "https://images.pexels.com/photos/3518091/pexels-photo-3518091.jpeg?cs=srgb&dl=woman-wearing-red-beret-and-gray-long-sleeve-dress-with-wild-3518091.jpg&fm=jpg", true);
        SobotApi.setEvaluationCompletedExit(SobotApp.getApplicationContext(), true);
        //打开智齿页面
        SobotApi.openSobotHelpCenter(SobotApp.getApplicationContext(), information);
    }

    /**
     * 转人工请求接口
     *
     * @param context 上下文
     * @param params  请求实体
     */
    private static void hcTransferToOperator(Context context, SobotTransferOperatorParam params) {
        // The given context is not used, and the params go to the SDK with the application
        // context.
        SobotApi.transfer2Operator(SobotApp.getApplicationContext(), params);
    }

    private static void onChatStatusChanged(SobotChatStatusMode status) {
        // Only the four listed statuses are logged. Any other status does nothing.
        switch (status) {
            //已转人工客服聊天
            case ZCServerConnectArtificial:
                Log.i("ccer_sobot", "转人工客服聊天模式");
                break;
            //机器人聊天模式
            case ZCServerConnectRobot:
                Log.i("ccer_sobot", "机器人聊天模式");
                break;
            //已离线
            case ZCServerConnectOffline:
                Log.i("ccer_sobot", "已离线");
                break;
            //仅人工排队中
            case ZCServerConnectWaiting:
                Log.i("ccer_sobot", "仅人工排队中");
                break;
        }
    }

    /**
     * An inner class, so it can call this fragment's openCustomerService. It ignores a null intent
     * and does nothing while the activity is detached.
     */
    class CustomOpenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (!checkActivityAttached()) {
                return;
            }
            String action = intent.getAction();
            if ("intent_open_custom".equals(action)) {
                openCustomerService();
            }
        }
    }

    private CustomOpenReceiver mReceiver;

    private void registerCustomReceiver() {
        // Registers at most once per fragment instance. onDestroy unregisters through getActivity,
        // so the same activity must be attached at both points.
        if (mReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_open_custom");
            mReceiver = new CustomOpenReceiver();
            getActivity().registerReceiver(mReceiver, filter);
        }
    }
}
