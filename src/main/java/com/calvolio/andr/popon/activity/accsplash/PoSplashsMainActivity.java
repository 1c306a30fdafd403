/*
 * Abstract full-screen splash activity that controls app startup. onCreate binds views, handles
 * the launch intent, creates PoSplashPresenter, picks the splash text image by language,
 * initialises the Mob SDK and starts the permission checks. Once the write step succeeds,
 * startWrite moves on to the phone permission, and only startPhone calls runStartupFlow.
 * runStartupFlow does the one-time setup (config, RongCloud, background logging), saves the user
 * info and then opens PoPrivacyDialogActivity or routes to login or main through enterAppOrLogin.
 * An OpenInstall wake-up listener stores invitation payloads, and subclasses supply
 * navigateToLogin and initAfterConfig.
 */
package com.calvolio.andr.popon.activity.accsplash;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.d;
import com.a.a.e;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDAppInfo;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.OpenInstallBean;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.sensorstrack.SensorUserInfo;
import com.calvolio.andr.corelib.log.WDUncaughtExceptionHandler;
import com.calvolio.andr.corelib.utils.WDAssetsManagerUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.acclogin.UserLoginSelectActivity;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;
import com.calvolio.andr.popon.activity.main.MainActivity;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.popon.external.SensorsTrackUtils;
import com.calvolio.andr.popon.service.jpush.JPushManager;
import com.calvolio.rongcloud.WDRCContext;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class PoSplashsMainActivity extends MyBaseActivity implements PoSplashContract.SplashView
{
    @BindView(R.id.img_text)
    ImageView mImgText;
    /**
     * The presenter is created only in handleLaunchIntent. It stays null when the activity was
     * brought to the front, which is why enterAppOrLogin checks it before use.
     */
    private PoSplashContract.SplashPresenter presenter;
    /**
     * handleLaunchIntent sets this flag before the permission flow starts, and runStartupFlow
     * reads it to skip all startup work for a relaunch that only brought the task forward.
     */
    private boolean launchedFromTask = false;

    /**
     * The Object is cast to SplashPresenter, so any other type throws ClassCastException. It is
     * then passed to the empty attachPresenter hook; the presenter field itself is set only by
     * handleLaunchIntent.
     */
    @Override
    public void setPresenter(Object presenter) {
        PoSplashContract.SplashPresenter myPresenter = (PoSplashContract.SplashPresenter) presenter;
        attachPresenter(myPresenter);
    }

    public void attachPresenter(PoSplashContract.SplashPresenter presenter){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The fullscreen flag is set before setContentView so the splash layout is first drawn
        // without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        launchedFromTask =  false;
        setContentView(R.layout.po_activity_splash);
        ButterKnife.bind(activity);
        ARouter.getInstance().inject(this);
        // This order matters because handleLaunchIntent has to set launchedFromTask and the
        // presenter before the permission callbacks can reach runStartupFlow.
        handleLaunchIntent();
        initPermissionsAndSdk();
        try {
            // This reads wake-up data from the launch intent. Any exception is only logged, so
            // OpenInstall errors never block the splash.
            OpenInstall.getWakeUp(getIntent(), wakeUpListener);
        }catch (Exception e){
            WDL.e(simpleClassName, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpListener = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance is checked for wake-up data the same way as
        // the launch intent.
        try {
            OpenInstall.getWakeUp(intent, wakeUpListener);
        }catch (Exception e){
            WDL.e(simpleClassName, e.getMessage());
        }
    }

    private void handleLaunchIntent() {
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash finishes itself and
        // returns early. No presenter is created and the other activities stay open.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            launchedFromTask = true;
            appManager.finishActivity(activity);
            return;
        }

        // An "extra_flag" of true makes the splash show the toast saying the account was logged in
        // on another device.
        otherDeviceLogin = getIntent()
                .getBooleanExtra("extra_flag", false);
        if (otherDeviceLogin) {
            showToastByID(R.string.wd_login_other_dev);
        }

        // Every other tracked activity is closed, so the splash is the only screen left before
        // routing.
        appManager.finishAllActivityExcept(activity);

        presenter = new PoSplashPresenter(activity, activity);
        presenter.start();
        // The English text image is used whenever the language is not "Chinese", ignoring case.
        // For example, a stored currentLanguage of "English" switches the image. An empty
        // currentLanguage falls back to the UI language code, and "chinese" keeps the default
        // image.
        WDUserBasicDetailInfo mUserInfo = WDApplication.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(mUserInfo.currentLanguage)){
            if (!"Chinese".equalsIgnoreCase(mUserInfo.currentLanguage)){
                mImgText.setImageResource(R.drawable.user_splash_img_wenzi_en);
            }
        }else {
            if (!"Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())){
                mImgText.setImageResource(R.drawable.user_splash_img_wenzi_en);
            }
        }

    }

    private void initPermissionsAndSdk() {
        initMobSdk();
        checkWritePermission();
    }

    /**
     * Only startPhone calls this, after both the write and phone steps of the permission flow.
     */
    private void runStartupFlow() {
        if (launchedFromTask) {
            return;
        }
        WDCommonUtil.initExceptionUserInfo();
        WDAppConfigsInfo.getInstance().initConfig();
        // initAfterConfig runs after initConfig on every startup that was not just a
        // bring-to-front.
        initAfterConfig();
        // The block below runs only while the config singleton's init flag is false, and it sets
        // the flag first, so a later startup skips it.
        if (!WDAppConfigsInfo.getInstance().isInit()) {
            WDAppConfigsInfo.getInstance().setInit(true);
            initRongCloud();
            WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
            // navigateToLogin is called when there is no access token, or when there is a token
            // and the stored "wd_opentype" equals one specific value.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.accessToken)) {
                String opentype = WDPreferenceUtils.getPrefString("wd_opentype", "");
                if (TextUtils.equals(opentype, "huawei")) {
                    navigateToLogin();
                }
            } else {
                navigateToLogin();
            }


            // Logger setup, crash handler registration and the map tile asset lookup run on a
            // worker thread. Their exceptions are only logged.
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Log工具
                        initLogAndCrash();
                        WDAssetsManagerUtils assetsManager = WDAssetsManagerUtils.getManager(getApplicationContext());
                        assetsManager.getGisFile("earth1.0.mbtiles");
                    }catch (Exception e){
                        WDL.e(simpleClassName, "initLogConfigure: ", e);
                    }
                }
            });
        }

        WDCommonUtil.getSystemConfigs();

        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();

        // The anonymous tracking id is copied into the user info before it is serialised to JSON
        // with Gson and saved.
        userInfo.anonymousId = SensorsTrackUtils.getInstance().getAnonymousId();

        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);

        // "wd_privacy" defaults to true and is set to false only by the accept button in
        // PoPrivacyDialogActivity, so the consent screen keeps appearing until it is accepted.
        if (WDPreferenceUtils.getPrefBoolean("wd_privacy", true)) {
            // 获取本机号码
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String s) {
                    //这里不处理
                    WDL.i("vv", "getPhoneInfo code=" + code);
                }
            });

            showPrivacyDialog();
        } else {
            enterAppOrLogin();

        }
    }

    /**
     * Set from the launch intent's "extra_flag" and used only to decide whether to show the
     * other-device toast.
     */
    private boolean otherDeviceLogin;
    /**
     * Reference to this activity, assigned at the start of onCreate and used as the context and
     * view for the presenter and for the navigation calls.
     */
    private PoSplashsMainActivity activity;
    private static final String simpleClassName = PoSplashsMainActivity.class.getSimpleName();
    /**
     * The splash is not finished here; the consent screen opens on top of it.
     */
    private void showPrivacyDialog() {
        PoPrivacyDialogActivity.start(activity);
    }

    /**
     * With no user info or no access token, the cache is cleared and the login selection screen
     * opens after 1200 ms. Otherwise push is started, the tracking login and presenter binding
     * run, and MainActivity opens after 1500 ms. Each path finishes the splash once it navigates.
     */
    private void enterAppOrLogin() {
        WDUserBasicDetailInfo mUserInfo = WDApplication.getInstance().getUserInfo();
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.accessToken)) {
            // 获取本机号码
            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String s) {
                    //这里不处理
                    WDL.i("vv", "getPhoneInfo code=" + code);
                }
            });

            try {
                // A failure to clear the cache is only logged, so the delayed move to login still
                // happens.
                appManager.clearCacheData();
            }catch (Exception e){
                WDL.e(simpleClassName, "run: ", e );
            }

            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    UserLoginSelectActivity.start(activity);
                    finish();
                }
            }, 1200);
        } else {
            JPushManager.getInstance().initPush(this);
            setSensorDataLogin(mUserInfo.userId);

            if (presenter != null) {
                presenter.bindUserId(mUserInfo.userId);
                // setPushAlias is always given an empty string here.
                presenter.setPushAlias("");
            }

            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.start(activity);
                    finish();
                }
            }, 1500);
        }
    }

    /**
     * RongCloud is told whether this is the main process: true only when the current process name
     * equals the package name, ignoring case. For example, a process named "pkg:push" for package
     * "pkg" passes false. A missing package name skips initialisation.
     */
    void initRongCloud() {
        ApplicationInfo appInfo = getApplicationContext().getApplicationInfo();
        if (null != appInfo && !TextUtils.isEmpty(appInfo.packageName)) {
            WDRCContext.getInstance().init(appInfo.packageName.equalsIgnoreCase(WDAppInfo.getCurProcessName(getApplicationContext())));
        }
    }

    private void initMobSdk() {
        com.mob.MobSDK.init(activity, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }


    /**
     * The logger is set up first, then the uncaught-exception handler, which writes to
     * LOG_CRASH_PATH. This runs only from the worker task in runStartupFlow.
     */
    private void initLogAndCrash() {
        initLogger();
        WDUncaughtExceptionHandler.getInstance().init(getApplicationContext(), WDFileContants.LOG_CRASH_PATH);
    }

    private void initLogger() {
        e.a("PopOnTutor")
                .a(1)
                .a(d.FULL)
                .b(1)
                .a(WDFileContants.LOG);
    }

    /**
     * After the base class handles success of the write step, this moves on to the phone
     * permission check, so the two steps run in that order.
     */
    @Override
    protected void startWrite() {
        super.startWrite();
        checkPhonePermission();
    }

    /**
     * If the write step fails, the splash closes and runStartupFlow is never reached.
     */
    @Override
    protected void startWriteFailed() {
        super.startWriteFailed();
        finish();
    }

    /**
     * The "wd_first_open_app" preference lets the installation event be recorded only once. After
     * that the market name is taken from the utm source and startup continues.
     */
    @Override
    protected void startPhone() {
        super.startPhone();
        if(WDPreferenceUtils.getPrefBoolean("wd_first_open_app",true)){
            SensorsTrackUtils.getInstance().setInstallation();
            WDPreferenceUtils.setPrefBoolean("wd_first_open_app",false);
        }
        SensorUserInfo userInfo = new SensorUserInfo();
        userInfo.marketName = WDApplication.getInstance().getmUtmSource();
        SensorsTrackUtils.getInstance().setUserInfo(userInfo);
        runStartupFlow();

    }

    /**
     * The phone step failing still records the first-open installation event, but the splash
     * closes without running startup.
     */
    @Override
    protected void startPhoneFailed() {
        super.startPhoneFailed();
        if(WDPreferenceUtils.getPrefBoolean("wd_first_open_app",true)){
            SensorsTrackUtils.getInstance().setInstallation();
            WDPreferenceUtils.setPrefBoolean("wd_first_open_app",false);
        }
        finish();
    }

    @Override
    public void closeView() {
        if (isFinishingActivity()) {
            return;
        }
    }

    /**
     * The raw JSON is saved under "wd_openinstall_bizpayload" only when bizType contains "IT" as a
     * substring and invitationCode is non-empty. For example,
     * {"bizType":"IT","invitationCode":"abc"} is stored as is. Malformed JSON is caught and
     * logged.
     */
    com.fm.openinstall.listener.AppWakeUpAdapter wakeUpListener = new com.fm.openinstall.listener.AppWakeUpAdapter() {
        @Override
        public void onWakeUp(com.fm.openinstall.model.AppData data) {
            if (data == null){
                return;
            }
            //获取渠道数据
            String wakeupData = data.getData();
            WDL.e(WDBaseActivity.WD_TAG, "getWakeUp : wakeupData = " + wakeupData);
            if (!TextUtils.isEmpty(wakeupData)){
                try {
                    OpenInstallBean bean = new Gson().fromJson(wakeupData, OpenInstallBean.class);
                    if (!TextUtils.isEmpty(bean.bizType) && bean.bizType.contains("IT")) {
                        WDL.e(WDBaseActivity.WD_TAG, "onWakeUpFinish: bean："+bean.invitationCode);
                        if (!TextUtils.isEmpty(bean.invitationCode)) {
                            WDPreferenceUtils.setPrefString("wd_openinstall_bizpayload", wakeupData);
                        }
                    }
                }catch (Exception e){
                    WDL.e(WDBaseActivity.WD_TAG, "OpenInstallBean", e);
                }
            }

        }
    };

    //===================切面部分代码start=====================

    private static JoinPoint.StaticPart sensorLoginJoinPoint = null;

    /**
     * This builds the static AspectJ join-point description of setSensorDataLogin. It runs once
     * from the static initializer, so the description exists before any instance can call that
     * method.
     */
    private static void initAspectPointcut() {
        Factory factory = new Factory("PoSplashsMainActivity.java", PoSplashsMainActivity.class);
        sensorLoginJoinPoint =
                factory.makeSJP("method-execution",
                        factory.makeMethodSig("2", "setSensorDataLogin",
                                "com.calvolio.andr.popon.activity.accsplash.PoSplashsMainActivity", "java.lang.String", "loginUserId",
                                "", "void"),
                        430);
    }

    //===================切面部分代码end=====================

    private void setSensorDataLogin(String loginUserId) {

        try {
            // The only thing setSensorDataLogin does is wrap this instance and the user id in a
            // join point and pass it to the AspectUtils advice, which does the tracking login.
            JoinPoint joinPoint = Factory.makeJP(sensorLoginJoinPoint, this, this, loginUserId);
            AspectUtils.aspectOf().onPoSplashsMainActivity(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to the type variable is erased at runtime, so any Throwable, checked or
     * not, is thrown as it is without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Called from the one-time block of runStartupFlow when there is no access token, or for the
     * specific "wd_opentype" case.
     */
    public abstract void navigateToLogin();

    /**
     * Called on each full startup right after the app config is initialised and before the
     * one-time block.
     */
    public abstract void initAfterConfig();

    //===================初始化部分代码start=====================
    static {
        // The static block makes sure sensorLoginJoinPoint is set before any setSensorDataLogin
        // call.
        initAspectPointcut();
    }
    //===================初始化部分代码end=====================
}
