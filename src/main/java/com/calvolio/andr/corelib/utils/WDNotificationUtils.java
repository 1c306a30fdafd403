/*
 * Builds and posts status-bar notifications through one shared object. init stores the context,
 * the NotificationManager and one Intent aimed at the given activity class, and it must run before
 * any notify call. The four-argument notifyClient shows a service alert through
 * onHomeShowNotifyRTC. The seven-argument one shows chat, group, service and system messages, with
 * one id per sender starting at 6. The one taking a WDLearnerInfo shows match alerts under the
 * notifId counter. On Android O and later, sound, vibration and lights come from channels made by
 * createNotificationChannel; below O they are set on the Notification from preferences. Every path
 * reuses mNotificationIntent, so extras put by one call stay on it until a later call overwrites
 * them.
 */
package com.calvolio.andr.corelib.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WDNotificationUtils {

    /**
     * Extras key that every path writes on mNotificationIntent; the WD_PUSH_VALUE_* constants
     * below are its values and record which path and message kind built the notification.
     */
    public static final String WD_PUSH_KEY = "wd_push_key";
    public static final String WD_PUSH_VALUE_MSG = "wd_push_value_msg";
    public static final String WD_PUSH_VALUE_GROUP_MSG = "wd_push_value_group_msg";
    public static final String WD_PUSH_VALUE_SERVICE_MSG = "wd_push_value_service_msg";
    public static final String WD_PUSH_VALUE_SERVICE = "wd_push_value_service";
    public static final String WD_PUSH_VALUE_SYS_MSG = "wd_push_value_sys_msg";
    public static final String WD_PUSH_VALUE_P2P = "wd_push_value_p2p";
    public static final String WD_PUSH_VALUE_REQUEST = "wd_push_value_request";

    /**
     * 匹配到-默认service
     */
    private static final String POPON_SERVICE_ID = "popontutor_service_id";
    /**
     * Each ID/NAME pair names one notification channel: onHomeShowNotifyRTC uses the service pair,
     * sendNotiContent the PRI pair and sendSimpleNotiContent the MATCH pair.
     */
    private static final String POPON_SERVICE_NAME = "popontutor_service_name";

    /**
     * 默认消息-系统 来电 非来电状态
     */
    private static final String POPON_PRI_ID = "popontutor_pri_id";
    private static final String POPON_PRI_NAME = "popontutor_pri_name";

    /**
     * 匹配到学习伙伴
     */
    private static final String POPON_MATCH_ID = "popontutor_match_id";
    private static final String POPON_MATCH_NAME = "poponpopontutor_match_name";

    public Context mContext;

    /**
     * 通知管理器
     */
    public NotificationManager mNotificationManager;

    /**
     * 唤醒锁
     */
    protected PowerManager.WakeLock mWakeLock;

    /**
     * 消息通知
     */
    private Notification mNotification;

    /**
     * 通知栏跳到的activity
     */
    private Intent mNotificationIntent;

    /**
     * 震动
     */
    protected Vibrator mVibrator;

    /**
     * 通知栏消息计数
     */
    private Map<String, Integer> mNotificationCount = new HashMap<>(2);

    /**
     * 通知栏Id
     */
    private Map<String, Integer> mNotificationId = new HashMap<>(2);

    /**
     * This is incremented before use, so the first per-user chat id is 6, above the ids that
     * notifId can reach.
     */
    private int mLastNotificationId = 5;

    /**
     * Instance that getInstance returns. The constructor also assigns it, so whichever instance
     * was built last becomes the shared one.
     */
    private static WDNotificationUtils self;

    /**
     * Notification id and PendingIntent request code for service and match alerts. The
     * WDLearnerInfo overload raises it only while it is at most 4, so it runs 1, 2, 3, 4, 5 and
     * then stays at 5.
     */
    private int notifId = 1;

    /**
     * Channels handed to createNotificationChannels. It holds at most one entry per channel id,
     * the first one built for that id.
     */
    private List<NotificationChannel> channelList = new ArrayList<>();

    public WDNotificationUtils() {
        self = this;
    }

    /**
     * Lazily creates the shared instance; init must still be called on it before any notification
     * can be posted.
     */
    public static WDNotificationUtils getInstance() {
        if (self == null) {
            self = new WDNotificationUtils();
        }
        return self;
    }

    /**
     * Precondition for every notify and clear method: until this runs, mContext,
     * mNotificationManager and mNotificationIntent are null.
     */
    public void init(Context context, Class<?> tClass) {
        this.mContext = context;
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        addNotificationMGR(tClass);
    }

    /**
     * 增加通知类
     */
    private void addNotificationMGR(Class<?> tClass) {

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Explicit intent to tClass that every PendingIntent here wraps; because it is a single
        // object, extras and flags accumulate across calls.
        mNotificationIntent = new Intent(mContext, tClass);
    }

    /**
     * 设置闪灯
     */
    private void setLEDNotification() {

        /**
         * 设置灯光
         */
        if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_LEDNOTIFY, true)) {
            // Runs only on the pre-O paths, and lights stay on when the preference has never been
            // set. Magenta blinks 300 ms on and 1000 ms off.
            mNotification.ledARGB = Color.MAGENTA;
            mNotification.ledOnMS = 300;
            mNotification.ledOffMS = 1000;
            mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }

    }

    private void setAudioNotification(int msgType) {

        // msgType>90 && msgType<100 0订单消息类型自定义铃声
        if (msgType > 90 && msgType < 100) {
            // Message types 91 to 99 get the bundled raw "order" sound through an android.resource
            // URI built from the package name and resource id. For example, 92 gets the custom
            // sound, while 90 or 100 falls through to the system default sound.
            mNotification.sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.order);
        } else {
            /**
             * 设置声音
             */
            mNotification.defaults |= Notification.DEFAULT_SOUND;
        }
    }

    /**
     * 设置震动
     */
    @SuppressWarnings("deprecation")
    private void setVibrateNotification(boolean enablerate) {

        // Notification vibrate patterns alternate off and on durations in ms, starting with a
        // delay. true gives one 100 ms buzz after no delay; false gives all zeros, so nothing
        // vibrates.
        long[] vibratePattern;

        if (enablerate) {
            vibratePattern = new long[]{0, 100, 0, 0};
        } else {
            vibratePattern = new long[]{0, 0, 0, 0};
        }

        mNotification.vibrate = vibratePattern;
    }

    // 重置通知数目
    public void resetNotificationCounter(String userId) {
        if (null != mNotificationCount) {
            // With the entry gone, the next message from this user counts from 1 again, so no
            // number is shown on it.
            mNotificationCount.remove(userId);
        }
    }

    /**
     * 去除当前用户的通知条
     *
     * @param userId
     */
    public void clearNotification(String userId) {
        // Cancels the shown notification but keeps the user's id mapping, so the next message from
        // that user reuses the same id; the message counter is left as it is.
        if (mNotificationId.containsKey(userId)) {
            int notificationId = mNotificationId.get(userId);
            if (null != mNotificationManager) {
                mNotificationManager.cancel(notificationId);
            }
        }
    }

    /**
     * 清除所有通知条
     */
    public void clearAllNotification() {
        if (null != mNotificationManager) {
            mNotificationManager.cancelAll();
        }
    }

    /**
     * 持有唤醒锁
     */
    private void acquireWakeLock() {

        // Only a missing lock is created and acquired. The partial lock keeps the CPU running
        // while the notification is built, and releaseWakeLock drops it after posting.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) mContext
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    this.getClass().getCanonicalName());

            mWakeLock.acquire();
        }
    }

    /**
     * 释放唤醒锁
     */
    private void releaseWakeLock() {
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
            // Nulling the field lets the next acquireWakeLock build and acquire a fresh lock.
            mWakeLock = null;
        }
    }

    private Bitmap getUserDefaultHeadByGender() {
        return WDCommonUtil.getUserDefaultHeadByGender2(mContext);
    }



    /**
     * 弹窗显示服务
     * @param title
     * @param mcontent
     * @param ticker
     * @param enablenoti
     */
    public void notifyClient(String title, String mcontent, String ticker, boolean enablenoti) {

        // When notifications are disabled, nothing is built or posted.
        if (!enablenoti) {
            return;
        }

        onHomeShowNotifyRTC(title,  mcontent, ticker, enablenoti);

    }

    /**
     * 弹窗显示服务 全局
     * @param title
     * @param mcontent
     * @param ticker
     * @param enablenoti
     */
    public void onHomeShowNotifyRTC(String title, String mcontent, String ticker, boolean enablenoti) {

        // Marks the shared intent as a service alert. Request code notifId with
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // code.
        mNotificationIntent.putExtra(WD_PUSH_KEY, WD_PUSH_VALUE_SERVICE);

        PendingIntent pi = PendingIntent.getActivity(mContext, notifId,
                mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // title only feeds getAvatar; the shown title is always the app name string.
        Bitmap avatar = getAvatar(title);

        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing flag 0 means this channel is never given the custom order sound.
            createNotificationChannel(POPON_SERVICE_ID, POPON_SERVICE_NAME, 0);
            builder = new NotificationCompat.Builder(mContext, POPON_SERVICE_ID);
        }else {
            builder = new NotificationCompat.Builder(mContext);
            // Below O there are no channels, so this priority alone sets how prominently the alert
            // is shown.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        builder.setSmallIcon(R.drawable.wd_ic_popontutor)
                .setContentTitle(mContext.getString(R.string.app_name_popontutor))
                .setContentText(mcontent)
                .setSubText(ticker)
                .setVibrate(new long[]{0, 0, 0, 10})
                .setLargeIcon(avatar)
                .setContentIntent(pi);

        // version.code>=21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Public visibility lets the full content appear on the lock screen.
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
        }

        mNotification = builder.build();

        /**
         * 设置震动
         */
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            // From O on, the channel's vibration setting governs, so the pattern is set only below
            // O, where it replaces the builder's pattern.
            if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_ISVIBRATION, true)) {
                setVibrateNotification(true);
            } else {
                setVibrateNotification(false);
            }
        }

        // Posting under notifId replaces whichever service or match alert currently holds that id.
        mNotificationManager.notify(notifId, mNotification);

    }

    private Bitmap getAvatar(String user_head){
        Bitmap avatar;

        if (TextUtils.isEmpty(user_head)) {
            avatar = getUserDefaultHeadByGender();
        } else {
            avatar = getUserDefaultHeadByGender();
        }

        return avatar;
    }

    /**
     * 弹窗 聊天 和 服务修改了本地的弹窗
     *
     * @param fromUserId
     * @param fromUserName
     * @param fromUserHead
     * @param smallMessage
     * @param messageContent
     * @param showNotify
     * @param mflag 消息类型
     */
    public void notifyClient(String fromUserId, String fromUserName, String fromUserHead, String smallMessage, String messageContent, boolean showNotify, short mflag) {

        if (!showNotify) {
            return;
        }

        // Held until sendNotiContent has posted the notification.
        this.acquireWakeLock();

        // 同一个用户多次弹出时用同一个ID覆盖
        int notify_Id;
        // Example: the first sender gets id 6 and a second sender gets 7. A later message from the
        // first sender reuses 6 and replaces that sender's earlier notification.
        if (this.mNotificationId.containsKey(fromUserId)) {
            notify_Id = this.mNotificationId.get(fromUserId);
        } else {
            // 分配Id
            this.mLastNotificationId++;
            notify_Id = this.mLastNotificationId;
            this.mNotificationId.put(fromUserId, notify_Id);
        }

        this.setMessageNotification(fromUserId, fromUserName, fromUserHead, smallMessage, messageContent, notify_Id, mflag);
    }

    /**
     * 聊天内容的通知栏弹出
     *
     * @param fromUserId
     * @param notify_Id
     * @param fromname
     * @param fromhead
     * @param message_title
     * @param message_content
     */
    private void setMessageNotification(String fromUserId, String fromname, String fromhead, String message_title, String message_content, int notify_Id, short mflag) {

        Bitmap avatar = getAvatar(fromhead);

        sendNotiContent(fromUserId, fromname, fromhead, message_title, message_content, notify_Id, avatar, mflag);
    }

    /**
     * 发送通知栏
     *
     * @param fromUserId
     * @param fromName
     * @param fromHead
     * @param smallMess
     * @param messContent
     * @param notify_Id
     * @param avatarbitmap
     */
    private void sendNotiContent(String fromUserId, String fromName, String fromHead, String smallMess, String messContent, int notify_Id, Bitmap avatarbitmap, short mflag) {
        WDL.i("hdl:", "fromUserId:" + fromUserId + ";fname:" +
                fromName + ";fhead:" +
                fromHead + ";smallmessage:" +
                smallMess + ";largemessage:" +
                messContent + ";notify_Id:" +
                notify_Id + ";msgFlag:" + mflag);

        // 通知栏计数
        int nCounter = this.mNotificationCount.containsKey(fromUserId) ? this.mNotificationCount.get(fromUserId) + 1 : 1;

        // The count grows by one per message from the same sender: the first message stores 1, the
        // second 2, until resetNotificationCounter removes it.
        this.mNotificationCount.put(fromUserId, nCounter);

        // CLEAR_TOP finishes any activities above the target when it is already in the task, so a
        // tap returns to that activity.
        mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 要打开的Activity
        mNotificationIntent.getComponent().getClassName();
        // Flags 1-9 mean chat, 11-19 group, and 21-29 service (22 only) or system. Values 0, 10,
        // 20 and 30 or above add no extras, so the intent keeps whatever an earlier call put on
        // it.
        if (mflag > 0 && mflag < 10) {
            mNotificationIntent.putExtra("extra_userid", fromUserId);
            mNotificationIntent.putExtra("extra_username", fromName);
            mNotificationIntent.putExtra("extra_userhead", fromHead);

            mNotificationIntent.putExtra(WD_PUSH_KEY, WD_PUSH_VALUE_MSG);

        } else if (mflag > 10 && mflag < 20) {

            mNotificationIntent.putExtra("extra_userid", fromUserId);
            mNotificationIntent.putExtra("extra_username", fromName);
            mNotificationIntent.putExtra("extra_userhead", fromHead);
            mNotificationIntent.putExtra(WD_PUSH_KEY, WD_PUSH_VALUE_GROUP_MSG);

        } else if (mflag > 20 && mflag < 30) {

            mNotificationIntent.putExtra("extra_userid", fromUserId);
            mNotificationIntent.putExtra("extra_username", fromName);
            mNotificationIntent.putExtra("extra_userhead", fromHead);
            //服务或者系统
            if (mflag == 22) {
                mNotificationIntent.putExtra(WD_PUSH_KEY, WD_PUSH_VALUE_SERVICE_MSG);
            } else {
                mNotificationIntent.putExtra(WD_PUSH_KEY, WD_PUSH_VALUE_SYS_MSG);
            }

        }

        // The request code is the per-sender id, so each sender's PendingIntent keeps its own
        // extras, and FLAG_UPDATE_CURRENT refreshes them on that sender's next message.
        PendingIntent pi = PendingIntent.getActivity(mContext, notify_Id,
                mNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // mflag decides whether the channel gets the order sound, but only when this channel
            // id is registered for the first time.
            createNotificationChannel(POPON_PRI_ID, POPON_PRI_NAME, mflag);
            builder = new NotificationCompat.Builder(mContext, POPON_PRI_ID);
        }else {
            builder = new NotificationCompat.Builder(mContext);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        builder.setWhen(System.currentTimeMillis())
                .setTicker(smallMess)
                .setContentTitle(fromName)
                .setContentText(messContent)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setSmallIcon(R.drawable.wd_ic_popontutor)
                .setLargeIcon(avatarbitmap);

        // version.code>=21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
        }

        mNotification = builder.build();

        // The badge number is set only from the second message on; for example, the third message
        // from one sender shows 3.
        if (nCounter > 1) {
            mNotification.number = nCounter;
        }

        // This assignment replaces all flags the builder set with auto-cancel alone.
        // setLEDNotification later ORs in FLAG_SHOW_LIGHTS, so that call must stay after this line
        // or the light flag is lost.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            /**
             * 设置声音
             */
            if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_ISSILENCE, true)) {
                // A true value of this preference, which is also the default, lets sound play.
                setAudioNotification(mflag);
            }

            /**
             * 设置震动
             */
            if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_ISVIBRATION, true)) {
                setVibrateNotification(true);
            } else {
                setVibrateNotification(false);
            }

            /**
             * 设置灯光
             */
            setLEDNotification();
        }

        // Reusing the sender's id replaces that sender's previous notification instead of stacking
        // a new one.
        mNotificationManager.notify(notify_Id, mNotification);

        // Released right after posting, pairing with the acquire in notifyClient.
        releaseWakeLock();

    }

    /**
     * 匹配学习伙伴到了 || 等待页面回到前台
     *
     * @param title
     * @param ticker
     * @param content
     * @param showNoti
     * @param msgFlag
     * @param learnerInfo
     */
    public void notifyClient(String title, String ticker, String content, boolean showNoti, int msgFlag, WDLearnerInfo learnerInfo) {
        if (!showNoti) {
            return;
        }

        this.acquireWakeLock();

        // Trace: the first call raises 1 to 2, and the next three give 3, 4 and 5. Every later
        // call stays at 5, so each new match alert replaces the one before it.
        if (notifId <= 4) {
            notifId++;
        }

        sendSimpleNotiContent(title, ticker, content, msgFlag, learnerInfo);
    }

    /**
     * 简单的消息推送
     *
     * @param title
     * @param ticker
     * @param msg
     * @param msgType
     * @param mLearnerInfo
     */
    private void sendSimpleNotiContent(String title, String ticker, String msg, int msgType, WDLearnerInfo mLearnerInfo) {

        mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 要打开的Activity
        mNotificationIntent.getComponent().getClassName();

        // Type 92 attaches the learner info under WD_PUSH_VALUE_P2P and marks the push as P2P,
        // while 91 marks a request. Any other type leaves the push value from an earlier call.
        if (msgType == 92) {

            mNotificationIntent.putExtra(WD_PUSH_VALUE_P2P, mLearnerInfo);
            mNotificationIntent.putExtra(WD_PUSH_KEY, WD_PUSH_VALUE_P2P);

        } else if (msgType == 91) {
            mNotificationIntent.putExtra(WD_PUSH_KEY, WD_PUSH_VALUE_REQUEST);
        }

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_UPDATE_CURRENT still swaps
        // in the current extras.
        PendingIntent pi = PendingIntent.getActivity(mContext, notifId,
                mNotificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // msgType 91 to 99 selects the order sound, and only on the first creation of the
            // match channel.
            createNotificationChannel(POPON_MATCH_ID, POPON_MATCH_NAME, msgType);
            builder = new NotificationCompat.Builder(mContext, POPON_MATCH_ID);
        }else {
            builder = new NotificationCompat.Builder(mContext);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        builder.setWhen(System.currentTimeMillis())
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setSmallIcon(R.drawable.wd_ic_popontutor);

        // version.code>=21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
        }

        mNotification = builder.build();

        // 点击消息自动消除
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            /*
             * 设置声音
             */
            if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_ISSILENCE, true)) {
                setAudioNotification(msgType);
            }

            /*
             * 设置震动
             */
            if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_ISVIBRATION, true)) {
                setVibrateNotification(true);
            } else {
                setVibrateNotification(false);
            }

            /*
             * 设置灯光
             */
            setLEDNotification();
        }

        // Posted under notifId, the same value used as the PendingIntent request code above.
        mNotificationManager.notify(notifId, mNotification);
        releaseWakeLock();

    }

    /**
     * Builds a fresh high-importance channel on each call. With the silence preference true, flags
     * 91 to 99 get the order sound and other flags keep the channel's default sound; with it false
     * the channel is silent. Vibration follows its preference, and lights are magenta. The system
     * keeps the sound and vibration of a channel id that already exists, so later preference
     * changes do not reach an existing channel.
     */
    @SuppressLint("NewApi")
    private void createNotificationChannel(String channelId, String channelName, int flag) {

        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_ISSILENCE, true)) {
            if (flag > 90 && flag < 100) {
                // AudioAttributes built with no settings, so the library defaults apply.
                mChannel.setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.order), new AudioAttributes.Builder().build());
            }
        }else {
            mChannel.setSound(null, null);
        }
        if (WDPreferenceUtils.getPrefBoolean(WDPreferenceConstants.WD_ISVIBRATION, true)) {
            mChannel.enableVibration(true);
        }else {
            mChannel.enableVibration(false);
        }
        mChannel.enableLights(true);
        //设置通道的led
        mChannel.setLightColor(Color.MAGENTA);
        mChannel.setShowBadge(true);

        // Rebuilds the list when it is null; otherwise a channel is added only if no entry has the
        // same id.
        if (channelList == null) {
            channelList = new ArrayList<>();
            channelList.add(mChannel);
        }else {
            if (channelList.size() == 0) {
                channelList.add(mChannel);
            }else {
                boolean isNew = true;
                for (NotificationChannel channel : channelList) {
                    // TextUtils.equals also compares null ids without throwing.
                    if (TextUtils.equals(channel.getId(), channelId)) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    channelList.add(mChannel);
                }
            }
        }

        // The whole list is registered each time; entries whose ids the system already has keep
        // their first sound and vibration settings.
        mNotificationManager.createNotificationChannels(channelList);
    }

}
