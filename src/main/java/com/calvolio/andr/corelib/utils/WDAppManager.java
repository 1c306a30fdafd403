/*
 * Singleton registry of live activities kept in a Stack, with the last added on top; its
 * synchronized methods add, remove, return the top, and finish one activity, one class, all
 * activities or all but some. The finishing methods take activities off the stack before calling
 * finish and skip any that are already finishing. AppExit and the kicked-offline paths post their
 * work to the main thread through WDApplication. There they clear the saved user info and cloud
 * token, install a blank user, and then run the caller's callback.
 */
package com.calvolio.andr.corelib.utils;

import android.app.Activity;
import android.content.Context;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity 管理栈：登记、结束界面，退出登录时清除本地用户数据
 */
public class WDAppManager {

    private static WDAppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * 退出或被踢下线后的回调
     */
    public interface IAppExit {
        void callBack();
    }

    /**
     * 退出后的回调
     */
    public interface WDAppListener {
        void onAppListener();
    }

    private WDAppManager() {
    }

    public static synchronized WDAppManager getAppManager() {
        if (instance == null) {
            instance = new WDAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored, so an activity registered twice appears once and a single
        // removal clears it.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 界面销毁时移出栈，不再结束它
     */
    public synchronized void finishActivityStack(Activity activity) {
        if (activity != null) {
            // This only removes the entry; the activity is not finished here, which suits a call
            // from its own teardown.
            activityStack.remove(activity);
        }
    }

    /**
     * 栈顶界面，栈空时为 null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束该类的全部界面
     */
    public synchronized void finishActivity(Class<?> cls) {
        // The loop runs over a copy because finishActivity removes entries from activityStack,
        // which would otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        // The stack is copied and then cleared, so it is already empty before any activity
        // finishes.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 只留下 keep，结束其余界面
     */
    public synchronized void finishAllActivityExcept(Activity keep) {
        Iterator<Activity> iterator = activityStack.iterator();
        List<Activity> toFinish = new ArrayList<>();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The comparison is by identity: keep stays only if that exact instance is on the
            // stack, and a null keep finishes every activity.
            if (activity != keep) {
                toFinish.add(activity);
                iterator.remove();
            }
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 只留下该类的界面，结束其余界面
     */
    public synchronized void finishAllActivityExcept(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        List<Activity> toFinish = new ArrayList<>();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The class must match exactly, so subclasses of cls are finished too.
            if (!activity.getClass().equals(cls)) {
                toFinish.add(activity);
                iterator.remove();
            }
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 清除本地的登录用户数据
     */
    public void clearCacheData() {
        // Both saved values are overwritten with empty strings, and the in-memory user is replaced
        // with a blank one.
        WDPreferenceUtils.setUserInfoFromShared("");
        WDPreferenceUtils.setRongCloudTokenFromShared("");
        WDApplication.getInstance().setUserInfo(new WDUserBasicDetailInfo());
    }

    /**
     * 退出应用：按需清除用户数据，结束全部界面，然后在主线程回调
     */
    public void AppExit(Context context, final boolean isClearData, final IAppExit appExit) {
        // Posting to the UI thread lets this be called from any thread; finishing and the callback
        // both run there, with the callback after the exit steps.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                exit(isClearData);
                if (appExit != null) {
                    appExit.callBack();
                }
            }
        });
    }

    public void AppExit(Context context, final boolean isClearData, final WDAppListener listener) {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                exit(isClearData);
                if (listener != null) {
                    listener.onAppListener();
                }
            }
        });
    }

    private void exit(boolean isClearData) {
        // Without isClearData the login data survive, and only the activities are finished.
        if (isClearData) {
            clearCacheData();
        }
        finishAllActivity();
    }

    /**
     * 被其它设备登录踢下线：清除用户数据后在主线程回调
     */
    public void kickedOfflineByOtherClient(Context context, final IAppExit appExit) {
        kickedOffline(appExit);
    }

    /**
     * 接口报告会话失效：清除用户数据后在主线程回调
     */
    public void kickedOfflineByPopOnApi(Context context, final IAppExit appExit) {
        kickedOffline(appExit);
    }

    /**
     * Unlike exit, this clears user data but leaves every activity on the stack; any navigation is
     * left to the callback.
     */
    private void kickedOffline(final IAppExit appExit) {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                clearCacheData();
                if (appExit != null) {
                    appExit.callBack();
                }
            }
        });
    }
}
