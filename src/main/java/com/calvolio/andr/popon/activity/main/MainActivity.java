package com.calvolio.andr.popon.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.imuxuan.floatingview.FloatingView;
import com.sobot.chat.SobotApi;
import com.squareup.otto.Subscribe;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.chat.ChatMsgActivity;
import com.calvolio.andr.chat.ChatMsgListFragment;
import com.calvolio.andr.corelib.activity.utilsactivity.WDNoticeTransferActivity;
import com.calvolio.andr.corelib.app.WDAppInfo;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.app.WDMainApp;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.base.WDBaseLazyFragment;
import com.calvolio.andr.corelib.broadcast.WDBroadcastReceiver;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.OrderCrashInfo;
import com.calvolio.andr.corelib.entity.appself.OrderLiveLevelInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDJPushDataInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.db.GDServiceEndApiInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderCardInfoSvr;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDServiceEndApiInfoSvr;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingDetailRsp;
import com.calvolio.andr.corelib.entity.response.course.softcourse.BookingOrderListRsp;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.JPushMainData;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDNotificationUtils;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDNoScrollViewPager;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.guide.NewbieGuide;
import com.calvolio.andr.corelib.widget.guide.core.Controller;
import com.calvolio.andr.corelib.widget.guide.listener.OnLayoutInflatedListener;
import com.calvolio.andr.corelib.widget.guide.model.GuidePage;
import com.calvolio.andr.corelib.widget.guide.model.HighLight;
import com.calvolio.andr.course.tcamp.config.CoCampManageActivity;
import com.calvolio.andr.course.tcamp.detail.CoCoursewarePreviewActivity;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;
import com.calvolio.andr.popon.activity.maincontent.ContentMainFragment;
import com.calvolio.andr.popon.activity.mainmessage.MsgMsgFragment;
import com.calvolio.andr.popon.activity.mainmine.UserMineFragment;
import com.calvolio.andr.popon.activity.mainserver.MainServiceFragment;
import com.calvolio.andr.popon.app.WDApp;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.server.connect.ServerConnectFrdBActivity;
import com.calvolio.andr.server.connect.ServerConnectManualBActivity;
import com.calvolio.andr.server.guide.ServerGuideConnectActivity;
import com.calvolio.andr.server.live.LiveSubsActivity;
import com.calvolio.andr.server.live.LiveSubsNowActivity;
import com.calvolio.andr.server.receive.OrderTaking222Activity;
import com.calvolio.andr.server.service.SerChatpalTutorActivity;
import com.calvolio.andr.server.service.scene.SerSceneTutorActivity;
import com.calvolio.andr.user.apply.UserChooseLanguageActivity;
import com.calvolio.rongcloud.WDCampxAuditFailMsg;
import com.calvolio.rongcloud.WDCampxClaimFailMsg;
import com.calvolio.rongcloud.WDCampxClaimSuccessMsg;
import com.calvolio.rongcloud.WDCampxCloseMsg;
import com.calvolio.rongcloud.WDCampxMsg;
import com.calvolio.rongcloud.WDMyAgoraMessage;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.WDMyServiceExtensionMessage;
import com.calvolio.rongcloud.WDOrderBeGrabRequestPublishMsg;
import com.calvolio.rongcloud.WDOrderCancelRequestPublishMsg;
import com.calvolio.rongcloud.WDOrderRequestPublishMsg;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;
import com.calvolio.rongcloud.WDTOCServiceMsg;
import com.calvolio.rongcloud.WDTOCSystemMsg;
import com.calvolio.rongcloud.entity.WDMsgBookInfo;
import com.calvolio.rongcloud.entity.WDMsgContentCampxInfo;
import com.calvolio.rongcloud.entity.WDMsgContentOrderInfo;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/po/main")
public class MainActivity extends MyBaseActivity implements WDBroadcastReceiver.EventHandler, WDBaseCallback.IApiExit,
        MainContract.LoginView, WDRCContext.ReconnectListener, WDRCContext.ConnectionStatusListener,
        WDRCContext.MessageListener {

    // 埋点切面使用的 setSensorDataType 连接点
    private static final JoinPoint.StaticPart SENSOR_DATA_TYPE_PART;
    private static final String TAG;

    static {
        // Built once per class load. It describes setSensorDataType for the tracking aspect called
        // from that method.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        // The signature strings must match setSensorDataType's declaration: modifier 2 (private),
        // two String parameters named click and type, returning void.
        SENSOR_DATA_TYPE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorDataType", "com.calvolio.andr.popon.activity.main.MainActivity",
                        "java.lang.String:java.lang.String", "click:type", "", "void"), 2430);
        TAG = MainActivity.class.getSimpleName();
    }

    @BindView(R.id.parent)
    RelativeLayout mParent;
    @BindView(R.id.img_bottom_1)
    ImageView mImgBottom1;
    @BindView(R.id.tv_bottom_1)
    TextView mTvBottom1;
    @BindView(R.id.tv_bottom_1_red)
    TextView mTvBottom1Red;
    @BindView(R.id.img_bottom_2)
    ImageView mImgBottom2;
    @BindView(R.id.tv_bottom_2)
    TextView mTvBottom2;
    @BindView(R.id.tv_bottom_2_red)
    TextView mTvBottom2Red;
    @BindView(R.id.img_bottom_3)
    ImageView mImgBottom3;
    @BindView(R.id.tv_bottom_3)
    TextView mTvBottom3;
    @BindView(R.id.tv_bottom_3_red)
    TextView mTvBottom3Red;
    @BindView(R.id.ll_bottom_3)
    LinearLayout mLlCenter;
    @BindView(R.id.rela_bottom_3)
    RelativeLayout relaBottom3;
    @BindView(R.id.img_bottom_4)
    ImageView mImgBottom4;
    @BindView(R.id.tv_bottom_4)
    TextView mTvBottom4;
    @BindView(R.id.tv_bottom_4_red)
    TextView mTvBottom4Red;
    @BindView(R.id.img_bottom_5)
    ImageView mImgBottom5;
    @BindView(R.id.tv_bottom_5)
    TextView mTvBottom5;
    @BindView(R.id.tv_bottom_5_red)
    TextView mTvBottom5Red;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.layout_function)
    LinearLayout mLlFunction;
    @BindView(R.id.view_pager)
    WDNoScrollViewPager mViewPager;

    @Autowired(name = "is_sign")
    boolean isSign;

    private MsgMsgFragment msgFragment;
    private MainServiceFragment serviceFragment;
    private ContentMainFragment contentFragment;
    private UserMineFragment mineFragment;

    private WDBaseLazyFragment currentFragment;
    private int currentTabIndex = 0;

    WDCustomDialog closeNoticeDialog;
    WDProDialog4YesNo connectionErrorDialog;

    private GDSysMsgInfoSvr sysMsgInfoSvr;
    private WDCustomDialog campxDialog;

    private MainContract.LoginPresenter presenter;

    private BookingOrderListRsp.OrderCourseDetail selectedCourse;

    private List<Fragment> fragments = new ArrayList<>();
    private MainAdapter mainAdapter;

    private MainActivityReceiver guideReceiver;
    /**
     * The argument must be a MainContract.LoginPresenter, or the cast throws.
     */
    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((MainContract.LoginPresenter) presenter);
    }
    /**
     * Step order matters. Views are bound before the fragments and the floating view use them. The
     * presenter is created in initReceivers before the background replay checks it. checkUserState
     * may finish this activity or start another one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_main);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // The main screen becomes the only activity left in the app's stack.
        appManager.finishAllActivityExcept(this);

        // The intent extra overwrites the value ARouter injected, and it is false when absent.
        isSign = getIntent().getBooleanExtra("is_sign", false);

        initFloatingView();

        initFragments();

        initReceivers();

        initBackgroundTasks();

        checkUserState();

        // The Otto bus and the guide receiver are registered last. Both are undone in onDestroy.
        OttoBus.getInstance().register(this);
        registerGuideReceiver();
    }

    /**
     * Forces a RongCloud reconnect and points the connection, reconnect and API-exit callbacks
     * back at this activity each time it comes to the front. Unread counts and call restoring run
     * on worker threads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WDRCContext.getInstance().reconnect(true);
        WDRCContext.getInstance().setReconnectListener(this);
        WDRCContext.getInstance().setConnectionStatusListener(this);
        WDBaseCallback.setIApiExit(this);

        // The bottom bar and its divider are shown again if they were hidden while the activity
        // was away.
        if (mLlFunction.getVisibility() != View.VISIBLE) {
            mLlFunction.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshUnreadCounts();
                } catch (Exception e) {
                    WDL.e(TAG, "getTotalUnreadMsgCounts:", e);
                }
            }
        });

        WDApplication.post2WorkRunnable(() -> restoreUnfinishedCalls());

    }

    private void restoreUnfinishedCalls() {
        try {
            restoreServiceOrder();
            restoreLiveCall();
        } catch (Exception e) {
        }
    }

    /**
     * Teardown for the listeners and receivers set up in onCreate and onResume. All of it sits in
     * one try, so if an earlier step throws, the later ones are skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatingView.get().remove();
        try {
            unregisterReceiver(netChangeReceiver);
            OttoBus.getInstance().unregister(this);
            if (presenter != null) {
                presenter.destroy();
            }
            // pushListeners is a shared static list. Clearing it and setting it to null drops
            // every screen's push listener, not only this activity's.
            if (WDRCContext.pushListeners != null) {
                WDRCContext.pushListeners.clear();
                WDRCContext.pushListeners = null;
            }
            if (WDRCContext.messageListeners != null && WDRCContext.messageListeners.contains(this)) {
                WDRCContext.messageListeners.remove(this);
            }
            if (WDBroadcastReceiver.handlers != null && WDBroadcastReceiver.handlers.contains(this)) {
                WDBroadcastReceiver.handlers.remove(this);
            }

            // Clears the RongCloud and API-exit callbacks that onResume set, so they no longer
            // reach this destroyed activity.
            WDRCContext.getInstance().setConnectionStatusListener((WDRCContext.ConnectionStatusListener) null);
            // 删除Api退出监听
            WDBaseCallback.setIApiExit(null);
            WDRCContext.getInstance().setReconnectListener((WDRCContext.ReconnectListener) null);
            if (guideReceiver != null) {
                unregisterReceiver(guideReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * handleOrderRequest uses this to check whether the service tab is showing.
     */
    public WDBaseLazyFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * setIntent makes later getIntent calls see the push extras. A request push opens the service
     * tab and a message or group push opens the message tab. Any other screens are then closed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String requestFlag = intent.getStringExtra("wd_push_value_request");
        String notiFlag = intent.getStringExtra("wd_push_value_msg");
        String groupFlag = intent.getStringExtra("wd_push_value_group_msg");
        if ("wd_push_value_request".equals(requestFlag)) {
            selectServiceTab();
        } else if ("wd_push_value_msg".equals(notiFlag)) {
            selectMessageTab();
        } else if ("wd_push_value_group_msg".equals(groupFlag)) {
            selectMessageTab();
        }
        appManager.finishAllActivityExcept(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Page order fixes the tab indices: 0 is messages, 1 is service, 2 is content and 3 is mine.
     * The center bottom button has no page. The service tab opens first.
     */
    private void initFragments() {
        StatusBarUtil.setImmersiveStatusBar(this, true);

        initLanguageTabs();

        msgFragment = MsgMsgFragment.newInstance("", "");
        serviceFragment = MainServiceFragment.newInstance();
        contentFragment = ContentMainFragment.newInstance("", "");
        mineFragment = UserMineFragment.newInstance("", "");

        fragments.add(msgFragment);
        fragments.add(serviceFragment);
        fragments.add(contentFragment);
        fragments.add(mineFragment);


        currentFragment = serviceFragment;
        currentTabIndex = 1;
        mainAdapter = new MainAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainAdapter);
        mViewPager.setCurrentItem(currentTabIndex);
        // With the limit equal to the page count, the pager keeps all four fragments alive, so
        // references like msgFragment stay attached.
        mViewPager.setOffscreenPageLimit(mainAdapter.getCount());

        selectBottomTab(mImgBottom2, mTvBottom2);

    }

    /**
     * Adds this activity to the shared broadcast handlers and to RongCloud message listeners once,
     * creating the list if needed. It also creates and starts the presenter used by later steps.
     */
    private void initReceivers() {
        registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (!WDBroadcastReceiver.handlers.contains(this)) {
            WDBroadcastReceiver.handlers.add(this);
        }

        if (WDRCContext.messageListeners == null) {
            WDRCContext.messageListeners = new ArrayList<>();
        }
        if (!WDRCContext.messageListeners.contains(this)) {
            WDRCContext.messageListeners.add(this);
        }

        presenter = new MainPresenter(this, this);
        presenter.start();
    }

    /**
     * Three independent worker tasks. One creates the message database service, one replays saved
     * service-end API calls, and one uploads crash logs.
     */
    private void initBackgroundTasks() {
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    sysMsgInfoSvr = GDSysMsgInfoSvr.getInstance(MainActivity.this);
                } catch (Exception e) {
                    WDL.e("MainActivity", "", e);
                }
            }
        });

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    GDServiceEndApiInfoSvr instance =
                            GDServiceEndApiInfoSvr.getInstance(MainActivity.this);
                    List<GDServiceEndApiInfo> apiInfoList =
                            instance.loadGDOrderMsgInfo(
                                    WDApplication.getInstance().getLoginUserId());
                    if (apiInfoList != null && apiInfoList.size() > 0) {
                        for (final GDServiceEndApiInfo apiInfo : apiInfoList) {
                            // Entries whose content does not parse to a map are skipped. The
                            // replay call goes to the UI thread.
                            if (presenter != null && apiInfo != null &&
                                    WDCommonUtil.getMapForJson(apiInfo.getContent()) != null) {
                                WDApplication.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        presenter.postServiceEndApi(WDCommonUtil.getMapForJson(apiInfo.getContent()));
                                    }
                                });
                            }
                        }
                        // All saved entries for the user are deleted right after the replays are
                        // posted, whether or not the requests succeed, and skipped entries are
                        // deleted too.
                        instance.deleteServiceEndApiInfoByLoginId(WDApplication.getInstance().getLoginUserId());
                    }
                } catch (Exception e) {
                    WDL.e(TAG, "initPostServiceEndApi:", e);
                }
            }
        });

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    WDCommonUtil.postMutiLogs(WDFileContants.LOG_CRASH_PATH, "LOG_MAIN_PAGE", "主页面上传crash日志", ".log");
                } catch (Exception e) {
                    WDL.e(TAG, "postMutiLogs Exception:", e);
                }
            }
        });

    }

    private void initLanguageTabs() {
        String uiLanCode = WDCommonUtil.getUILanCode();
        if ("Chinese".equalsIgnoreCase(uiLanCode)) {
            setTextTabsVisible(true);
        } else {
            setTextTabsVisible(true);
        }
    }

    /**
     * The center label is never changed here. Only the four tab labels are shown or hidden.
     */
    private void setTextTabsVisible(boolean isCh) {
        if (isCh) {
            mTvBottom1.setVisibility(View.VISIBLE);
            mTvBottom2.setVisibility(View.VISIBLE);
            mTvBottom4.setVisibility(View.VISIBLE);
            mTvBottom5.setVisibility(View.VISIBLE);
        } else {
            mTvBottom1.setVisibility(View.GONE);
            mTvBottom2.setVisibility(View.GONE);
            mTvBottom4.setVisibility(View.GONE);
            mTvBottom5.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and the first match wins. Not logged in finishes the activity. A missing
     * native language or empty skillTag opens language selection. A missing server level or tribe,
     * or the guide flag, opens MainPreJudgeActivity.
     */
    private void checkUserState() {
        // 是否需要更新
        checkAppUpdate();

        // 判断用户登录状态和信息完善情况
        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.accessToken)) {
            // 未登录
            finish();
        } else if (TextUtils.isEmpty(userInfo.getNativeLng()) ||
                userInfo.skillTag == null || userInfo.skillTag.size() == 0) {
            // 没有原语言或者近期目标
            UserChooseLanguageActivity.start(this);
        } else if (TextUtils.isEmpty(userInfo.getServerLevel()) || TextUtils.isEmpty(userInfo.getTribeId()) ||
                WDPreferenceUtils.getPrefBoolean("wd_guide_main_last", false)) {
            // 显示用户引导页面
            MainPreJudgeActivity.start(this, isSign);
        }
    }

    /**
     * A forced update when the minimum compatible version is above 4 takes priority. The optional
     * check runs only when android_auto_check_for_update is "1".
     */
    private void checkAppUpdate() {
        if (TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().accessToken)) {
            return;
        }
        if (!TextUtils.isEmpty(WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android) &&
                4 < Integer.parseInt(WDApplication.getInstance().getConfigsInfo().s_min_compatible_version_android)) {
            //当前版本低于最低兼容版本时强制更新
            PoUpdateActivity.start(WDApplication.getApp().getApplicationContext(), true);
        } else if ("1".equals(WDApplication.getInstance().getConfigsInfo().android_auto_check_for_update)) {
            String currentVersion = WDAppInfo.getVersionName(this);
            String latestVersion = WDApplication.getInstance().getConfigsInfo().s_android_latest_version;

            if (TextUtils.isEmpty(currentVersion) ||
                    TextUtils.isEmpty(latestVersion)) {
                return;
            }
            // Versions are compared as integers after removing the dots. For example, "2.3.1"
            // becomes 231 and "2.4.0" becomes 240, so an update is offered.
            if (currentVersion.contains(".")) {
                currentVersion = currentVersion.replace(".", "");
            }
            if (latestVersion.contains(".")) {
                latestVersion = latestVersion.replace(".", "");
            }

            if (Integer.valueOf(currentVersion) < Integer.valueOf(latestVersion)) {
                PoUpdateActivity.start(this, false);
            }
        }
    }

    private void selectBottomTab(ImageView imageView, TextView textView) {
        clearBottomSelection();
        imageView.setSelected(true);
        textView.setSelected(true);
    }

    private void clearBottomSelection() {
        mImgBottom1.setSelected(false);
        mImgBottom2.setSelected(false);
        mImgBottom4.setSelected(false);
        mImgBottom5.setSelected(false);


        mImgBottom3.setSelected(false);

        mTvBottom1.setSelected(false);
        mTvBottom2.setSelected(false);
        mTvBottom3.setSelected(false);
        mTvBottom4.setSelected(false);
        mTvBottom5.setSelected(false);
    }

    /**
     * Reconnects only with network, a login token and no stored RongCloud token. The attempt is
     * delayed 6 s.
     */
    private void reconnectRongCloud(boolean isForce) {
        if (WDCommonUtil.checkNetwork() && !TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().accessToken) &&
                TextUtils.isEmpty(WDPreferenceUtils.getRongCloudTokenFromShared())) {
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    WDRCContext.getInstance().reconnect(isForce);
                }
            }, 6000L);
        }
    }

    private void checkSystemConfigs() {
        if (WDCommonUtil.checkNetwork()) {
            if (!WDAppConfigsInfo.getInstance().isUpdateUserInfo()&&
                    !TextUtils.isEmpty( WDApplication.getInstance().getUserInfo().accessToken)){
            }


            // System configs are fetched once per load flag, and only while the network is up.
            if (!WDAppConfigsInfo.getInstance().is_loaded_systemconfigs()) {
                WDCommonUtil.getSystemConfigs();
            }
        }
    }

    /**
     * The floating view is attached hidden. setMargins takes pixels, so the bottom margin is 56 px
     * whatever the screen density.
     */
    private void initFloatingView() {
        FloatingView.get().add();
        FloatingView.get().getView().setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.setMargins(0, params.topMargin, params.rightMargin, 56);
        FloatingView.get().layoutParams(params);
    }

    @OnClick({R.id.rela_bottom_1, R.id.rela_bottom_2, R.id.rela_bottom_3, R.id.rela_bottom_4, R.id.rela_bottom_5})
    public void onViewClicked(View view) {
        // Taps in quick succession are ignored.
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.rela_bottom_1: {
                selectMessageTab();
                break;
            }
            case R.id.rela_bottom_2: {
                selectServiceTab();
                break;
            }
            case R.id.rela_bottom_3: {
                openPublish();

                break;
            }
            case R.id.rela_bottom_4: {
                selectContentTab();
                break;
            }
            case R.id.rela_bottom_5: {
                selectMineTab();
                break;
            }
        }
    }
    /**
     * Each tab select reports the tab index ("0" to "3") to tracking, even when the tab is already
     * shown. It switches pages without animation only when another tab is current, then reads the
     * current fragment back from the adapter.
     */
    private void selectMessageTab() {
        setSensorDataType("PTMainTabClick", "0");
        if (!(currentFragment instanceof MsgMsgFragment)) {
            selectBottomTab(mImgBottom1, mTvBottom1);
            currentTabIndex = 0;
            mViewPager.setCurrentItem(currentTabIndex, false);
        }
        if (mainAdapter != null) {
            currentFragment = (WDBaseLazyFragment) mainAdapter.getCurrentFragment();
        }
    }
    /**
     * Entering the service tab hides its red dot, drops the pending learner, switches off the
     * order entry on the current activity and checks for pending orders. Re-selecting the tab does
     * none of this.
     */
    private void selectServiceTab() {
        setSensorDataType("PTMainTabClick", "1");
        if (!(currentFragment instanceof MainServiceFragment)) {
            mTvBottom2Red.setVisibility(View.INVISIBLE);
            WDAppConfigsInfo.getInstance().setLearnerInfo(null);
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    ((WDBaseActivity) appManager.currentActivity()).initSupportOrderEnter(false);
                }
            });
            selectBottomTab(mImgBottom2, mTvBottom2);
            currentTabIndex = 1;
            mViewPager.setCurrentItem(currentTabIndex, false);
            showPendingOrderTaking();
        }
        if (mainAdapter != null) {
            currentFragment = (WDBaseLazyFragment) mainAdapter.getCurrentFragment();
        }

    }
    private void selectContentTab() {
        setSensorDataType("PTMainTabClick", "2");
        if (!(currentFragment instanceof ContentMainFragment)) {
            selectBottomTab(mImgBottom4, mTvBottom4);
            currentTabIndex = 2;
            mViewPager.setCurrentItem(currentTabIndex, false);
        }
        if (mainAdapter != null) {
            currentFragment = (WDBaseLazyFragment) mainAdapter.getCurrentFragment();
        }
    }
    private void selectMineTab() {
        setSensorDataType("PTMainTabClick", "3");
        if (!(currentFragment instanceof UserMineFragment)) {
            selectBottomTab(mImgBottom5, mTvBottom5);
            currentTabIndex = 3;
            mViewPager.setCurrentItem(currentTabIndex, false);
        }
        if (mainAdapter != null) {
            currentFragment = (WDBaseLazyFragment) mainAdapter.getCurrentFragment();
        }
    }
    /**
     * The center button opens the publish screen over a blurred snapshot of the main layout. The
     * blurred bitmap is recycled once the start call returns.
     */
    private void openPublish() {
        Bitmap snapshot = WDBitmapUtil.viewSaveToBitmap(mParent);
        Bitmap blurred = WDBitmapUtil.blur(this, snapshot, 0.05F, 10);
        MainPublishActivity.start3(MainActivity.this,blurred);
        try{
            blurred.recycle();
        }catch (Exception e){
        }
    }

    /**
     * Back sends the user to the home screen instead of finishing, so the main activity and its
     * listeners stay alive.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * Connectivity changes are forwarded to every registered handler, including this activity
     * through onNetChange.
     */
    private BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (WDBroadcastReceiver.handlers != null && WDBroadcastReceiver.handlers.size() > 0) {
                    for (WDBroadcastReceiver.EventHandler handler : WDBroadcastReceiver.handlers) {
                        handler.onNetChange();
                    }
                }
            }
        }
    };

    /**
     * Only a kick by another client logs out. Other connection states are ignored.
     */
    @Override
    public void onStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        //和服务器的连接状态发生变化了 被踢下线
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            if (appManager != null) {
                appManager.kickedOfflineByOtherClient(this, new WDAppManager.IAppExit() {
                    @Override
                    public void callBack() {
                        // After the 200 ms wait, the RongCloud, call and Sobot sessions are torn
                        // down. The finally block opens the splash screen with extra_flag and
                        // closes everything else, even if a teardown step throws.
                        WDApplication.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //融云登出
                                    WDRCContext.getInstance().logout();
                                    WDRCContext.clearMessageListeners();
                                    AgoraCallClient.getInstance().destory();
                                    exitSobotChat();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    Intent intent = new Intent(MainActivity.this, AccSplashsActivity.class);
                                    intent.putExtra("extra_flag", true);
                                    startActivity(intent);
                                    appManager.finishAllActivityExcept(AccSplashsActivity.class);
                                }
                            }
                        }, 200L);
                    }
                });
            }
        }
    }
    public void exitSobotChat() {
        SobotApi.exitSobotChat(this);
    }

    @Override
    public void onNetChange() {
        reconnectRongCloud(false);
        checkSystemConfigs();
    }

    /**
     * The unread badges are recounted once RongCloud is connected, because before that private and
     * group counts read as 0.
     */
    @Override
    public void onConnected(String s) {
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshUnreadCounts();
                } catch (Exception e) {
                    WDL.e(TAG, "getTotalUnreadMsgCounts", e);
                }
            }
        });
    }

    /**
     * Called when the API reports the session has ended. It runs the same exit as a kick, and also
     * releases WDApp resources first.
     */
    @Override
    public void iApiExit() {
        if (appManager != null) {
            appManager.kickedOfflineByPopOnApi(this, new WDAppManager.IAppExit() {
                @Override
                public void callBack() {
                    WDApplication.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //WDApp资源回收
                                WDApp.getInstance().releaseResources();
                                //融云登出
                                WDRCContext.getInstance().logout();
                                WDRCContext.clearMessageListeners();
                                AgoraCallClient.getInstance().destory();
                                exitSobotChat();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                Intent intent = new Intent(MainActivity.this, AccSplashsActivity.class);
                                intent.putExtra("extra_flag", true);
                                startActivity(intent);
                                appManager.finishAllActivityExcept(AccSplashsActivity.class);
                            }
                        }
                    }, 200L);
                }
            });
        }
    }

    /**
     * Routes one RongCloud message to the open screens, raises a system notification when the app
     * is in the background, and decides whether the unread badges are recounted. A null message is
     * logged and dropped before any of this happens.
     */
    @Override
    public void onMessageReceived(final Message message, int left) {
        if (null == message) {
            WDL.e(TAG, "onMessageReceive message == null");
            return;
        }

        MessageContent content = message.getContent();

        // Only Text, Image and Voice messages set this from their dispatch; every other type
        // starts at false. Share and C messages can turn it back to true further down. It only
        // decides the recount when the message category is none of those named below.
        boolean needRefresh;

        if (content instanceof TextMessage) {  // 文本消息
            boolean needNoti = true;
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                //优先回调前台Activity的方法
                for (int i = length; i > 0; i--) {
                    // pushListeners is walked from its last entry to its first, so the most
                    // recently registered listener is offered the message first. ChatMsgActivity
                    // takes it, stops the walk and suppresses the unread refresh.
                    // ChatMsgListFragment also stops the walk. CoCoursewarePreviewActivity and
                    // MsgMsgFragment receive it and the walk goes on.
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i - 1);
                    if (listener instanceof ChatMsgActivity) {
                        needNoti = false;
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof CoCoursewarePreviewActivity) {
                        listener.onMessageReceived(message, left);
                    }
                    if (listener instanceof MsgMsgFragment) {
                        listener.onMessageReceived(message, left);
                    }

                    if (listener instanceof ChatMsgListFragment) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
            needRefresh = needNoti;
            if (!WDMainApp.getWDApp().isAppOnForeground()) {
                String chatTitle = "";
                String chatName = "";
                String chatAvatar = "";
                String targetId = message.getTargetId();
                TextMessage textMessage = (TextMessage) content;
                // The leading space is kept in the notification text. For example, "hi" becomes
                // "[1]  hi".
                String chatContent = " " + textMessage.getContent();
                // retype selects the notification format in showNotification: 1 for private text,
                // 11 for group text. It stays 0 for any other conversation type, and
                // showNotification then posts nothing.
                short retype = 0;
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    if (textMessage.getUserInfo() != null) {
                        chatTitle = textMessage.getUserInfo().getName();
                        chatName = textMessage.getUserInfo().getName();
                        if (textMessage.getUserInfo().getPortraitUri() != null) {
                            chatAvatar = textMessage.getUserInfo().getPortraitUri().toString();
                        }
                    }
                    retype = 1;
                } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    if (!TextUtils.isEmpty(textMessage.getExtra())) {
                        WDMsgExtraInfo msgExtraInfo = new Gson().fromJson(textMessage.getExtra(), WDMsgExtraInfo.class);
                        // When the group extra is non-empty it must parse as WDMsgExtraInfo. A
                        // parse failure or a null result throws out of onMessageReceived.
                        chatTitle = msgExtraInfo.getName();  //一旦出现null，整个推送崩溃
                        chatAvatar = msgExtraInfo.getAvatar();
                    }
                    if (textMessage.getUserInfo() != null) {
                        chatName = textMessage.getUserInfo().getName();
                    }
                    retype = 11;
                }
                showNotification(targetId, retype, 1, chatTitle, chatAvatar, chatContent, chatName);
            }
        } else if (content instanceof ImageMessage) {  // 图片消息
            boolean needNoti = true;
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                //优先回调前台Activity的方法
                for (int i = length; i > 0; i--) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i - 1);
                    if (listener instanceof ChatMsgActivity) {
                        needNoti = false;
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof CoCoursewarePreviewActivity) {
                        listener.onMessageReceived(message, left);
                    }else if (listener instanceof MsgMsgFragment) {
                        listener.onMessageReceived(message, left);
                    }
                    if (listener instanceof ChatMsgListFragment) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
            needRefresh = needNoti;
            if (!WDMainApp.getWDApp().isAppOnForeground()) {
                String chatTitle = "";
                String chatName = "";
                String chatAvatar = "";
                String targetId = message.getTargetId();
                ImageMessage imageMessage = (ImageMessage) content;
                short retype = 0;
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    if (imageMessage.getUserInfo() != null) {
                        chatTitle = imageMessage.getUserInfo().getName();
                        chatName = imageMessage.getUserInfo().getName();
                        if (imageMessage.getUserInfo().getPortraitUri() != null) {
                            chatAvatar = imageMessage.getUserInfo().getPortraitUri().toString();
                        }
                    }
                    retype = 2;
                } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    if (!TextUtils.isEmpty(imageMessage.getExtra())) {
                        WDMsgExtraInfo msgExtraInfo = new Gson().fromJson(imageMessage.getExtra(), WDMsgExtraInfo.class);
                        chatTitle = msgExtraInfo.getName();
                        chatAvatar = msgExtraInfo.getAvatar();
                    }
                    if (imageMessage.getUserInfo() != null) {
                        chatName = imageMessage.getUserInfo().getName();
                    }
                    retype = 12;
                }
                String chatContent = " " + getString(R.string.wd_msg_picture);
                showNotification(targetId, retype, 1, chatTitle, chatAvatar, chatContent, chatName);
            }
        } else if (content instanceof VoiceMessage) {  // 语音消息
            boolean needNoti = true;
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                //优先回调前台Activity的方法
                for (int i = length; i > 0; i--) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i - 1);
                    if (listener instanceof ChatMsgActivity) {
                        needNoti = false;
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof CoCoursewarePreviewActivity) {
                        listener.onMessageReceived(message, left);
                    }else if (listener instanceof MsgMsgFragment) {
                        listener.onMessageReceived(message, left);
                    }
                    if (listener instanceof ChatMsgListFragment) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
            needRefresh = needNoti;
            if (!WDMainApp.getWDApp().isAppOnForeground()) {
                String chatTitle = "";
                String chatName = "";
                String chatAvatar = "";
                String targetId = message.getTargetId();
                VoiceMessage voiceMessage = (VoiceMessage) content;
                short retype = 0;
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    if (voiceMessage.getUserInfo() != null) {
                        chatTitle = voiceMessage.getUserInfo().getName();
                        chatName = voiceMessage.getUserInfo().getName();
                        if (voiceMessage.getUserInfo().getPortraitUri() != null) {
                            chatAvatar = voiceMessage.getUserInfo().getPortraitUri().toString();
                        }
                    }
                    retype = 3;
                } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    if (!TextUtils.isEmpty(voiceMessage.getExtra())) {
                        WDMsgExtraInfo msgExtraInfo = new Gson().fromJson(voiceMessage.getExtra(), WDMsgExtraInfo.class);
                        chatTitle = msgExtraInfo.getName();
                        chatAvatar = msgExtraInfo.getAvatar();
                    }
                    if (voiceMessage.getUserInfo() != null) {
                        chatName = voiceMessage.getUserInfo().getName();
                    }
                    retype = 13;
                }
                String chatContent = " " + getString(R.string.wd_msg_sound);
                showNotification(targetId, retype, 1, chatTitle, chatAvatar, chatContent, chatName);
            }
        } else {
            // Share and C messages land here first. Their own blocks below may set needRefresh to
            // true again when no ChatMsgActivity took them.
            needRefresh = false;
        }

        if (content instanceof WDShareContentMsg) {  // 分享消息
            boolean handled = false;
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                //优先回调前台Activity的方法
                for (int i = length; i > 0; i--) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i - 1);
                    if (listener instanceof ChatMsgActivity) {
                        handled = true;
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof CoCoursewarePreviewActivity) {
                        listener.onMessageReceived(message, left);
                    }

                    if (listener instanceof MsgMsgFragment) {
                        listener.onMessageReceived(message, left);
                    }

                    if (listener instanceof ChatMsgListFragment) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
            if (!handled) {
                needRefresh = true;
            }
        }

        if (content instanceof WDCampxMsg) {  // C消息
            boolean handled = false;
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                //优先回调前台Activity的方法
                for (int i = length; i > 0; i--) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i - 1);
                    if (listener instanceof ChatMsgActivity) {
                        handled = true;
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof CoCoursewarePreviewActivity) {
                        listener.onMessageReceived(message, left);
                    }
                    if (listener instanceof MsgMsgFragment) {
                        listener.onMessageReceived(message, left);
                    }

                    if (listener instanceof ChatMsgListFragment) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
            if (!handled) {
                needRefresh = true;
            }
        }

        // The four C notices need JSON content with a non-empty campId. The dialog is built on the
        // UI thread because this callback may arrive on another one.
        if (content instanceof WDCampxClaimFailMsg) {  // C领取失败通知
            WDCampxClaimFailMsg messageContent = (WDCampxClaimFailMsg) content;
            if (!TextUtils.isEmpty(messageContent.getContent())) {
                final WDMsgContentCampxInfo campxInfo = new Gson().fromJson(messageContent.getContent(), WDMsgContentCampxInfo.class);
                if (campxInfo != null && !TextUtils.isEmpty(campxInfo.campId)) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showCampxResultDialog(campxInfo, "CampxClaimFail");
                        }
                    });
                }
            }
        } else if (content instanceof WDCampxClaimSuccessMsg) {  // C领取成功通知
            WDCampxClaimSuccessMsg messageContent = (WDCampxClaimSuccessMsg) content;
            if (!TextUtils.isEmpty(messageContent.getContent())) {
                final WDMsgContentCampxInfo campxInfo = new Gson().fromJson(messageContent.getContent(), WDMsgContentCampxInfo.class);
                if (campxInfo != null && !TextUtils.isEmpty(campxInfo.campId)) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showCampxResultDialog(campxInfo, "CampxClaimSuccess");
                        }
                    });
                }
            }
        } else if (content instanceof WDCampxAuditFailMsg) {  // C审核失败通知
            WDCampxAuditFailMsg messageContent = (WDCampxAuditFailMsg) content;
            if (!TextUtils.isEmpty(messageContent.getContent())) {
                final WDMsgContentCampxInfo campxInfo = new Gson().fromJson(messageContent.getContent(), WDMsgContentCampxInfo.class);
                if (campxInfo != null && !TextUtils.isEmpty(campxInfo.campId)) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showCampxResultDialog(campxInfo, "CampxAuditFail");
                        }
                    });
                }
            }
        } else if (content instanceof WDCampxCloseMsg) {  // C被下架通知
            WDCampxCloseMsg messageContent = (WDCampxCloseMsg) content;
            if (!TextUtils.isEmpty(messageContent.getContent())) {
                final WDMsgContentCampxInfo campxInfo = new Gson().fromJson(messageContent.getContent(), WDMsgContentCampxInfo.class);
                if (campxInfo != null && !TextUtils.isEmpty(campxInfo.campId)) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showCampxClosedDialog(campxInfo);
                        }
                    });
                }
            }
        } else if (content instanceof WDMyServiceChatMessage) {  // 聊友服务融云消息
            // Walks newest first, and the first matching service screen gets the message alone.
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                // 优先 回调 前台 Activity 的方法
                for (int i = length; i > 0; i--) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i - 1);
                    if (listener instanceof SerChatpalTutorActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof LiveSubsActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof LiveSubsNowActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof SerSceneTutorActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
        } else if (content instanceof WDOrderRequestPublishMsg) {  // 聊友发单
            // Offers to chat publish in registration order, oldest first, unlike the chat messages
            // above. Only an open OrderTaking222Activity consumes it. Otherwise the order goes
            // through handleOrderRequest.
            boolean handled = false;
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                for (int i = 0; i < length; i++) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i);
                    if (listener instanceof OrderTaking222Activity) {
                        handled = true;
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }

            if (!handled) {
                String messageContent = ((WDOrderRequestPublishMsg) content).getContent();
                if (!TextUtils.isEmpty(messageContent)) {
                    handleOrderRequest(messageContent);
                }
            }
        } else if (content instanceof WDOrderBeGrabRequestPublishMsg) {  //  Ta令被抢
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                for (int i = 0; i < length; i++) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i);
                    if (listener instanceof OrderTaking222Activity) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
        } else if (content instanceof WDOrderCancelRequestPublishMsg) {  //  取消Ta令回调
            //取消1V1 接单
            if (WDAppConfigsInfo.getInstance().getLearnerInfo() != null) {
                // Clears the stored one-to-one learner only when its targetId equals the cancelled
                // order's id. The channel learner (learnerInfo22) is checked the same way below.
                // The parsed order must not be null.
                WDLearnerInfo learnerInfo = WDAppConfigsInfo.getInstance().getLearnerInfo();
                String content2 = ((WDOrderCancelRequestPublishMsg) message.getContent()).getContent();
                if (!TextUtils.isEmpty(content2)) {
                    WDMsgContentOrderInfo orderInfo = (new Gson()).fromJson(content2, WDMsgContentOrderInfo.class);
                    if (TextUtils.equals(learnerInfo.targetId, orderInfo.id)) {
                        WDAppConfigsInfo.getInstance().setLearnerInfo(null);
                    }
                }
            }
            //取消频道接单
            if (WDAppConfigsInfo.getInstance().getLearnerInfo22() != null) {
                WDLearnerInfo learnerInfo = WDAppConfigsInfo.getInstance().getLearnerInfo22();
                String content2 = ((WDOrderCancelRequestPublishMsg) message.getContent()).getContent();
                if (!TextUtils.isEmpty(content2)) {
                    WDMsgContentOrderInfo orderInfo = (new Gson()).fromJson(content2, WDMsgContentOrderInfo.class);
                    if (TextUtils.equals(learnerInfo.targetId, orderInfo.id)) {
                        WDAppConfigsInfo.getInstance().setLearnerInfo22(null);
                    }
                }
            }
            // After the stored learners are cleared, the cancel goes to the first matching connect
            // or order-taking screen in registration order.
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                for (int i = 0; i < length; i++) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i);
                    if (listener instanceof ServerConnectFrdBActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof ServerConnectManualBActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof OrderTaking222Activity) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }

        } else if (content instanceof WDMyAgoraMessage) {  // 1V1聊友随聊
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                for (int i = 0; i < length; i++) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i);
                    if (listener instanceof SerChatpalTutorActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof SerSceneTutorActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
        } else if (content instanceof WDMyServiceExtensionMessage) {  // 聊友优化
            if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.size() > 0) {
                int length = WDRCContext.pushListeners.size();
                for (int i = 0; i < length; i++) {
                    WDRCContext.PushMessageListener listener = WDRCContext.pushListeners.get(i);
                    if (listener instanceof SerChatpalTutorActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof LiveSubsNowActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    } else if (listener instanceof SerSceneTutorActivity) {
                        listener.onMessageReceived(message, left);
                        break;
                    }
                }
            }
        } else if (content instanceof WDTOCSystemMsg) {  // 系统通知
            WDTOCSystemMsg messageContent = (WDTOCSystemMsg) content;
            // A level update or a rejected application reloads the mine page and reopens
            // MainPreJudgeActivity with is_sign false.
            if (TextUtils.equals(messageContent.getKey(), "ProviderLevelBeginUpdate2C") ||
                    TextUtils.equals(messageContent.getKey(), "ProviderApplyRejected2C")) {
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mineFragment != null) {
                            mineFragment.refreshData();
                        }
                        MainPreJudgeActivity.start(MainActivity.this, false);
                    }
                });
            } else if (TextUtils.equals(messageContent.getKey(), "SoftCourseWillStartTutor2C")) { // 课前提醒
                // The content must parse to a non-null WDMsgBookInfo, since bookingId is read on
                // the UI thread without a check.
                final WDMsgBookInfo bookInfo = new Gson().fromJson(messageContent.getContent(), WDMsgBookInfo.class);
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        loadBookingDetail(bookInfo.bookingId);
                        if (serviceFragment != null) {
                            serviceFragment.refreshSchedule();
                        }
                    }
                });
            }

            if (!WDMainApp.getWDApp().isAppOnForeground()) {
                short retype = 21;
                // System and service notices both use a fixed target id with empty avatar, content
                // and name. retype 21 and 22 fall in the 21–29 range that showNotification
                // formats.
                showNotification("100000003", retype, 1,
                        getString(R.string.po_app_name), "", "", "");
            }
        } else if (content instanceof WDTOCServiceMsg) {  // 服务端消息通知
            if (!WDMainApp.getWDApp().isAppOnForeground()) {
                short retype = 22;
                showNotification("100000003", retype, 1,
                        getString(R.string.po_app_name), "", "", "");
            }
        }

        String msgCategory = WDRCContext.getInstance().getMessageCategory(content);

        // Recounting is skipped only when the category is none of the named ones and needRefresh
        // is false. Sys and service categories also post a notice refresh. Comment, follow, like
        // and look keep the default of true.
        boolean refreshUnread = true;
        // 更新未读消息提示
        if ("sys".equalsIgnoreCase(msgCategory)) {  // 系统消息
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if (msgFragment != null) {
                        msgFragment.refreshSysNotice();
                    }
                }
            });
        } else if ("service".equalsIgnoreCase(msgCategory)) {  // 服务通知
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if (msgFragment != null) {
                        msgFragment.refreshServiceNotice();
                    }
                }
            });
        } else if ("comment".equalsIgnoreCase(msgCategory) ||
                "follow".equalsIgnoreCase(msgCategory) ||
                "like".equalsIgnoreCase(msgCategory) ||
                "look".equalsIgnoreCase(msgCategory)) { // 小铃铛

        } else {
            refreshUnread = needRefresh;
        }
        // This runs on whatever thread delivered the message. refreshUnreadCounts reads the local
        // message database and then hops to the UI thread itself.
        if (refreshUnread) {
            refreshUnreadCounts();
        }
    }

    @Override
    public void onMessageSent(MessageContent content, int left) {
        if (content instanceof TextMessage) {  // 文本消息
        } else if (content instanceof ImageMessage) {  // 图片消息
        } else if (content instanceof VoiceMessage) {  // 语音消息
        } else if (content instanceof WDShareContentMsg) {  // 分享消息
        } else if (content instanceof WDCampxMsg) {  // C消息

        }
    }

    /**
     * Handles a published chatpal or tutor order that no order-taking screen consumed. Other
     * buType values are ignored. Any exception, including bad JSON, is logged and swallowed.
     */
    private void handleOrderRequest(String messageContent) {
        try {
            WDMsgContentOrderInfo orderInfo = (new Gson()).fromJson(messageContent, WDMsgContentOrderInfo.class);
            if (TextUtils.equals(orderInfo.buType, MatchConstants.MatchBuType.Chatpal.getValue()) ||
                    TextUtils.equals(orderInfo.buType, MatchConstants.MatchBuType.Tutor.getValue())) {
                // leftTimeOfSvr is in seconds and is taken off the device clock before comparing
                // with validTime. spacing_time is the whole seconds left. For example, with
                // validTime = T+5000, now = T and leftTimeOfSvr = 2, this gives
                // (T+5000-(T-2000))/1000 = 7.
                long interval = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
                long spacing_time = (orderInfo.validTime - (System.currentTimeMillis() - interval)) / 1000L;
                WDL.i(TAG, "WDOrderRequestPublishMsg spacing_time = " + spacing_time);
                // Orders with under 3 whole seconds left are dropped, and 2999 ms truncates to 2.
                // For P2p the per-user pending message key is emptied too, so
                // showPendingOrderTaking will not replay it.
                if (spacing_time < 3L) {
                    if (TextUtils.equals(MatchConstants.MatchMode.P2p.getValue(), orderInfo.mode)) {
                        WDPreferenceUtils.setPrefString(WDApplication.getInstance().getLoginUserId() + "wd_service_p2p_msg_content", "");
                    }
                    return;
                }
                final WDLearnerInfo learnerInfo = new WDLearnerInfo();
                learnerInfo.validTime = orderInfo.validTime;
                learnerInfo.targetId = orderInfo.id;
                learnerInfo.buType = orderInfo.buType;
                learnerInfo.serveLanguage = orderInfo.serveLanguage;
                learnerInfo.duration = orderInfo.duration;
                learnerInfo.mode = orderInfo.mode;
                learnerInfo.userAvatar = orderInfo.avatar;
                learnerInfo.userId = orderInfo.uid;
                learnerInfo.userNickName = orderInfo.nick;
                // The resource type goes into exactly one of softType or courseType, never both.
                if (MatchConstants.MatchResourceType.SoftCourse.getValue().equalsIgnoreCase(orderInfo.resourceType)) {
                    learnerInfo.softType = orderInfo.resourceType;
                } else {
                    learnerInfo.courseType = orderInfo.resourceType;
                }
                learnerInfo.campId = orderInfo.campId;

                // When the user is on the service tab of this activity, the order screen opens
                // straight away. P2p opens at once and Random opens after 200 ms. Any other mode
                // opens nothing, and it is not notified either.
                boolean needNoti = true;
                // 当前在服务页时直接打开接单页面，否则走消息通知
                if (appManager.currentActivity() instanceof MainActivity &&
                        getCurrentFragment() instanceof MainServiceFragment) {
                    needNoti = false;
                    if (TextUtils.equals(MatchConstants.MatchMode.P2p.getValue(), orderInfo.mode)) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap snapshot = WDBitmapUtil.viewSaveToBitmap(mParent);
                                Bitmap blurred = WDBitmapUtil.blur(MainActivity.this, snapshot, 0.05F, 10);
                                //好友聊天
                                Intent it = new Intent(MainActivity.this, ServerConnectFrdBActivity.class);
                                it.putExtra("extra_learner_info", learnerInfo);
                                it.putExtra("b", blurred);
                                startActivity(it);
                                try {
                                    blurred.recycle();
                                } catch (Exception e) {

                                }
                            }
                        });

                    } else if (TextUtils.equals(MatchConstants.MatchMode.Random.getValue(), orderInfo.mode)) {
                        WDApplication.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap snapshot = WDBitmapUtil.viewSaveToBitmap(mParent);
                                Bitmap blurred = WDBitmapUtil.blur(MainActivity.this, snapshot, 0.05F, 10);
                                //随机
                                Intent it = new Intent(MainActivity.this, OrderTaking222Activity.class);
                                it.putExtra("b", blurred);
                                startActivity(it);
                                try {
                                    blurred.recycle();
                                } catch (Exception e) {

                                }
                            }
                        }, 200L);
                    }
                }

                // Off the service tab, a background app gets a system notification. retype is 92
                // for P2p and 91 for Random, and checkShowNotice keeps one order from being
                // announced twice per type. The red dot and order entry are updated either way.
                if (needNoti) {
                    if (!WDMainApp.getWDApp().isAppOnForeground()) {
                        String title = orderInfo.nick + getString(R.string.wd_need_yout_help);
                        if (TextUtils.equals(MatchConstants.MatchMode.P2p.getValue(), orderInfo.mode)) {
                            int retype = 92;
                            if (WDApplication.getInstance().checkShowNotice(orderInfo.id, retype)) {
                                WDApplication.getInstance().sendPushContent(retype, title, learnerInfo);
                            }
                        } else if (TextUtils.equals(MatchConstants.MatchMode.Random.getValue(), orderInfo.mode)) {
                            int retype = 91;
                            if (WDApplication.getInstance().checkShowNotice(orderInfo.id, retype)) {
                                WDApplication.getInstance().sendPushContent(retype, title, learnerInfo);
                            }
                        }
                    }
                    if (mTvBottom2Red != null) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mTvBottom2Red.setVisibility(View.VISIBLE);
                            }
                        });
                        // Both stored learners are cleared on the calling thread, right away. The
                        // new learner is stored only inside the posted runnable, after the current
                        // screen's order entries have been switched off.
                        WDAppConfigsInfo.getInstance().setLearnerInfo(null);
                        WDAppConfigsInfo.getInstance().setLearnerInfo22(null);
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                WDBaseActivity activity = (WDBaseActivity) appManager.currentActivity();
                                if (activity != null) {
                                    activity.initSupportOrderEnter(false);
                                    activity.initSupViewOrderEnter(false);
                                }
                                WDAppConfigsInfo.getInstance().setLearnerInfo(learnerInfo);
                                // Switching the entry back on is posted again, so it runs in a
                                // later UI loop pass than the false calls above. It uses whichever
                                // activity is current at that moment.
                                WDApplication.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((WDBaseActivity) appManager.currentActivity()).initSupportOrderEnter(true);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            WDL.e(TAG, "sendNotiMsgContent:", e);
        }
    }

    /**
     * Posts a notification only while the app is in the background. retype 1–9 gives "[left]
     * content", 11–19 and 21–29 give "[left]name:content", and any other value, including 0, 10
     * and 20, posts nothing.
     */
    private void showNotification(String targetId, short retype, int left, String title, String avatar,
                                  String content, String chatName) {
        if (WDMainApp.getWDApp().isAppOnForeground())
            return;
        // A count of zero or below is shown as 1. Every caller here passes 1.
        if (left <= 0) {
            left = 1;
        }
        String chatCont = " ";
        String bigContent = " ";
        if (retype < 10 && retype > 0) {
            chatCont = "[" + left + "] " + content;
            bigContent = "[" + left + "] " + content;
        } else if (retype > 10 && retype < 20) {
            chatCont = "[" + left + "]" + chatName + ":" + content;
            bigContent = "[" + left + "]" + chatName + ":" + content;
        } else if (retype > 20 && retype < 30) {
            chatCont = "[" + left + "]" + chatName + ":" + content;
            bigContent = "[" + left + "]" + chatName + ":" + content;
        } else {
            return;
        }

        final Class<?> cls = WDNoticeTransferActivity.class;
        final String mgsTargetId = targetId;
        final String mgsTitle = title;
        final String mgsAvatar = avatar;
        final String mgsCont = chatCont;
        final String mgsBigCont = bigContent;
        final short msgType = retype;

        // Notification setup runs on the UI thread against the application context, so the notice
        // does not hold this activity.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                WDNotificationUtils wdNotificationUtils = WDNotificationUtils.getInstance();
                wdNotificationUtils.init(WDApp.getInstance().getApplicationContext(), cls);
                wdNotificationUtils.notifyClient(mgsTargetId, mgsTitle, mgsAvatar, mgsCont, mgsBigCont, true, msgType);
            }
        });
    }

    /**
     * The result string picks the texts. Both failure results show a help link to the tutor helper
     * chat, and only the claim-success confirm opens camp management.
     */
    private void showCampxResultDialog(final WDMsgContentCampxInfo campxInfo, final String result) {
        campxDialog = new WDCustomDialog.Builder(MainActivity.this)
                .setCustomView(R.layout.course_dialog_campx_succ_fail, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View v) {
                        final TextView vTitle = (TextView) v.findViewById(R.id.tv_title);
                        final TextView vContent = (TextView) v.findViewById(R.id.tv_content1);
                        TextView vConfirm = (TextView) v.findViewById(R.id.tv_do);
                        TextView vHelp = (TextView) v.findViewById(R.id.tv_do_22);
                        if ("CampxClaimFail".equalsIgnoreCase(result)) {
                            vTitle.setText(getString(R.string.course_claim_failure));
                            vContent.setText(getString(R.string.course_claim_failure_cc, campxInfo.campName));
                            vConfirm.setText(getString(R.string.wd_i_know));
                        } else if ("CampxClaimSuccess".equalsIgnoreCase(result)) {
                            vTitle.setText(getString(R.string.course_claim_success));
                            vContent.setText(getString(R.string.course_claim_success_cc, campxInfo.campName));
                            vConfirm.setText(getString(R.string.course_go_shelves));
                        } else if ("CampxAuditFail".equalsIgnoreCase(result)) {
                            vTitle.setText(getString(R.string.course_camp_apply_failure));
                            vContent.setText(getString(R.string.course_camp_apply_failure_cc, campxInfo.campName));
                            vConfirm.setText(getString(R.string.wd_i_know));
                        }
                        if ("CampxAuditFail".equalsIgnoreCase(result) || "CampxClaimFail".equalsIgnoreCase(result)) {
                            vHelp.setVisibility(View.VISIBLE);
                            vHelp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without an official uid configured, the configs are
                                    // requested again and no chat opens. The dialog closes either
                                    // way.
                                    String onlineId = WDApplication.getInstance().getConfigsInfo().popon_tutor_official_uid;
                                    if (TextUtils.isEmpty(onlineId)) {
                                        WDCommonUtil.getSystemConfigs();
                                    } else {
                                        ChatMsgActivity.launch(MainActivity.this, onlineId,
                                                getString(R.string.po_tutor_helper), "", ChatConstants.ChatType.PRIVATE.name(), false);
                                    }
                                    campxDialog.dismiss();
                                }
                            });
                        } else {
                            vHelp.setVisibility(View.INVISIBLE);
                        }
                        vConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("CampxClaimSuccess".equalsIgnoreCase(result)) {
                                    CoCampManageActivity.start(MainActivity.this);
                                }
                                campxDialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelTouchOut(true)
                .build();
        campxDialog.show();
    }

    /**
     * Cancel only closes the dialog. The service button opens the tutor helper chat through the
     * router, or refetches configs when no uid is configured.
     */
    private void showCampxClosedDialog(final WDMsgContentCampxInfo campxInfo) {
        closeNoticeDialog = new WDCustomDialog.Builder(this)
                .setCustomView(R.layout.wd_dialog_frg_common, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View v) {
                        TextView vTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView vContent = (TextView) v.findViewById(R.id.tv_content);
                        TextView vCancle = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView vKefu = (TextView) v.findViewById(R.id.tv_confirm);
                        vTitle.setText(R.string.po_camp_close_notice);
                        vCancle.setText(getString(R.string.wd_cancel_dialog));
                        vKefu.setText(getString(R.string.course_contact_kefu));
                        vContent.setText(getString(R.string.course_camp_xiajia_tips, campxInfo.campName));
                        vCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeNoticeDialog.dismiss();
                            }
                        });
                        vKefu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String onlineId = WDApplication.getInstance().getConfigsInfo().popon_tutor_official_uid;
                                if (TextUtils.isEmpty(onlineId)) {
                                    WDCommonUtil.getSystemConfigs();
                                } else {
                                    ARouter.getInstance().build("/chat/msg")
                                            .withString("extra_userid", onlineId)
                                            .withString("extra_username", getString(R.string.course_tutor_helper))
                                            .withString("extra_userhead", "")
                                            .withString("extra_chat_type", ChatConstants.ChatType.PRIVATE.name())
                                            .withBoolean("extra_is_ss", false)
                                            .navigation();
                                }
                                closeNoticeDialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelTouchOut(true)
                .build();
        closeNoticeDialog.show();
    }

    /**
     * Resumes or closes a service call that was still running when the app last stopped.
     * "wd_service_time_to_again" holds the OrderCrashInfo snapshot, and "wd_service_other_info"
     * holds the learner JSON that onOrderDetailSuccess checks against the order.
     */
    private void restoreServiceOrder() {
        String occurTime = WDPreferenceUtils.getPrefString("wd_service_time_to_again", "");
        String orderInfo = WDPreferenceUtils.getPrefString("wd_service_other_info", "");
        // If either key is empty, both are cleared, so a half-written pair is never read again.
        if (TextUtils.isEmpty(orderInfo) || TextUtils.isEmpty(occurTime)) {
            WDPreferenceUtils.setPrefString("wd_service_other_info", "");
            WDPreferenceUtils.setPrefString("wd_service_time_to_again", "");
            return;
        }

        final OrderCrashInfo crashInfo = new Gson().fromJson(occurTime, OrderCrashInfo.class);
        // An incomplete snapshot returns without clearing the keys. It is read again on the next
        // onResume.
        if (crashInfo == null ||
                TextUtils.isEmpty(crashInfo.getOrderid()) ||
                crashInfo.getServiceTime() <= 0 ||
                crashInfo.getServiceDuration() <= 0 ||
                crashInfo.getCurrentTimeMillis() <= 0 ||
                TextUtils.isEmpty(crashInfo.getUserType()) ||
                TextUtils.isEmpty(crashInfo.getUserid())) {
            return;
        }

        String rate = WDApplication.getInstance().getConfigsInfo().service_heartbeet_frequency;
        // hfc defaults to 3 when service_heartbeet_frequency is empty. A non-numeric value throws,
        // and restoreUnfinishedCalls swallows it, which also skips restoreLiveCall.
        int hfc = 3;
        if (!TextUtils.isEmpty(rate)) {
            hfc = Integer.valueOf(rate);
        }

        long diffTime = System.currentTimeMillis() - crashInfo.getCurrentTimeMillis();

        // diffCoursTime is in milliseconds and callTimeMax is in seconds. For example,
        // serviceDuration 400, serviceTime 600 and a snapshot taken 100 s ago give diffTime
        // 100000, diffCoursTime 300000 and callTimeMax (600000-300000)/1000 = 300.
        final long diffCoursTime = crashInfo.getServiceDuration() * 1000L - diffTime;

        // 最大的通话时间
        final long callTimeMax = (crashInfo.getServiceTime() * 1000L - diffCoursTime) / 1000L;

        final String utype = crashInfo.getUserType();

        // Above hfc the user chooses between ending and continuing. Otherwise the service is ended
        // with the full serviceDuration and both keys are cleared.
        if (diffCoursTime > hfc) {
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // callTimeMax goes through its decimal string into an int, so it must fit in
                    // an int range. This runs on the UI thread, outside the catch in
                    // restoreUnfinishedCalls.
                    showServiceReconnectDialog(crashInfo, Integer.valueOf(String.valueOf(callTimeMax)), utype);
                }
            });
        } else {
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    int times = crashInfo.getServiceDuration();
                    presenter.endService(crashInfo.getOrderid(), times,
                            crashInfo.getUserid(), false);
                }
            });
            // These clears run on the worker thread straight away, before the posted endService
            // call.
            WDPreferenceUtils.setPrefString("wd_service_other_info", "");
            WDPreferenceUtils.setPrefString("wd_service_time_to_again", "");
        }
    }

    /**
     * Only one service reconnect dialog is shown at a time, and none once the activity is
     * finishing.
     */
    private void showServiceReconnectDialog(OrderCrashInfo crashInfo, final int callTimeMax, final String utype) {
        if (isFinishing()) {
            return;
        }
        final String orderid = crashInfo.getOrderid();
        final String userid = crashInfo.getUserid();

        if (connectionErrorDialog != null &&
                connectionErrorDialog.isShowing()) {
            return;
        }

        connectionErrorDialog = new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.server_connection_error))
                .setOkStr(getString(R.string.wd_end))
                .setCancelStr(getString(R.string.server_goon_say))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Ending clears both restore keys before the end request is sent.
                        // Continuing leaves them set, so onOrderDetailSuccess can read the learner
                        // JSON.
                        WDPreferenceUtils.setPrefString("wd_service_time_to_again", "");
                        WDPreferenceUtils.setPrefString("wd_service_other_info", "");
                        if (presenter != null) {
                            presenter.endService(orderid, callTimeMax, userid, true);
                        }
                    }

                    @Override
                    public void doCancle() {
                        // A null level info marks this as a service call rather than a live one in
                        // onOrderDetailSuccess and onCallEnded.
                        presenter.getOrderDetailById(orderid, callTimeMax, userid, utype, null);
                        showToastByID(R.string.wd_connect_title);
                    }
                }).build();
        connectionErrorDialog.show();
    }

    /**
     * Reopens the screen for an order being continued. Non-null liveLevelInfo picks the live path,
     * and null picks the service path. The work runs on a worker thread and exceptions are logged.
     */
    @Override
    public void onOrderDetailSuccess(ServeOrderContextDetailResponse.OrderContextDetail result, OrderLiveLevelInfo liveLevelInfo) {
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    //进入计算时间的页面
                    if (liveLevelInfo != null) {
                        String orderInfo = WDPreferenceUtils.getPrefString("service_live_other_info_now", "");
                        // A missing stored info or order id clears that path's restore keys and
                        // opens nothing.
                        if (TextUtils.isEmpty(orderInfo) || result == null || result.order == null ||
                                TextUtils.isEmpty(result.order.id)) {
                            WDPreferenceUtils.setPrefString("service_live_to_again_now", "");
                            WDPreferenceUtils.setPrefString("service_live_other_info_now", "");
                            return;
                        }
                        Intent intent = new Intent(MainActivity.this, LiveSubsNowActivity.class);
                        intent.putExtra("extra_orderdetail_info", result);
                        intent.putExtra("extra_live_info", (Serializable) new Gson().fromJson(orderInfo, LiveSubsInfo.class));
                        startActivity(intent);
                    } else {
                        String orderInfo = WDPreferenceUtils.getPrefString("wd_service_other_info", "");
                        if (TextUtils.isEmpty(orderInfo) || result == null || result.order == null ||
                                TextUtils.isEmpty(result.order.id)) {
                            WDPreferenceUtils.setPrefString("wd_service_other_info", "");
                            WDPreferenceUtils.setPrefString("wd_service_time_to_again", "");
                            return;
                        }

                        String orderId = result.order.id;

                        final WDLearnerInfo infoE = new Gson().fromJson(orderInfo, WDLearnerInfo.class);

                        if (infoE == null || TextUtils.isEmpty(infoE.targetId)) {
                            return;
                        }

                        // The stored learner must belong to this same order. On a mismatch the
                        // keys stay as they are.
                        if (!TextUtils.equals(orderId, infoE.targetId)) {
                            return;
                        }

                        final short retype;
                        // Chatpal with a scene id, or Chatpal with a SceneCourse course type and a
                        // campId, gives -2 (the scene screen). Other Chatpal gives -1 (the chatpal
                        // screen). Any other buType gives 0, which opens nothing.
                        if (MatchConstants.MatchBuType.Chatpal.getValue().equals(infoE.buType)) {
                            if (!TextUtils.isEmpty(infoE.scnenId) ||
                                    (MatchConstants.MatchResourceType.SceneCourse.getValue().equalsIgnoreCase(infoE.courseType) &&
                                            !TextUtils.isEmpty(infoE.campId))) {
                                retype = -2;
                            } else {
                                retype = -1;
                            }
                        } else {
                            retype = 0;
                        }

                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (retype == -1) {
                                    Intent it = new Intent(MainActivity.this, SerChatpalTutorActivity.class);
                                    it.putExtra("extra_orderdetail_info", result);
                                    it.putExtra("extra_learner_info", infoE);
                                    startActivity(it);
                                } else if (retype == -2) {
                                    Intent it = new Intent(MainActivity.this, SerSceneTutorActivity.class);
                                    it.putExtra("extra_orderdetail_info", result);
                                    it.putExtra("extra_learner_info", infoE);
                                    startActivity(it);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    WDL.e(TAG, "getOrderDetailByIdSuccess Exception", e);
                }
            }
        });
    }

    /**
     * Called when the continued order has already ended. The matching restore keys are cleared
     * only when a presenter exists, but the toast is shown always.
     */
    @Override
    public void onCallEnded(String orderId, int callTimeMax, String utype, final OrderLiveLevelInfo liveLevelInfo) {
        if (presenter != null) {
            if (liveLevelInfo != null) {
                presenter.endLive(liveLevelInfo, callTimeMax, false);
                WDPreferenceUtils.setPrefString("service_live_to_again_now", "");
                WDPreferenceUtils.setPrefString("service_live_other_info_now", "");
            } else {
                presenter.endService(orderId, callTimeMax, utype, false);
                WDPreferenceUtils.setPrefString("wd_service_time_to_again", "");
                WDPreferenceUtils.setPrefString("wd_service_other_info", "");
            }
        }
        showToastByID(R.string.server_call_ended_history);
    }

    /**
     * The live-call version of restoreServiceOrder. It uses "service_live_to_again_now" for the
     * OrderLiveLevelInfo snapshot and "service_live_other_info_now" for the LiveSubsInfo JSON.
     */
    private void restoreLiveCall() {
        String occurTime = WDPreferenceUtils.getPrefString("service_live_to_again_now", "");
        String orderInfo = WDPreferenceUtils.getPrefString("service_live_other_info_now", "");
        if (TextUtils.isEmpty(orderInfo) || TextUtils.isEmpty(occurTime)) {
            WDPreferenceUtils.setPrefString("service_live_to_again_now", "");
            WDPreferenceUtils.setPrefString("service_live_other_info_now", "");
            return;
        }

        final OrderLiveLevelInfo crashInfo = new Gson().fromJson(occurTime, OrderLiveLevelInfo.class);
        if (crashInfo == null ||
                TextUtils.isEmpty(crashInfo.getOrderId()) ||
                crashInfo.getDuration() <= 0 ||
                crashInfo.getServiceDuration() <= 0 ||
                crashInfo.getCurrentTimeMillis() <= 0 ||
                TextUtils.isEmpty(crashInfo.getUserId())) {
            return;
        }

        String rate = WDApplication.getInstance().getConfigsInfo().service_heartbeet_frequency;
        int hfc = 3;
        if (!TextUtils.isEmpty(rate)) {
            hfc = Integer.valueOf(rate);
        }

        long diffTime = System.currentTimeMillis() - crashInfo.getCurrentTimeMillis();

        final long diffCoursTime = crashInfo.getServiceDuration() * 1000L - diffTime;

        // The same arithmetic as the service path, with getDuration in place of serviceTime. For
        // example, duration 600, serviceDuration 400 and 100 s elapsed give callTimeMax 300.
        final long callTimeMax = (crashInfo.getDuration() * 1000L - diffCoursTime) / 1000L;

        // The saved tutor flag picks the user type sent when the call is continued.
        final boolean isTutor = crashInfo.isTutor();

        if (diffCoursTime > hfc) {
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    String utype = isTutor ? MatchConstants.OrderUserType.Tutor.getValue() : MatchConstants.OrderUserType.Student.getValue();
                    showLiveReconnectDialog(crashInfo, Integer.valueOf(String.valueOf(callTimeMax)), utype);
                }
            });
        } else {
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Ending without the dialog charges the full serviceDuration.
                    int allTime = crashInfo.getServiceDuration();
                    presenter.endLive(crashInfo, allTime, false);
                }
            });
            WDPreferenceUtils.setPrefString("service_live_to_again_now", "");
            WDPreferenceUtils.setPrefString("service_live_other_info_now", "");
        }
    }

    /**
     * The live dialog also returns when the activity is finishing. Continuing passes the snapshot
     * so the order detail comes back down the live path.
     */
    private void showLiveReconnectDialog(final OrderLiveLevelInfo crashInfo, final int callTimeMax, final String utype) {
        if (isFinishing()) {
            return;
        }
        final String orderid = crashInfo.getOrderId();
        final String userid = crashInfo.getUserId();

        new WDProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.server_connection_error))
                .setOkStr(getString(R.string.wd_end))
                .setCancelStr(getString(R.string.server_goon_say))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        WDPreferenceUtils.setPrefString("service_live_to_again_now", "");
                        WDPreferenceUtils.setPrefString("service_live_other_info_now", "");
                        if (presenter != null) {
                            presenter.endLive(crashInfo, callTimeMax, true);
                        }
                    }

                    @Override
                    public void doCancle() {
                        presenter.getOrderDetailById(orderid, callTimeMax, userid, utype, crashInfo);
                        showToastByID(R.string.wd_connect_title);
                    }
                }).build().show();
    }

    /**
     * Starts the main screen with no extras, so is_sign reads false.
     */
    public static void start(Activity activity) {
        Intent it = new Intent(activity, MainActivity.class);
        activity.startActivity(it);
    }

    /**
     * Called when the service tab is selected. A stored P2p request for this user takes priority.
     * Otherwise, unless the connect screen is already on top, any order cards valid within the
     * cutoff open the random order screen.
     */
    private synchronized void showPendingOrderTaking() {
        String messageContent = WDPreferenceUtils.getPrefString(WDApplication.getInstance().getLoginUserId() + "wd_service_p2p_msg_content", "");
        if (!TextUtils.isEmpty(messageContent)) {
            handleP2pMessage(messageContent);
        } else {
            if (getAppManager().currentActivity() instanceof ServerConnectFrdBActivity) {
                return;
            }
            long interval = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
            // Cutoff is the server-adjusted now minus 80 s. For example, with leftTimeOfSvr 0 it
            // is now - 80000 ms.
            long time = System.currentTimeMillis() - interval - 80000L;
            long pendingCardCount = GDOrderCardInfoSvr.getInstance(this).loadResponseValidCardCount(WDApplication.getInstance().getLoginUserId(), time);
            showToastByStrForTest("card count = " + pendingCardCount);
            if (pendingCardCount > 0L) {
                Bitmap snapshot = WDBitmapUtil.viewSaveToBitmap(mParent);
                Bitmap blurred = WDBitmapUtil.blur(this, snapshot, 0.05F, 10);
                //随机
                Intent it = new Intent(this, OrderTaking222Activity.class);
                it.putExtra("b", blurred);
                startActivity(it);
                try {
                    blurred.recycle();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Replays a stored P2p request. There is no buType check here, and an expired request under 3
     * s left always empties the stored key. Only P2p mode opens a screen.
     */
    private void handleP2pMessage(String messageContent) {
        try {
            WDMsgContentOrderInfo orderInfo = (new Gson()).fromJson(messageContent, WDMsgContentOrderInfo.class);

            long interval = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
            // Same remaining-time arithmetic as handleOrderRequest. For example, 3500 ms left
            // gives 3 and still opens the screen.
            long spacing_time = (orderInfo.validTime - (System.currentTimeMillis() - interval)) / 1000L;
            WDL.i(TAG, "WDOrderRequestPublishMsg spacing_time = " + spacing_time);
            if (spacing_time < 3L) {
                WDPreferenceUtils.setPrefString(WDApplication.getInstance().getLoginUserId() + "wd_service_p2p_msg_content", "");
                return;
            }
            final WDLearnerInfo learnerInfo = new WDLearnerInfo();
            learnerInfo.validTime = orderInfo.validTime;
            learnerInfo.targetId = orderInfo.id;
            learnerInfo.buType = orderInfo.buType;
            learnerInfo.serveLanguage = orderInfo.serveLanguage;
            learnerInfo.duration = orderInfo.duration;
            learnerInfo.mode = orderInfo.mode;
            learnerInfo.userAvatar = orderInfo.avatar;
            learnerInfo.userId = orderInfo.uid;
            learnerInfo.userNickName = orderInfo.nick;

            if (MatchConstants.MatchResourceType.SoftCourse.getValue().equalsIgnoreCase(orderInfo.resourceType)) {
                learnerInfo.softType = orderInfo.resourceType;
            } else {
                learnerInfo.courseType = orderInfo.resourceType;
            }
            if (TextUtils.equals(MatchConstants.MatchMode.P2p.getValue(), orderInfo.mode)) {
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap snapshot = WDBitmapUtil.viewSaveToBitmap(mParent);
                        Bitmap blurred = WDBitmapUtil.blur(MainActivity.this, snapshot, 0.05F, 10);
                        //好友聊天
                        Intent it = new Intent(MainActivity.this, ServerConnectFrdBActivity.class);
                        it.putExtra("extra_learner_info", learnerInfo);
                        it.putExtra("b", blurred);
                        startActivity(it);
                        try {
                            blurred.recycle();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {
            WDL.e(TAG, "sendNotiMsgContent:", e);
        }
    }

    private void updateRedDots() {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // The callback can arrive after the activity starts finishing. Views are not
                // touched then.
                if (isFinishingActivity()) {
                    return;
                }
                int totalRedNum = WDAppConfigsInfo.getInstance().getTotalRedNum();
                // For example, a total of 150 shows "99" and a total of 0 hides the badge with
                // empty text.
                if (totalRedNum > 99) {
                    mTvBottom1Red.setVisibility(View.VISIBLE);
                    mTvBottom1Red.setText("99");
                } else if (totalRedNum > 0) {
                    mTvBottom1Red.setVisibility(View.VISIBLE);
                    mTvBottom1Red.setText(String.valueOf(totalRedNum));
                } else {
                    mTvBottom1Red.setVisibility(View.INVISIBLE);
                    mTvBottom1Red.setText("");
                }
                if (msgFragment != null) {
                    msgFragment.refreshRedNum();
                }
            }
        });
    }

    /**
     * Reloads the sys and server unread totals from the local database. Private and group counts
     * come from RongCloud, or are zeroed when it is not connected.
     */
    private void refreshUnreadCounts() {
        // The initializer in initBackgroundTasks may not have run yet, so the service is fetched
        // here on demand.
        if (sysMsgInfoSvr == null) {
            sysMsgInfoSvr = GDSysMsgInfoSvr.getInstance(this);
        }
        if (sysMsgInfoSvr != null) {
            WDAppConfigsInfo.getInstance().setSysRedNum(
                    sysMsgInfoSvr.loadSysUnreadTotal(WDApplication.getInstance().getLoginUserId()));
            WDAppConfigsInfo.getInstance().setServerRedNum(
                    sysMsgInfoSvr.loadServerUnreadTotal(WDApplication.getInstance().getLoginUserId()));
        }
        if (!WDRCContext.getInstance().isConnected()) {
            WDAppConfigsInfo.getInstance().setPriRedNum(0);
            WDAppConfigsInfo.getInstance().setClanRedNum(0);
            updateRedDots();
        } else {
            // The private and group counts arrive separately. Each callback redraws the badges, so
            // the badge can change twice. An error counts as 0.
            WDRCContext.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {

                @Override
                public void onSuccess(Integer integer) {
                    if (isFinishingActivity()) {
                        return;
                    }
                    WDAppConfigsInfo.getInstance().setPriRedNum(integer);
                    updateRedDots();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    WDAppConfigsInfo.getInstance().setPriRedNum(0);
                    updateRedDots();
                }
            }, Conversation.ConversationType.PRIVATE);

            WDRCContext.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    if (isFinishingActivity()) {
                        return;
                    }
                    WDAppConfigsInfo.getInstance().setClanRedNum(integer);
                    updateRedDots();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    WDAppConfigsInfo.getInstance().setClanRedNum(0);
                    updateRedDots();
                }
            }, Conversation.ConversationType.GROUP);
        }
    }

    /**
     * Marks the server-connect guide as shown before opening a demo connect screen with a sample
     * learner over a blurred snapshot.
     */
    private void showServerGuide() {
        WDPreferenceUtils.setPrefBoolean("wd_guide_server_connect", true);
        final WDLearnerInfo learnerInfo = new WDLearnerInfo();
        learnerInfo.userNickName = "Jamie Sample";
        learnerInfo.nativeLanguage = "English";
        learnerInfo.learnLanguage = "Chinese";
        Bitmap snapshot = WDBitmapUtil.viewSaveToBitmap(mParent);
        Bitmap blurred = WDBitmapUtil.blur(this, snapshot, 0.05F, 10);
        Intent it = new Intent(this, ServerGuideConnectActivity.class);
        it.putExtra("extra_learner_info", learnerInfo);
        it.putExtra("b", blurred);
        startActivity(it);
        try {
            blurred.recycle();
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void setJPushMainData(JPushMainData jPushMainData) {
        if (isFinishingActivity()) {
            return;
        }
        try {
            if (jPushMainData == null || TextUtils.isEmpty(jPushMainData.content)) {
                return;
            }
            // Only acts when the book dialog page is allowed to show. The content must be
            // non-empty JSON.
            boolean isShow = WDApplication.getInstance().isShowDialogPage("book");
            if (!isShow) {
                return;
            }
            WDJPushDataInfo datainfo = new Gson().fromJson(jPushMainData.content,WDJPushDataInfo.class);

            if (TextUtils.equals("bpobq2c",datainfo.type)) {
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            WDL.e(TAG, "JPushMainData: ", e);
        }
    }

    /**
     * Shown only for a booking that starts within the next hour. For example, a start 30 minutes
     * ahead is shown, while one already started or exactly 60 minutes ahead is not.
     */
    private void showCourseStartDialog(final BookingOrderListRsp.OrderCourseDetail course) {
        if (isFinishingActivity()) {
            return;
        }
        if (course == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long startTime = course.bookingStartStamp;
        if (startTime < nowTime || startTime - nowTime >= 60 * 60 * 1000) {
            return;
        }

        final String startTimeStr = WDDateFormatUtils.getCustomFormatDate("HH:mm", startTime);
        final String endTimeStr = WDDateFormatUtils.getCustomFormatDate("HH:mm", course.bookingEndStamp);
        final String timeTips = getString(R.string.po_course_book_tips) + "\n" + getString(R.string.po_course_book_time_tips)
                + startTimeStr + "-" + endTimeStr;
        new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.wd_attention_tips))
                .setCancelStr(getString(R.string.po_course_book_cancel))
                .setOkStr(getString(R.string.po_course_book_join_now))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // The chosen course is kept for startRecord. An ended booking shows a
                        // toast. Otherwise the camera permission starts the chain: camera, then
                        // record, then live screen.
                        selectedCourse = course;
                        long currentTime = System.currentTimeMillis();
                        if (currentTime >= course.bookingEndStamp) {
                            showToastByStr(getString(R.string.po_lesson_have_end));
                        } else {
                            checkCamarePermission();
                        }
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .setCustomView(R.layout.po_lignt_start_dialog, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View v) {
                        TextView vTime = (TextView) v.findViewById(R.id.tv_1);
                        TextView vName = (TextView) v.findViewById(R.id.tv_2);
                        TextView vDuration = (TextView) v.findViewById(R.id.tv_3);
                        vTime.setText(timeTips);

                        if (course.softCourseVTO != null) {
                            vName.setText(course.softCourseVTO.name);
                            // Length in whole minutes. For example, a 45-minute booking shows
                            // "price P/45" followed by the minutes label.
                            int duration = (int) ((course.bookingEndStamp - course.bookingStartStamp) / 1000 / 60);
                            vDuration.setText(course.softCourseVTO.price + "P/" + duration + getString(R.string.wd_minutes));
                        }
                    }
                }).build().show();
    }

    /**
     * Fetches the booking for a pre-class reminder. The dialog is shown only for HTTP success with
     * code 200 and a non-null result. Failures are only logged.
     */
    private void loadBookingDetail(String bookingId) {
        //检测网络连接情况
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", WDApplication.getInstance().getLoginUserId());
        paramsMap.put("id", bookingId);
        //Post请求订单信息
        WDMainHttp.getInstance().postBookingDetail(paramsMap, new WDBaseCallback<BookingDetailRsp>() {
            @Override
            public void onResponseResult(Call<BookingDetailRsp> call, Response<BookingDetailRsp> response) {
                if (response.isSuccessful()) {
                    BookingDetailRsp orderList = response.body();
                    if (orderList != null) {
                        if (orderList.code == 200) {
                            if (orderList.result != null) {
                                showCourseStartDialog(orderList.result);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailureResult(Call<BookingDetailRsp> call, Throwable t) {
                WDL.e(TAG, "postBookingDetail onFailure:", t);
            }
        });
    }

    /**
     * Once the camera is allowed, the record permission is requested next.
     */
    @Override
    protected void startCamare() {
        super.startCamare();
        checkRecordPermission();
    }

    /**
     * Opens the live course screen for the booking chosen in the reminder dialog. Without a chosen
     * booking nothing opens.
     */
    @Override
    protected void startRecord() {
        super.startRecord();

        if (selectedCourse == null) {
            return;
        }
        LiveSubsInfo liveInfo = new LiveSubsInfo();
        // The user is the tutor when the provider is the logged-in user. The target user is always
        // the other party.
        boolean isTutor = TextUtils.equals(selectedCourse.providerId, WDApplication.getInstance().getLoginUserId());
        liveInfo.setTutor(isTutor);
        liveInfo.setNow(false);
        if (selectedCourse.softCourseVTO != null) {
            liveInfo.setDuration(selectedCourse.softCourseVTO.duration);
            liveInfo.setOrderId(selectedCourse.orderId);
            liveInfo.setStartTime(selectedCourse.bookingStartStamp);
            liveInfo.setEndTime(selectedCourse.bookingEndStamp);
            if (isTutor) {
                liveInfo.setTargetUserAvatar(selectedCourse.userAvatar);
                liveInfo.setTargetUserId(selectedCourse.userId);
                liveInfo.setTargetUserName(selectedCourse.userName);
            } else {
                liveInfo.setTargetUserAvatar(selectedCourse.providerAvatar);
                liveInfo.setTargetUserId(selectedCourse.providerId);
                liveInfo.setTargetUserName(selectedCourse.providerName);
            }
            liveInfo.setCourseId(selectedCourse.softCourseVTO.id);
            liveInfo.setCourseName(selectedCourse.softCourseVTO.name);
            liveInfo.setCourseDec(selectedCourse.softCourseVTO.introduction);
            // Only the first extension item supplies the PDF url.
            if (selectedCourse.softCourseVTO.extension_content != null && selectedCourse.softCourseVTO.extension_content.size()>0){
                liveInfo.setPdfUrl(selectedCourse.softCourseVTO.extension_content.get(0).url);
            }
        }
        LiveSubsActivity.launch(this, liveInfo);
    }

    /**
     * Listens for the guide action registered in registerGuideReceiver and opens the server guide.
     */
    class MainActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.calvolio.andr.popon.po.guide1".equals(intent.getAction())) {
                showServerGuide();
            }
        }
    }

    private void registerGuideReceiver() {
        // Registered once. The same reference is unregistered in onDestroy.
        if (guideReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.calvolio.andr.popon.po.guide1");
            guideReceiver = new MainActivityReceiver();
            registerReceiver(guideReceiver, filter);
        }
    }

    /**
     * Highlights the center button and can be closed only through its next button. Next removes
     * the guide and opens publish the same way a center tap does.
     */
    public void showNewbieGuide() {
        NewbieGuide.with(this)
                .setLabel("serve_2")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mLlCenter, HighLight.Shape.ROUND_RECTANGLE, 4)
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.po_serve_guide_5)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView next = (TextView) view.findViewById(R.id.tv_next);
                                next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Bitmap snapshot = WDBitmapUtil.viewSaveToBitmap(mParent);
                                        Bitmap blurred = WDBitmapUtil.blur(MainActivity.this, snapshot, 0.05F, 10);
                                        MainPublishActivity.start3(MainActivity.this, blurred);
                                        try {
                                            blurred.recycle();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        })
                )
                .show();
    }

    public void bindPresenter(MainContract.LoginPresenter presenter) {
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    /**
     * Passes the click name and type to AspectUtils. Any Throwable from the aspect propagates to
     * the caller unchanged.
     */
    private void setSensorDataType(String click, String type) {
        JoinPoint joinPoint = Factory.makeJP(SENSOR_DATA_TYPE_PART, this, this, click, type);
        try {
            AspectUtils.aspectOf().onMainActivity(joinPoint);
        } catch (Throwable e) {
            throw MainActivity.<RuntimeException>rethrow(e);
        }
    }

    // 不包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked Throwable passes
        // through without a throws clause. The method never returns normally, and the return type
        // only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
