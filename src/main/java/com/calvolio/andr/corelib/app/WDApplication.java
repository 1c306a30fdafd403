/*
 * Process-wide singleton that adds the logged-in user, system configs, a database session and
 * notification gating to the foreground tracking of WDMainApp. The static post helpers send
 * Runnables either to one main-thread Handler or to one background HandlerThread, both created
 * lazily under the class lock. User and config objects load lazily on first get and are replaced
 * through the setters; getLoginUserId, and with it checkShowNotice and isShowDialogPage, rely on
 * that lazy user.
 */
package com.calvolio.andr.corelib.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.activity.utilsactivity.WDNoticeTransferActivity;
import com.calvolio.andr.corelib.entity.appself.WDSystemConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.external.greendao.DaoMaster;
import com.calvolio.andr.corelib.external.greendao.DaoSession;
import com.calvolio.andr.corelib.finals.WDServerFinals;
import com.calvolio.andr.corelib.utils.WDNotificationUtils;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;

/**
 * 全局 Application：持有登录用户、系统配置，提供主线程与工作线程的任务投递
 */
public class WDApplication extends WDMainApp {

    /**
     * 启动时读取的系统属性，值为接口地址
     */
    public static final String PROP_API = "wd.api";

    /**
     * Set in onCreate; getInstance and getApp return null until the framework has created the
     * application.
     */
    private static WDApplication instance;

    private static Handler uiHandler;
    private static Handler workHandler;

    private WDUserBasicDetailInfo userInfo;
    private WDSystemConfigsInfo configsInfo;
    private DaoSession daoSession;
    private String mUtmSource;
    /**
     * 上一次发出通知的订单，retype + id
     */
    private String lastNoticeKey;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A non-empty system property overrides the API address at startup; an absent or empty
        // value keeps the default.
        String api = System.getProperty(PROP_API);
        if (!TextUtils.isEmpty(api)) {
            WDServerFinals.setWdJavaApiIp(api);
        }
    }

    public static WDApplication getInstance() {
        return instance;
    }

    public static Application getApp() {
        return instance;
    }

    private static synchronized Handler uiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    private static synchronized Handler workHandler() {
        // A new worker thread is started if there is none or its looper has quit.
        if (workHandler == null || !workHandler.getLooper().getThread().isAlive()) {
            // Every work post shares this one thread, so the Runnables run one after another and
            // never in parallel.
            HandlerThread thread = new HandlerThread("wd-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static void post2UIRunnable(Runnable runnable) {
        uiHandler().post(runnable);
    }

    public static void post2UIDelayed(Runnable runnable, long delayMillis) {
        uiHandler().postDelayed(runnable, delayMillis);
    }

    public static void post2WorkRunnable(Runnable runnable) {
        workHandler().post(runnable);
    }

    public static void post2WorkDelayed(Runnable runnable, long delayMillis) {
        workHandler().postDelayed(runnable, delayMillis);
    }

    public Handler getWorkHandler() {
        return workHandler();
    }

    /**
     * 登录用户，首次取时从本地共享读取，没有时为空对象
     */
    public WDUserBasicDetailInfo getUserInfo() {
        if (userInfo == null) {
            WDPreferenceUtils.getUserInfoFromShared();
            // Whatever the shared read leaves behind, the returned object is never null, so
            // callers can read its fields without a null check.
            if (userInfo == null) {
                userInfo = new WDUserBasicDetailInfo();
            }
        }
        return userInfo;
    }

    public void setUserInfo(WDUserBasicDetailInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getLoginUserId() {
        return getUserInfo().userId;
    }

    /**
     * 系统配置，首次取时从本地共享读取，没有时为空对象
     */
    public WDSystemConfigsInfo getConfigsInfo() {
        if (configsInfo == null) {
            WDPreferenceUtils.getConfigsInfoFromShared();
            if (configsInfo == null) {
                configsInfo = new WDSystemConfigsInfo();
            }
        }
        return configsInfo;
    }

    public void setConfigsInfo(WDSystemConfigsInfo configsInfo) {
        this.configsInfo = configsInfo;
    }

    public synchronized DaoSession getDaoSession(Context context) {
        // Synchronized so concurrent first calls open the database only once; the application
        // context keeps the session from holding the caller's activity.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(),
                    WDServerFinals.getWDDbName());
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * 渠道来源，取自清单 meta-data "utm_source"
     */
    public String getmUtmSource() {
        if (mUtmSource == null) {
            // Set to empty before the lookup, so a missing entry or a failed lookup is cached as
            // well and not retried; String.valueOf also accepts a numeric meta-data value, e.g. 42
            // becomes "42".
            mUtmSource = "";
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("utm_source") != null) {
                    mUtmSource = String.valueOf(info.metaData.get("utm_source"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 无渠道信息
            }
        }
        return mUtmSource;
    }

    /**
     * 是否发出通知：须已登录，同一 id 同一类型不连续通知两次
     */
    public synchronized boolean checkShowNotice(String id, int retype) {
        // No notice while nobody is logged in, and lastNoticeKey stays unchanged in that case.
        if (TextUtils.isEmpty(getLoginUserId())) {
            return false;
        }
        // The key joins type and id, e.g. retype 3 and id "A7" give "3_A7"; only an exact repeat
        // of the last key is suppressed, so A, B, A notifies all three times.
        String key = retype + "_" + id;
        if (TextUtils.equals(key, lastNoticeKey)) {
            return false;
        }
        lastNoticeKey = key;
        return true;
    }

    /**
     * 发出订单通知，点击后经 WDNoticeTransferActivity 回到应用
     */
    public void sendPushContent(int retype, String title, WDLearnerInfo learnerInfo) {
        WDNotificationUtils notificationUtils = WDNotificationUtils.getInstance();
        // The tap target is set to the transfer activity before every notify.
        notificationUtils.init(getApplicationContext(), WDNoticeTransferActivity.class);
        notificationUtils.notifyClient(getString(R.string.wd_app_name), title, title, true, retype, learnerInfo);
    }

    /**
     * 是否可以弹出某类页面：须已登录且应用在前台
     */
    public boolean isShowDialogPage(String page) {
        // Needs both a login and at least one started activity.
        return !TextUtils.isEmpty(getLoginUserId()) && isAppOnForeground();
    }
}
