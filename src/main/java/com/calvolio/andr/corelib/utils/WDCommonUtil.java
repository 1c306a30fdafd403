/*
 * Static helpers that parse and format values, throttle taps, and copy server responses into the
 * global user and system-config objects held by WDApplication, persisting them through
 * WDPreferenceUtils. They also upload files to the Qiniu CDN and report log files. Network results
 * are moved between threads with WDApplication.post2UIRunnable and post2WorkRunnable, and the
 * Glide loads here are posted to the UI thread. Token refresh runs on a worker thread under the
 * static lock, so concurrent callers queue and then see the refreshed expiry. Log reporting starts
 * the CDN upload of each matching file under a generated name, then posts a report that already
 * carries the computed CDN paths, without waiting for the uploads to finish.
 */
package com.calvolio.andr.corelib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDAppInfo;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.app.WDMainApp;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDSystemConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.request.WDPostLogRequest;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.WDSystemConfigsResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderWithLRC;
import com.calvolio.andr.corelib.external.qiniu.WDCdnQiNiuUtil;
import com.calvolio.andr.corelib.iprovider.WDPoMainIProvider;
import com.calvolio.andr.corelib.log.WDUncaughtExceptionHandler;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 帮助类
 */
public class WDCommonUtil {
    /**
     * Log tag used by the WDL calls below.
     */
    private static final String TAG = WDCommonUtil.class.getSimpleName();
    /**
     * 最后单击时间
     */
    private static long lastClickTime;

    /**
     * 字符串转为int
     *
     * @param strVal 待转换的String
     * @return 预期的int值
     */
    public static int stringToInt(String strVal) {
        // Returns 0 for null, empty or blank input, and also whenever parsing fails, so callers
        // cannot tell "0" from bad input.
        int result = 0;
        if (TextUtils.isEmpty(strVal) || TextUtils.isEmpty(strVal.trim())) {
            return result;
        }

        try {
            // A decimal point after the first character keeps only the integer part, so "12.7"
            // gives 12 and "-3.9" gives -3. A leading dot, as in ".5", skips this branch, and ".5"
            // then fails to parse and yields 0.
            if (strVal.indexOf(".") > 0) {    //判断是否有小数点
                String[] stringArry = strVal.split("\\.");   //截取小数点前的字符串
                if (stringArry.length > 0) {
                    result = Integer.parseInt(stringArry[0]);
                }
            } else {
                // Text such as "abc", or a number beyond int range such as "99999999999", throws
                // here and ends in the catch with result still 0.
                result = Integer.parseInt(strVal);
            }
        } catch (Exception e) {
            // Exceptions are only logged; the method never throws.
            WDL.e(e.getMessage());
        }
        return result;
    }

    /**
     * 如果双击，则退出方法,传入特定时间
     */
    public static boolean isNotFastDoubleClick(long... times) {
        // Default window of 800 ms when no time is passed; only the first vararg is used.
        long time = 800;
        if (times != null && times.length > 0) {
            time = times[0];
        }
        long curClickTime = System.currentTimeMillis();
        // lastClickTime is one static value shared by every caller in the process, so a tap on one
        // control can block a tap on another within the window.
        long timeD = curClickTime - lastClickTime;
        // Example with an 800 ms window: last accepted tap at 1000 ms, this tap at 1500 ms gives
        // 500, so it is rejected. lastClickTime stays at 1000, so the window counts from the last
        // accepted tap, not the rejected one. A difference of zero or less (same millisecond or
        // clock moved back) is accepted.
        if (0 < timeD && timeD < time) {
            return false;
        } else {
            // Only accepted taps move the reference time.
            lastClickTime = curClickTime;
            return true;
        }
    }

    /**
     * 保存登录信息简版
     *
     * @param response 登录Response接口字符串
     */
    public static void saveSimpleUserInfo(final String response, final WDUserBasicDetailInfo userInfo) {
        //保存获取简版信息
        WDPreferenceUtils.setUserInfoFromShared(response);
        //全局设置简版用户数据
        WDApplication.getInstance().setUserInfo(userInfo);

        // Persists the response string and sets the global object first, then refreshes the cached
        // avatar in the background; a null userInfo skips only the avatar step.
        if (userInfo != null) {
            saveLoginUserHeadAfterAccessNet(userInfo.userId, userInfo.userAvatar);
        }
    }

    /**
     * 保存登录者的用户头像到本地,规则是 用户id（目录）->头像（name）
     */
    public static void saveLoginUserHeadAfterAccessNet(final String loginUserId, final String userAvatar) {
        // Without both an id and an avatar URL there is no folder or image to fetch, so nothing is
        // done.
        if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(userAvatar)) {
            return;
        }

        //自身刷新
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // Glide must be started on the UI thread, which is why this runs inside the posted
                // Runnable; any failure to start the load is ignored.
                try {
                    Glide.with(WDApplication.getApp()).asBitmap().load(userAvatar).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap arrives asynchronously after Glide decodes it; only then
                            // is it written to the per-user avatar file.
                            if (resource != null) {
                                saveLoginUserHead(loginUserId, resource);
                            }
                        }
                    });
                } catch (Exception e) {
                    //此处不需要记录日志，不影响操作
                }
            }
        });
    }

    /**
     * 保存登录者的用户头像到本地,规则是 用户id（目录）->头像（name）
     *
     * @param loginUserId 登录用户id
     * @param bitmap      头像Bitmap
     */
    public static void saveLoginUserHead(String loginUserId, Bitmap bitmap) {
        // An empty id would give no per-user folder, so the save is skipped.
        if (TextUtils.isEmpty(loginUserId)) {
            return;
        }
        if (bitmap != null) {
            // Writes under the per-user folder with the file name "avatar"; getLoginUserHead reads
            // the same name back.
            WDBitmapUtil.saveBitmap(bitmap, WDFileContants.getLoginUserFilePath(loginUserId), "avatar", 1);
        }
    }

    /**
     * 接口保存登录用户通过 获取个人信息接口 信息
     *
     * @param userDetail 个人信息接口的个人详情字符串
     * @return 预期的全局改变后的Model
     */
    public static WDUserBasicDetailInfo saveUserInfoByNet(UserDetailResponse.UserDetailInfo userDetail) {
        // Updates the object already held by WDApplication in place and returns that same
        // instance; nothing is persisted here, so callers must save it if it has to survive a
        // restart.
        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        // A null detail leaves the global object untouched and simply returns it.
        if (userDetail == null) {
            return userInfo;
        }
        // Each field is overwritten unconditionally, so null values from the response replace
        // existing local values.
        userInfo.followNum = userDetail.followNum;
        userInfo.followerNum = userDetail.followerNum;
        userInfo.homeCountry = userDetail.homeCountry;
        userInfo.homeCountryImg = userDetail.homeCountryImg;
        userInfo.homeState = userDetail.homeState;
        userInfo.homeCity = userDetail.homeCity;
        userInfo.skillTag = userDetail.skillTag;
        userInfo.points = userDetail.points;
        userInfo.signature = userDetail.signature;
        userInfo.userId = userDetail.userId;
        userInfo.userAvatar = userDetail.userAvatar;
        userInfo.userNickName = userDetail.userNickName;
        userInfo.sex = userDetail.sex;
        userInfo.birthday = userDetail.birthday;
        userInfo.serviceLevels = userDetail.serviceLevels;
        userInfo.nativeLanguage = userDetail.nativeLanguage;
        userInfo.selfIntroduction = userDetail.selfIntroduction;
        userInfo.selfIntroductionDuration = userDetail.selfIntroductionDuration;
        userInfo.locationLat = userDetail.locationLat;
        userInfo.locationLon = userDetail.locationLon;
        userInfo.registerLocation = userDetail.registerLocation;
        userInfo.attendanceRate = userDetail.attendanceRate;
        userInfo.starsAvgSoftCourse = userDetail.starsAvgSoftCourse;
        userInfo.softCourseNum = userDetail.softCourseNum;
        userInfo.serveSec = userDetail.serveSec;
        userInfo.school = userDetail.school;
        userInfo.job = userDetail.job;
        userInfo.photoNum = userDetail.photoNum;
        userInfo.authTypes = userDetail.authTypes;
        userInfo.bindedMobile = userDetail.bindedMobile;
        userInfo.identityCertificates = userDetail.identityCertificates;
        userInfo.canPwdInitial = userDetail.canPwdInitial;
        userInfo.standardAccount = userDetail.standardAccount;
        userInfo.createdAt = userDetail.createdAt;
        userInfo.updatedAtStamp = userDetail.updatedAtStamp;
        userInfo.lastLoginTimestamp = userDetail.lastLoginTimestamp;
        userInfo.tribes = userDetail.tribes;
        userInfo.wallet = userDetail.wallet;
        userInfo.hasProviderExt = userDetail.hasProviderExt;
        // Fields not listed here, such as tokens and language settings, keep their previous
        // values.
        userInfo.utype = userDetail.utype;

        // Same instance as WDApplication holds, so later edits by the caller change the global
        // state too.
        return userInfo;
    }

    /**
     * 接口保存登录信息到全局
     *
     * @param registerInfo 登录信息
     * @return 预期的全局改变后的Model
     */
    public static WDUserBasicDetailInfo saveUserInfoByNet(LoginRegisterResponse.LoginRegisterInfo registerInfo) {
        // Login and register variant: mutates the global user object in place with the config and
        // account parts of the response and returns it without persisting.
        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        // A null response leaves the global object unchanged.
        if (registerInfo == null) {
            return userInfo;
        }
        // Each block is applied only when its part is present, so a response without config keeps
        // the previous language and auth settings.
        if (registerInfo.config != null) {
            userInfo.nativeLanguage = registerInfo.config.nativeLanguage;//母语语言
            userInfo.secNativeLanguage = registerInfo.config.secNativeLanguage;//次母语
            userInfo.allowLoc = registerInfo.config.allowLoc;//允许获取定位
            userInfo.skillTag = registerInfo.config.skillTag;//特色标签
            userInfo.authTypes = registerInfo.config.authTypes;//认证类型(NONE:无需认证 REALNAME:实名认证 IDENTITY:证件认证)
            userInfo.needAuthType = registerInfo.config.needAuthType;//是否需要进行认证，一些关键动作发生时（如完成群体课程）可能会要求认证
            userInfo.serviceLevels = registerInfo.config.serviceLevels;//服务等级
        }
        if (registerInfo.acct != null) {
            userInfo.userAvatar = registerInfo.acct.avatar;//用户头像
            userInfo.userId = registerInfo.acct.id;//用户id
            userInfo.userNickName = registerInfo.acct.name;
            userInfo.cc = registerInfo.acct.cc;
            // The account string is sorted by content: anything containing "@" is stored as the
            // email, and anything else, including an empty or null value, goes to mobile. The
            // other of the two fields is left unchanged.
            if (!TextUtils.isEmpty(registerInfo.acct.acc) &&
                registerInfo.acct.acc.contains("@"))
                userInfo.email = registerInfo.acct.acc;
            else userInfo.mobile = registerInfo.acct.acc;
            userInfo.signature = registerInfo.acct.signature;
        }
        // Same instance as WDApplication holds.
        return userInfo;
    }

    /**
     * 保存系统信息到共享和全局
     */
    public static void saveSystemConfigsInfo(final String response, final WDSystemConfigsInfo configsInfo) {
        //保存获取简版信息
        WDPreferenceUtils.setConfigsInfoFromShared(response);
        //全局设置简版用户数据
        WDApplication.getInstance().setConfigsInfo(configsInfo);
    }

    /**
     * 系统参数初始化  List
     */
    public static void initSystemConfigsInfoList(List<WDSystemConfigsResponse
        .StemConfigsInfo> stemConfigs) {
        //从全局获取简版系统配置信息
        WDSystemConfigsInfo configsInfo = WDApplication.getInstance().getConfigsInfo();
        // Nothing happens without a global config object or with an empty list, and the loaded
        // flag then stays unset.
        if (configsInfo == null || stemConfigs == null || stemConfigs.size() <= 0) {
            return;
        }
        // Marked as loaded before any entry is applied, so the flag is set even if an entry later
        // throws.
        WDAppConfigsInfo.getInstance().setIs_loaded_systemconfigs(true);

        // Ids are matched case-insensitively; unknown ids are ignored, and if an id repeats, the
        // last value wins.
        for (int i = 0; i < stemConfigs.size(); i++) {
            WDSystemConfigsResponse.StemConfigsInfo conf_item = stemConfigs.get(i);
            if ("android_auto_check_for_update"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.android_auto_check_for_update = conf_item.value;
            } else if ("s_android_latest_version"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.s_android_latest_version = conf_item.value;
            } else if ("android_need_third_login"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.android_need_third_login = conf_item.value;
            } else if ("enable_ping"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.enable_ping = conf_item.value;
            } else if ("s_min_compatible_version_android"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.s_min_compatible_version_android = conf_item.value;

                // Besides storing the minimum compatible version, this entry asks the service
                // found at the ARouter path "/po/mainatyipro" to show its update prompt, once for
                // each time the id appears in the list.
                WDPoMainIProvider iPoMainIProvider = (WDPoMainIProvider)
                    ARouter.getInstance().build("/po/mainatyipro").navigation();
                iPoMainIProvider.showUpdata("", WDApplication.getApp().getApplicationContext());
            } else if ("service_exception_time_out"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.service_exception_time_out = conf_item.value;
            } else if ("service_heartbeet_frequency"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.service_heartbeet_frequency = conf_item.value;
            } else if ("service_miss_heartbeet_as_exception"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.service_miss_heartbeet_as_exception = conf_item.value;
            } else if ("html_dynamic_share_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.html_dynamic_share_url = conf_item.value;
            } else if ("login_authorize_qrcode_redirect_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.login_authorize_qrcode_redirect_url = conf_item.value;
            } else if ("login_authorize_qrcode_redirect_v2_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.login_authorize_qrcode_redirect_v2_url = conf_item.value;
            } else if ("html_qrcode_commom_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.html_qrcode_commom_url = conf_item.value;
            } else if ("popon_helper_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.popon_helper_url = conf_item.value;
            } else if ("user_gcp_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.user_gcp_url = conf_item.value;
            } else if ("s_popon_profile_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.s_popon_profile_url = conf_item.value;
            } else if ("s_popcoin_instructions_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.s_popcoin_instructions_url = conf_item.value;
            } else if ("s_popon_tutor_note_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.s_popon_tutor_note_url = conf_item.value;
            } else if ("otp_dynamic_code"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.otp_dynamic_code = conf_item.value;
            } else if ("service_min_price"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.service_min_price = conf_item.value;
            } else if ("popon_tutor_official_uid"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.popon_tutor_official_uid = conf_item.value;
            } else if ("tutor_service_level_url"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.tutor_service_level_url = conf_item.value;
            } else if ("html_campx_group"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.html_campx_group = conf_item.value;
            } else if ("html_campx_introduction"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.html_campx_introduction = conf_item.value;
            } else if ("html_campx_continue_settlement"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.html_campx_continue_settlement = conf_item.value;
            } else if ("user_account_destory_contact"
                .equalsIgnoreCase(conf_item.id)) {
                configsInfo.user_account_destory_contact = conf_item.value;
            }

        }
        //保存获取简版信息
        saveSystemConfigsInfo(new Gson().toJson(configsInfo), configsInfo);
    }

    ///////////////////////////////////////// 上传七牛 Start ////////////////////////////////////
    public static String getPhoneDeviceId() {
        // Returns the id saved by storeUserPhoneDeviceId, or the literal "andr_id" if none has
        // been saved yet.
        return WDPreferenceUtils.getPrefString("phonedeviceid",
            "andr_id");
    }

    /**
     * Picks a device identifier and stores it under "phonedeviceid"; getPhoneDeviceId reads it
     * back, and listLogInfos uses it to make CDN file names unique.
     */
    public static void storeUserPhoneDeviceId() {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) WDApplication.getApp()
                .getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the method returns before storing anything, so
            // getPhoneDeviceId keeps returning its default.
            if (ActivityCompat.checkSelfPermission(WDApplication.getApp(), Manifest.permission
                .READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Source by API level: Android 10 and later use ANDROID_ID, 8 and 9 use getImei, and
            // older versions use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(WDApplication.getApp()
                    .getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = tm.getImei();
            } else {
                deviceId = tm.getDeviceId();
            }

            // If the first source gives nothing, the Wi-Fi MAC address is tried next, and then
            // ANDROID_ID.
            if (TextUtils.isEmpty(deviceId)) {
                WifiManager wifiManager = (WifiManager) WDApplication.getApp()
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                deviceId = wifiManager.getConnectionInfo().getMacAddress();
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(WDApplication.getApp()
                    .getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // When every source is empty, the current time in milliseconds is stored instead, so
            // some value is always saved once the permission check passes.
            if (!TextUtils.isEmpty(deviceId)) {
                WDPreferenceUtils.setPrefString("phonedeviceid",
                    deviceId);
            } else {
                WDPreferenceUtils.setPrefString("phonedeviceid",
                    String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            // Any failure, including a SecurityException from the telephony calls, also falls back
            // to storing the current time.
            WDL.e(TAG, "storeUserPhoneDeviceId: ", e);
            WDPreferenceUtils.setPrefString("phonedeviceid",
                String.valueOf(System.currentTimeMillis()));
        }
    }


    /**
     * 上传一个文件到七牛
     *
     * @param file     文件
     * @param qiNiuKey 该文件的key
     */
    public static void putOneFileToQiniu(final String file, final String qiNiuKey,
                                         final IUploadOneFileToQiNiuCallback callback) {
        // Resolves the path through WDFileUtil; a missing file returns at once without calling the
        // callback.
        final File f = WDFileUtil.getFile(file);
        if (f == null || !f.exists()) {
            return;
        }

        // First fetches an upload token, then uploads with it; a token failure is passed straight
        // to updateQiNiuFailure on the thread that reports it.
        WDCdnQiNiuUtil.getInstance().getQiNiuUploadToken(new WDCdnQiNiuUtil.IQiNiuTokenCallback() {

            @Override
            public void onSuccess(String token) {
                // Success is reported directly on the thread where the upload completion runs,
                // while upload failure is posted to the UI thread with the SDK's error text.
                WDCdnQiNiuUtil.getInstance().uploadFile(f, qiNiuKey, token, (key, info, response) -> {
                    if (info.isOK()) {
                        if (callback != null) {
                            callback.updateQiNiuSuccess(key);
                        }
                    } else {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.updateQiNiuFailure(info.error);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                if (callback != null) {
                    callback.updateQiNiuFailure(response);
                }
            }

        });
    }

    /**
     * 上传一组文件到七牛
     *
     * @param fileList    文件
     * @param qiNiuKeyLis 该文件的key
     */
    public static void putMoreFileToQiniu(final List<File> fileList, final List<String> qiNiuKeyLis,
                                          final IUploadMoreFileToQiNiuCallback callback) {
        // Batch variant: one token is used for all files, and keys pair with files by position.
        WDCdnQiNiuUtil.getInstance().getQiNiuUploadToken(new WDCdnQiNiuUtil.IQiNiuTokenCallback() {

            @Override
            public void onSuccess(String token) {
                WDCdnQiNiuUtil.getInstance().uploadFile(fileList, qiNiuKeyLis, token, (list, info,
                                                                                       response) -> {
                    // Success requires one returned key for each requested key, so a partial batch
                    // is reported as the single failure "error by list" on the UI thread.
                    if (list == null || list.size() != qiNiuKeyLis.size()) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.updateQiNiuFailure("error by list");
                                }
                            }
                        });
                        return;
                    }
                    // Called on the thread of the upload completion, not posted to the UI thread.
                    if (callback != null) {
                        callback.updateQiNiuSuccess(list);
                    }
                });
            }

            @Override
            public void onFailure(String response) {
                if (callback != null) {
                    callback.updateQiNiuFailure(response);
                }
            }

        });
    }

    /**
     * 上传一个文件到七牛
     *
     * @param data     文件byte
     * @param qiNiuKey 该文件的key
     */
    public static void putOneFileToQiniu(final byte[] data, final String qiNiuKey,
                                         final IUploadOneFileToQiNiuCallback callback) {
        // Byte-array variant: null or empty data returns without any callback.
        if (data == null || data.length <= 0) {
            return;
        }

        // Same token-then-upload flow as the file variant, with the same threads for success and
        // failure.
        WDCdnQiNiuUtil.getInstance().getQiNiuUploadToken(new WDCdnQiNiuUtil.IQiNiuTokenCallback() {

            @Override
            public void onSuccess(String token) {
                WDCdnQiNiuUtil.getInstance().uploadFile(data, qiNiuKey, token,
                    new WDCdnQiNiuUtil.IUploadFileQiNiuCompleteCallback() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                if (callback != null) {
                                    callback.updateQiNiuSuccess(key);
                                }
                            } else {
                                WDApplication.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.updateQiNiuFailure(info.error);
                                        }
                                    }
                                });
                            }
                        }
                    });
            }

            @Override
            public void onFailure(String response) {
                if (callback != null) {
                    callback.updateQiNiuFailure(response);
                }
            }

        });
    }

    /**
     * 上传一个文件到七牛方法回调
     */
    public interface IUploadOneFileToQiNiuCallback {
        /**
         * Receives the CDN key of the uploaded object.
         */
        void updateQiNiuSuccess(String key);

        void updateQiNiuFailure(String response);
    }

    /**
     * 上传多个文件到七牛方法回调
     */
    public interface IUploadMoreFileToQiNiuCallback {
        /**
         * Receives the keys returned for the whole batch, with the same count as requested.
         */
        void updateQiNiuSuccess(List<String> keys);

        void updateQiNiuFailure(String response);
    }

    ///////////////////////////////////////// 上传七牛 End //////////////////////////////////////

    ///////////////////////////////////////// Utils Start /////////////////////////////////////
    public static boolean isInMainThread() {
        // True when the calling thread's Looper is the main Looper; threads without a Looper get
        // false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 检测网络连通性
     *
     * @return false表示网络不可用
     */
    public static boolean checkNetwork() {
        // Reports only whether an active network exists and says it is available; it does not test
        // reachability. It returns false on any exception, for example a missing service.
        boolean isNetworkOk = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) WDApplication.getApp()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager.getActiveNetworkInfo() != null) {
                isNetworkOk = manager.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
        return isNetworkOk;
    }

    /**
     * Compact count for display: values of zero or less give "0", values below 1000 are shown as
     * is, and larger values are divided by 1000 to one decimal through WDCoinUtils and given a "k"
     * suffix, so 1500 becomes 1.5 followed by "k".
     */
    public static String formateNumber(int num) {
        if (num <= 0) {
            return "0";
        } else if (num < 1000) {
            return num + "";
        } else {
            return WDCoinUtils.doubleTrans(WDCoinUtils.getDoubleAfterDivide(String.valueOf(num), "1000", 1)) + "k";
        }
    }

    /**
     * 分钟转换成天，小时，分钟
     */
    public static String formateMinToDay(Context context, int min) {
        // Zero or negative minutes still show as "0" with the minutes label.
        if (min <= 0) {
            return 0 + context.getString(R.string.wd_minutes);
        } else if (min < 60) {
            return min + context.getString(R.string.wd_minutes);
        } else if (min < 24 * 60) {
            // From 60 up to 1439 minutes the value is shown in hours to one decimal; for example,
            // 90 is divided by 60 to give 1.5 hours.
            return WDCoinUtils.getDoubleAfterDivide(String.valueOf(min), "60", 1) + context.getString(R.string.wd_hours);
        } else {
            // From 1440 minutes up, hours to one decimal are divided again by 24 to one decimal;
            // for example, 3000 gives 50 hours and then about 2.1 days, with rounding set by
            // WDCoinUtils.
            return WDCoinUtils.getDoubleAfterDivide(String.valueOf(WDCoinUtils.getDoubleAfterDivide(String.valueOf(min), "60", 1)), "24", 1) + context.getString(R.string.wd_days);
        }
    }

    /**
     * 根据GBK编码获得String的长度
     *
     * @param string 所需计算的字符串
     */
    public static int getByteLengthByGBK(String string) {
        // Null or empty text gives 0.
        int dataLen = 0;
        if (!TextUtils.isEmpty(string)) {
            byte[] bytes = null;
            try {
                // In GBK, ASCII characters take one byte and CJK characters take two, so "ab中"
                // measures 4.
                bytes = string.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            // If encoding fails, the character count is used instead of the byte count.
            dataLen = bytes != null ? bytes.length : string.length();
        }
        return dataLen;
    }

    /**
     * Builds a "country·state·city" label: a missing or blank country gives "", and state and city
     * are added only when their ids are non-empty, each preceded by "·".
     */
    public static String getAddress(WDIdentify country, WDIdentify state, WDIdentify city) {
        if (country == null || TextUtils.isEmpty(country.display)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(country.display);
        // The check is on the id, but the display text is what gets appended.
        if (state != null && !TextUtils.isEmpty(state.id)) {
            stringBuffer.append("·");
            stringBuffer.append(state.display);
        }
        if (city != null && !TextUtils.isEmpty(city.id)) {
            stringBuffer.append("·");
            stringBuffer.append(city.display);
        }
        return stringBuffer.toString();
    }

    /**
     * String variant: each non-empty part after the country is joined with "·", so ("A", "", "C")
     * gives "A·C".
     */
    public static String getAddress(String country, String state, String city) {
        if (TextUtils.isEmpty(country)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(country);
        if (!TextUtils.isEmpty(state)) {
            stringBuffer.append("·");
            stringBuffer.append(state);
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuffer.append("·");
            stringBuffer.append(city);
        }
        return stringBuffer.toString();
    }

    /**
     * 请求超时提示语
     */
    public static String getRequestTimeoutTips() {
        // Localized text resolved through the WDMainApp context.
        return WDMainApp.getWDApp().getApplicationContext().getString(R.string.wd_request_timeout);
    }

    ///////////////////////////////////////// Utils End ////////////////////////////////////////

    ///////////////////////////////////////// Token Start //////////////////////////////////////
    static Lock lock = new ReentrantLock();

    /**
     * 是否有服务等级
     */
    public static boolean isServer() {
        return !TextUtils.isEmpty(WDApplication.getInstance().getUserInfo()
            .getServerLevel());
    }

    /**
     * True once the current time is within one day (86400000 ms) of the stored expiry, so a
     * refresh happens early. For example, if the token expires at T and the time is now T minus 1
     * hour, this already reports expired.
     */
    public static boolean isTokenExpired() {
        long expiresnIn = WDApplication.getInstance().getUserInfo().tokenExpiresnIn;
        // An expiry of zero or less, meaning none was ever stored, is treated as not expired.
        if (expiresnIn > 0L) {
            //提前一天视为过期
            return System.currentTimeMillis() > expiresnIn - 86400000L;
        }
        return false;
    }

    /**
     * 刷新Token回调接口
     */
    public interface IRefreshTokenCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * 获取系统动态参数
     */
    public static void getSystemConfigs() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        // Skipped entirely when offline. The response is handed to a worker thread, so parsing and
        // saving happen off the callback thread.
        WDMainHttp.getInstance().getSystemConfigs(new Callback<WDSystemConfigsResponse>() {
            @Override
            public void onResponse(Call<WDSystemConfigsResponse> call, Response<WDSystemConfigsResponse> response) {
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                WDSystemConfigsResponse responseData = response.body();
                                if (responseData != null) {
                                    // Only a successful HTTP reply whose body code is 200 updates
                                    // the configs; any other reply is dropped silently.
                                    if (responseData.code == 200) {
                                        //初始化系统参数
                                        WDCommonUtil.initSystemConfigsInfoList(responseData.result);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            WDL.e(TAG, "run: getSystemConfigs", e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<WDSystemConfigsResponse> call, Throwable t) {
                WDL.e(TAG, "getSystemConfigs-onFailure: ", t);
            }
        });
    }


    /**
     * 刷新Token
     */
    public static void postRefreshLogin(final IRefreshTokenCallBack iRefreshTokenCallBack) {
        // The whole refresh runs on a worker thread because refreshToken is called synchronously
        // and may block.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // The static lock lets only one refresh run at a time; a caller that waited
                    // here usually finds the token already renewed by the previous holder, so it
                    // reports success without a network call.
                    lock.lock();
                    //非刷新Token时间段，成功返回
                    if (!isTokenExpired()) {
                        // A token that is not yet near expiry counts as success, and onSuccess
                        // runs on this worker thread.
                        if (iRefreshTokenCallBack != null)
                            iRefreshTokenCallBack.onSuccess();
                        return;
                    }
                    //Do Refresh
                    int tryTimes = 3;
                    // Stays false unless one of the attempts succeeds; the exit path below depends
                    // on it.
                    boolean refreshSuccess = false;
                    // Because the counter is decremented before the test, starting at 3 gives
                    // exactly three attempts, made back to back with no delay.
                    do {
                        Response<WDBaseBeanJava> response = WDMainHttp
                            .getInstance().refreshToken();
                        // An attempt counts only if the HTTP call succeeded and the body's success
                        // flag is true; otherwise the loop tries again.
                        if (response != null && response.isSuccessful()
                            && response.body() != null
                            && response.body().success) {
                            String accessToken = "";
                            String refreshToken = "";
                            String expiresIn = "";
                            String sTime = "";
                            // New tokens come from response headers, not from the body; a missing
                            // header leaves that value null.
                            Headers headers = response.headers();
                            if (headers != null) {
                                accessToken = headers.get("A-Token-Header");
                                refreshToken = headers.get("R-Token-Header");
                                expiresIn = headers.get("A-Token-Expired-Header");
                                sTime = headers.get("S-Time-Header");
                            }
                            // Tokens are written into the global user object in place before the
                            // numeric headers are parsed.
                            WDUserBasicDetailInfo userInfo =
                                WDApplication.getInstance().getUserInfo();
                            userInfo.accessToken = accessToken;
                            userInfo.refreshToken = refreshToken;
                            // The expiry header is parsed as a long; a non-numeric value throws
                            // NumberFormatException, which skips the save, both callbacks and the
                            // exit path, and is only logged.
                            if (!TextUtils.isEmpty(expiresIn))
                                userInfo.tokenExpiresnIn = Long.valueOf(expiresIn);
                            // Stores how far the device clock runs ahead of the server in whole
                            // seconds: if the device reads 5000 ms later than the server time, the
                            // value is 5, and a negative value means the device is behind.
                            if (!TextUtils.isEmpty(sTime))
                                userInfo.leftTimeOfSvr = (int) ((System.currentTimeMillis() - Long
                                    .valueOf(sTime)) / 1000);

                            // Persists the updated user JSON and re-sets the global object; this
                            // also starts a background refresh of the cached avatar.
                            WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);
                            refreshSuccess = true;
                            if (iRefreshTokenCallBack != null) {
                                iRefreshTokenCallBack.onSuccess();
                            }
                            break;
                        }
                    } while (--tryTimes != 0);

                    // After three failed attempts the user is treated as logged out: the loading
                    // dialog is closed on the UI thread, and the app exits and then shows the
                    // "long time unlogged" toast.
                    if (!refreshSuccess) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                WDProgressDialogLoading.dismissDialog();
                            }
                        });
                        WDAppManager.getAppManager().AppExit(WDApplication.getApp().
                            getApplicationContext(), true, new WDAppManager.IAppExit() {
                            @Override
                            public void callBack() {
                                WDToastUtils.instance().showToastByID(WDApplication.getApp().
                                        getApplicationContext(),
                                    R.string.wd_long_time_unlogin_tips);
                            }
                        });
                    }
                } catch (NumberFormatException e) {
                    WDL.e(TAG, "NumberFormatException", e);
                } finally {
                    // Always released, including after the early return for a token that is still
                    // valid.
                    lock.unlock();
                }
            }
        });


    }
    ///////////////////////////////////////// Token End //////////////////////////////////////


    /**
     * 初始化异常用户对象
     */
    public static void initExceptionUserInfo() {
        // Builds the identity attached to crash reports, filling placeholders so no value is
        // empty: user id "-1", nickname "no_name".
        String loginUserId = WDApplication.getInstance().getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            loginUserId = "-1";
        }
        String userNickName = WDApplication.getInstance().getUserInfo().userNickName;
        if (TextUtils.isEmpty(userNickName)) {
            userNickName = "no_name";
        }
        // The account label prefers email, then mobile, and finally "no_acc=" followed by the
        // nickname when both are empty.
        String email = "";
        if (TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().email) &&
            TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().mobile)) {
            email = "no_acc=" + userNickName;
        } else if (TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().email)) {
            email = WDApplication.getInstance().getUserInfo().mobile;
        } else {
            email = WDApplication.getInstance().getUserInfo().email;
        }
        if (TextUtils.isEmpty(loginUserId) || TextUtils.isEmpty(userNickName)
            || TextUtils.isEmpty(email)) {
            return;
        }
        // Hands the chosen values to the uncaught-exception handler for later crash reports.
        WDUncaughtExceptionHandler.getInstance().initUserInfo(loginUserId, userNickName, email);
    }

    /**
     * @param logFilePath 本地的日志目录类型
     * @param fromPath    发生的模块
     * @param exception   报错内容
     * @param logFileName 日志文件名称包含的关键字
     */
    public static void postSingleLog(String logFilePath,
                                     String fromPath,
                                     String exception,
                                     String logFileName) {
        // Selects files whose names contain logFileName.
        postLogs(logFilePath, fromPath, exception, logFileName, null);
    }

    public static void postMutiLogs(String logFilePath,
                                    String fromPath,
                                    String exception,
                                    String logFileSuffix) {
        // Selects files whose names end with logFileSuffix.
        postLogs(logFilePath, fromPath, exception, null, logFileSuffix);
    }

    /**
     * 不论单或多，都依据日志存储类型(logFilePath)选取日志文件并上报
     */
    private static void postLogs(String logFilePath,
                                 final String fromPath,
                                 final String exception,
                                 final String logFileName,
                                 final String logFileSuffix) {
        // Every failure in this method is swallowed, so reporting never disturbs the caller.
        try {
            // Offline calls do nothing; the files stay on disk for a later call.
            if (!WDCommonUtil.checkNetwork()) {
                return;
            }

            String loginUserId = WDApplication.getInstance().getLoginUserId();

            final List<LogInfo> list;
            String postTypeName = "";
            // A non-empty name means name-contains matching; otherwise suffix matching is used,
            // and it needs a non-empty suffix.
            if (!TextUtils.isEmpty(logFileName)) {
                // Crash and billing folders tag every file with the logged-in user id; the two
                // other folders read the target id from each file name. An unrecognised folder
                // returns without reporting.
                if (WDFileContants.LOG_CRASH_PATH.equalsIgnoreCase(logFilePath)) {
                    //crash类型特殊
                    postTypeName = "LOG_POP_CRASH";
                    list = listFileByFileName(logFilePath, logFileName, loginUserId);
                } else if (WDFileContants.LOG_AGORA_PATH.equalsIgnoreCase(logFilePath)) {
                    postTypeName = "LOG_AGORA_LOG";
                    list = listFileByFileName(logFilePath, logFileName, null);
                } else if (WDFileContants.LOG_AGORA_SVR_PATH.equalsIgnoreCase(logFilePath)) {
                    postTypeName = "LOG_SERVICE_LOG";
                    list = listFileByFileName(logFilePath, logFileName, null);
                } else if (WDFileContants.LOG_RONG_BILL_PATH.equalsIgnoreCase(logFilePath)) {
                    //计费日志上报  的 数据解析入口
                    postTypeName = "LOG_RECEIVEBILL_LOG";
                    list = listFileByFileName(logFilePath, logFileName, loginUserId);
                } else {
                    return;
                }
            } else {
                if (TextUtils.isEmpty(logFileSuffix)) {
                    return;
                }
                if (WDFileContants.LOG_CRASH_PATH.equalsIgnoreCase(logFilePath)) {
                    //crash类型特殊
                    postTypeName = "LOG_POP_CRASH";
                    list = listFileByFileFormat(logFilePath, logFileSuffix, loginUserId);
                } else if (WDFileContants.LOG_AGORA_PATH.equalsIgnoreCase(logFilePath)) {
                    postTypeName = "LOG_AGORA_LOG";
                    list = listFileByFileFormat(logFilePath, logFileSuffix, null);
                } else if (WDFileContants.LOG_AGORA_SVR_PATH.equalsIgnoreCase(logFilePath)) {
                    postTypeName = "LOG_SERVICE_LOG";
                    list = listFileByFileFormat(logFilePath, logFileSuffix, null);
                } else if (WDFileContants.LOG_RONG_BILL_PATH.equalsIgnoreCase(logFilePath)) {
                    postTypeName = "LOG_RECEIVEBILL_LOG";
                    list = listFileByFileFormat(logFilePath, logFileSuffix, loginUserId);
                } else {
                    return;
                }
            }

            // Null means the folder is missing or has no matching file.
            if (list == null) {
                return;
            }
            final String _postTypeName = postTypeName;
            final int size = list.size();
            // Reached when files matched but none produced a target id.
            if (size == 0) {
                return;
            }
            //******************crash与计费日志：合并为一次上报
            if (WDFileContants.LOG_CRASH_PATH.equalsIgnoreCase(logFilePath) || WDFileContants.LOG_RONG_BILL_PATH.equalsIgnoreCase(logFilePath)) {
                // Crash and billing logs go in one request that lists every file; its top-level
                // targetId is taken from the first entry.
                List<WDPostLogRequest> _postLogList = new ArrayList<WDPostLogRequest>();
                for (int i = 0; i < size; i++) {
                    LogInfo _logInfo = list.get(i);
                    WDPostLogRequest _sendLog = new WDPostLogRequest();
                    _sendLog.setType(_postTypeName);
                    WDPostLogRequest.NewLogInfo _log = new WDPostLogRequest.NewLogInfo();
                    _log.setId(_logInfo.targetId);
                    _log.setException(exception);
                    _log.setFile_path(_logInfo.fileCDNPath);
                    _log.setFrom_path(fromPath);
                    _sendLog.setLog(_log);
                    _postLogList.add(_sendLog);
                }

                // The entries are sent as one JSON string under "logs", next to device and app
                // fields.
                final String _logJson = new Gson().toJson(_postLogList);
                final Map<String, String> _params = new HashMap<>();
                _params.put("logs", _logJson);
                _params.put("appver", WDAppInfo.getVersionName(WDApplication.getApp()));
                _params.put("buildVer", "" + Build.VERSION.SDK_INT);
                _params.put("mobileBrand", Build.MODEL);
                _params.put("network", "" + WDNetwork.getNetworkType(WDApplication.getApp()));
                _params.put("system", "ANDROID");
                _params.put("userId", loginUserId);
                _params.put("targetId", list.get(0).targetId);
                // The request is started from the UI thread; the reply is only logged.
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        WDMainHttp.getInstance().postLogs(_params, new WDBaseCallback<WDBaseBeanJava>() {
                            @Override
                            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                                if (response.isSuccessful()) {
                                    WDBaseBeanJava _body = response.body();
                                    if (_body != null && _body.code == 200) {
                                        //成功
                                        WDL.i(TAG, "postLogs Success");
                                    }
                                }
                            }

                            @Override
                            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                                WDL.e(TAG, "postLogss Throwable:", t);
                            }
                        });
                    }
                });
                return;
            }

            //******************声网日志：逐个上报
            if (WDFileContants.LOG_AGORA_PATH.equalsIgnoreCase(logFilePath) || WDFileContants.LOG_AGORA_SVR_PATH.equalsIgnoreCase(logFilePath)) {
                // Agora logs are sent one request per file, each with its own targetId; the list
                // is reused and cleared so each request carries exactly one entry.
                List<WDPostLogRequest> _postLogList = null;
                for (int i = 0; i < size; i++) {
                    LogInfo _logInfo = list.get(i);
                    WDPostLogRequest _sendLog = new WDPostLogRequest();
                    _sendLog.setType(_postTypeName);
                    WDPostLogRequest.NewLogInfo _log = new WDPostLogRequest.NewLogInfo();
                    _log.setId(_logInfo.targetId);
                    _log.setException(exception);
                    _log.setFile_path(_logInfo.fileCDNPath);
                    _log.setFrom_path(fromPath);
                    _sendLog.setLog(_log);
                    if (_postLogList == null) {
                        _postLogList = new ArrayList<WDPostLogRequest>();
                    }
                    _postLogList.clear();
                    _postLogList.add(_sendLog);

                    final String _logJson = new Gson().toJson(_postLogList);
                    final Map<String, String> _params = new HashMap<>();
                    _params.put("logs", _logJson);
                    _params.put("appver", WDAppInfo.getVersionName(WDApplication.getApp()));
                    _params.put("buildVer", "" + Build.VERSION.SDK_INT);
                    _params.put("mobileBrand", Build.MODEL);
                    _params.put("network", "" + WDNetwork.getNetworkType(WDApplication.getApp()));
                    _params.put("system", "ANDROID");
                    _params.put("userId", loginUserId);
                    _params.put("targetId", list.get(i).targetId);
                    // Each Runnable captures its own params map, so the requests do not share
                    // state even though they are posted from one loop.
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            WDMainHttp.getInstance().postLogs(_params, new WDBaseCallback<WDBaseBeanJava>() {
                                @Override
                                public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                                    if (response.isSuccessful()) {
                                        WDBaseBeanJava _body = response.body();
                                        if (_body != null && _body.code == 200) {
                                            //成功
                                            WDL.i(TAG, "postLogs Success");
                                        }
                                    }
                                }

                                @Override
                                public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                                    WDL.e(TAG, "postLogss Throwable:", t);
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            //此处不需要记录日志，不影响操作
        }
    }

    /**
     * 根据log名称的尾部格式，获取路径下面的符合格式的文件
     *
     * @param FolderPath WDFileContants全部定义
     * @param lastName   文件名结尾
     */
    private static List<LogInfo> listFileByFileFormat(String FolderPath, final String lastName, String customizeTargetId) {
        // Returns null when the folder is missing or nothing matches, which postLogs treats as
        // nothing to report.
        File folderFile = WDFileUtil.getFile(FolderPath);
        if (folderFile == null || !folderFile.exists())
            return null;
        // The filter also accepts subfolders; listLogInfos drops them because they are not regular
        // files.
        File[] files = folderFile.listFiles(new LogFileFilterByLastName(lastName));

        if (files == null || files.length <= 0)
            return null;
        return listLogInfos(files, customizeTargetId);
    }

    /**
     * 根据log名称包含的关键字，获取路径下面的符合要求的文件
     *
     * @param FolderPath  WDFileContants全部定义
     * @param fileNameKey 通过String.contains去筛选的关键字
     */
    private static List<LogInfo> listFileByFileName(String FolderPath, final String fileNameKey, String customizeTargetId) {
        // Same as listFileByFileFormat, but matches files whose names contain the key anywhere.
        File folderFile = WDFileUtil.getFile(FolderPath);
        if (folderFile == null || !folderFile.exists())
            return null;
        File[] files = folderFile.listFiles(new LogFileFilterByContainsName(fileNameKey));

        if (files == null || files.length <= 0)
            return null;
        return listLogInfos(files, customizeTargetId);
    }

    /**
     * 根据上传的符合要求的文件列表，返回出  对应的7牛地址，和内部规则限制的targetId
     */
    private static List<LogInfo> listLogInfos(File[] files, String customizeTargetId) {
        // Starts a CDN upload for every usable file and returns the CDN path and target id for
        // each, without waiting for the uploads to finish.
        if (files == null || files.length == 0) {
            return null;
        }
        List<LogInfo> list = new ArrayList<>();
        int index = 0;
        for (File file : files) {
            // Entries that are null, missing or not regular files, including subfolders passed by
            // the filters, are skipped.
            if (file != null && file.exists() && file.isFile()) {
                LogInfo logInfo = null;
                String targetId = null;
                // Without a fixed id, the target id is the text between "_id_" and the last dot,
                // so "call_id_12345.log" gives "12345". A name with "_id_" at its very start, or
                // with no dot, yields no id.
                if (TextUtils.isEmpty(customizeTargetId)) {
                    String localFileName = file.getName();
                    if (!TextUtils.isEmpty(localFileName) &&
                        localFileName.indexOf("_id_") > 0 &&
                        localFileName.lastIndexOf(".") > 0) {
                        targetId = localFileName.substring(localFileName.indexOf("_id_") + 4, localFileName.lastIndexOf("."));
                    }
                }
                // A non-empty fixed id, such as the logged-in user id, overrides anything parsed
                // from the name.
                if (!TextUtils.isEmpty(customizeTargetId)) {
                    targetId = customizeTargetId;
                }
                // Files without a target id are neither uploaded nor reported.
                if (TextUtils.isEmpty(targetId)) {
                    continue;
                }
                // The name is the current milliseconds, the running index and the device id. For
                // example, 1000, index 2 and device "abc" give "10002_abc". The index counts only
                // files that were kept, which separates files handled in the same millisecond.
                String cdnName = String.valueOf(System.currentTimeMillis()) + index + "_" + getPhoneDeviceId();//保证唯一
                String cdnPath = "https://image1.cdn.example/" + cdnName;
                // The upload is asynchronous, and on success the local file is deleted, so a file
                // is not reported again once uploaded.
                putQiniu(file, cdnName);
                logInfo = new LogInfo();
                logInfo.fileCDNPath = cdnPath;
                logInfo.targetId = targetId;
                list.add(logInfo);
                index++;
            }
        }
        return list;
    }

    /**
     * @param fs      文件File
     * @param cdnName 七牛上的文件名
     */
    private static void putQiniu(File fs, String cdnName) {
        // Only an existing regular file with a non-empty CDN name is uploaded; anything else
        // returns silently.
        if (fs == null || !fs.exists() || !fs.isFile()) {
            return;
        }
        if (TextUtils.isEmpty(cdnName)) {
            return;
        }

        final File _fs = fs;
        final String _cdn_name = cdnName;
        try {
            // The upload is started from the UI thread.
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    WDCommonUtil.putOneFileToQiniu(_fs.getAbsolutePath(), _cdn_name, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                        public void updateQiNiuSuccess(String response) {
                            // The local log is deleted only after a successful upload, so a failed
                            // upload leaves it for the next report.
                            _fs.delete();
                            //上传七牛之后，立即删除
                        }

                        public void updateQiNiuFailure(String errorMsg) {
                            WDL.e("putOneFileToQiniu:" + errorMsg);
                        }

                    });
                }
            });
        } catch (Exception e) {
            //此处不需要记录日志，不影响操作
        }
    }


    /**
     * 逐个上传一组文件到七牛
     */
    private static void putQiniuWithList(List<File> fs, List<String> cdnName) {
        // Nothing happens if either list is null or empty.
        if (fs == null || fs.size() <= 0 || cdnName == null || cdnName.size() <= 0)
            return;

        // Files and names pair by position, and iteration stops at the end of the shorter list.
        Iterator<File> _fsIter = fs.listIterator();
        Iterator<String> _cdn_nameIter = cdnName.listIterator();
        // Each valid pair gets its own posted upload, and the local file is deleted on success, as
        // in putQiniu.
        while (_fsIter.hasNext() && _cdn_nameIter.hasNext()) {
            final File _fs = _fsIter.next();
            final String _cdn_name = _cdn_nameIter.next();
            if (_fs != null && _fs.exists() && _fs.isFile() && !TextUtils.isEmpty(_cdn_name)) {
                try {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            WDCommonUtil.putOneFileToQiniu(_fs.getAbsolutePath(), _cdn_name, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                                public void updateQiNiuSuccess(String response) {
                                    _fs.delete();
                                }

                                public void updateQiNiuFailure(String errorMsg) {
                                    WDL.e("putOneFileToQiniu:" + errorMsg);
                                }

                            });
                        }
                    });
                } catch (Exception e) {
                    //此处不需要记录日志，不影响操作
                }
            }
        }
    }

    /**
     * 按文件名结尾过滤的过滤器
     */
    static class LogFileFilterByLastName implements FileFilter {
        /**
         * Suffix to match; this is a plain case-sensitive endsWith, not an extension check.
         */
        String lastName = null;

        LogFileFilterByLastName(String fileLastName) {
            lastName = fileLastName;
        }

        public boolean accept(File pathname) {
            // Directories always pass so the listing shows them; callers filter them out later.
            if (pathname.isDirectory()) return true;
            if (pathname.getName().endsWith(lastName)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts directories and any file whose name contains the key, case-sensitively.
     */
    static class LogFileFilterByContainsName implements FileFilter {
        String containsName = null;

        LogFileFilterByContainsName(String fileContainsName) {
            containsName = fileContainsName;
        }

        public boolean accept(File pathname) {
            if (pathname.isDirectory()) return true;
            if (pathname.getName().contains(containsName)) {
                return true;
            }
            return false;
        }
    }

    /**
     * One reported log: the CDN URL it is uploaded to and the id it is reported under.
     */
    public static class LogInfo {
        public String fileCDNPath;
        public String targetId;
    }
///////////////////////////////////////// Log End //////////////////////////////////////

    /**
     * 追加文本内容到某一个日志文件
     *
     * @param FolderPath 文件夹地址
     * @param FileName   文件名
     * @param content    追加内容
     */
    public static void saveFileLog(String FolderPath, String FileName, String content) {
        // Creates the file through WDFileUtil if needed and appends one line per call.
        try {
            File log_file = WDFileUtil.makeFile(
                FolderPath, FileName);
            // The second argument true opens the file in append mode, so earlier entries are kept.
            FileWriter log_writer = new FileWriter(log_file, true);
            try {
                // Each line starts with the time text from WDDateFormatUtils.getGMT08Date, then "
                // info:", then the content when it is non-empty.
                log_writer.write(WDDateFormatUtils.getGMT08Date() + " info:");
                if (!TextUtils.isEmpty(content)) {
                    log_writer.write(content);
                }
                // CRLF ends every entry, even an empty one.
                log_writer.write("\r\n");
            } finally {
                log_writer.close();
            }
        } catch (IOException e) {
            //此处不需要记录日志，不影响操作
            e.printStackTrace();
        }
    }

    /**
     * 将json对象赖转换成Map
     *
     * @param jsonString json字符串
     * @return Map
     */
    public static Map<String, String> getMapForJson(String jsonString) {
        // Returns null for empty input, invalid JSON, or any failure while reading values.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);

            @SuppressWarnings("unchecked")
            Iterator<String>
                keyIter = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<String, String>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                // The cast requires every value to be a JSON string; one number, boolean, object
                // or JSON null makes the whole call return null. For example, {"a":"x","b":1}
                // gives null, not a one-entry map.
                value = (String) jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
            WDL.e(TAG, "getMapForJson Exception:", e);
            return null;
        }

    }

    /**
     * Returns one of the language ids that getLngDisplayByLngId understands, with "English" as the
     * default.
     */
    public static String getUILanCode() {
        String loginlang_code = "English";

        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        // A language the user has chosen in the app is returned as stored, before the device
        // locale is considered.
        if (!TextUtils.isEmpty(userInfo.currentLanguage)) {
            String lancode = userInfo.currentLanguage;
            WDL.d(TAG, "common current lanCode=" + lancode);
            return lancode;
        }
        // Otherwise the ISO language of the app locale is mapped: "zh" gives "Chinese", "ja" gives
        // "Japanese", and so on for ko, es, vi, ru, fr and de.
        Locale locale = WDMultiLngUtil.getLngLocale();
        if (null != locale) {
            String locale_lang = locale.getLanguage();
            WDL.d(TAG, "common locale=" + locale_lang);
            if (!TextUtils.isEmpty(locale_lang)) {
                // Any other code, an empty code or a null locale ends as "English".
                if (locale_lang.equalsIgnoreCase("zh"))
                    loginlang_code = "Chinese";
                else if (locale_lang.equalsIgnoreCase("ja"))
                    loginlang_code = "Japanese";
                else if (locale_lang.equalsIgnoreCase("ko"))
                    loginlang_code = "Korean";
                else if (locale_lang.equalsIgnoreCase("es"))
                    loginlang_code = "Spanish";
                else if (locale_lang.equalsIgnoreCase("vi"))
                    loginlang_code = "Vietnamese";
                else if (locale_lang.equalsIgnoreCase("ru"))
                    loginlang_code = "Russian";
                else if (locale_lang.equalsIgnoreCase("fr"))
                    loginlang_code = "French";
                else if (locale_lang.equalsIgnoreCase("de"))
                    loginlang_code = "German";
                else loginlang_code = "English";
            }
        }

        return loginlang_code;
    }

    /**
     * 根据语言主键获取对应的显示语言
     */
    public static String getLngDisplayByLngId(Context context, String lng_id) {
        // Maps each of the nine language ids to its localized display string.
        if ("Chinese".equals(lng_id)) {
            return context.getString(R.string.wd_chinese);
        } else if ("English".equals(lng_id)) {
            return context.getString(R.string.wd_english);
        } else if ("Japanese".equals(lng_id)) {
            return context.getString(R.string.wd_japanese);
        } else if ("Korean".equals(lng_id)) {
            return context.getString(R.string.wd_korean);
        } else if ("Spanish".equals(lng_id)) {
            return context.getString(R.string.wd_spanish);
        } else if ("Russian".equals(lng_id)) {
            return context.getString(R.string.wd_russian);
        } else if ("Vietnamese".equals(lng_id)) {
            return context.getString(R.string.wd_vietnamese);
        } else if ("French".equals(lng_id)) {
            return context.getString(R.string.wd_french);
        } else if ("German".equals(lng_id)) {
            return context.getString(R.string.wd_german);
        } else {
            // Unrecognised ids, including null, are returned unchanged.
            return lng_id;
        }

    }

    //获取传入时间的日期(yyyy/MM/dd)
    public static String getTimeTypeByLanguage(long timenum) {
        // Normalises the timestamp to milliseconds with WDDateFormatUtils before formatting.
        long timenum2 = WDDateFormatUtils.getTimestampToMsec(timenum);

        SimpleDateFormat sdf = null;


        // The pattern is fixed whatever the language, and the date is formatted in the device's
        // default time zone.
        sdf = new SimpleDateFormat("yyyy/MM/dd");

        return sdf.format(new Date(timenum2));
    }

    /**
     * Rounded rectangle with a 1 dp stroke; the radius is given in dp and converted to pixels.
     */
    public static GradientDrawable getShapeBackgroud(String solidColor, String strokebgColor, float radius) {
        // An empty fill or stroke color falls back to "#ffe289"; a value that Color.parseColor
        // cannot read throws IllegalArgumentException.
        String _solidColorStr = TextUtils.isEmpty(solidColor) ? "#ffe289" : solidColor;
        String _strokeColorStr = TextUtils.isEmpty(strokebgColor) ? "#ffe289" : strokebgColor;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The stroke width is converted through the WDMainApp context, and the radius through the
        // WDApplication context.
        drawable.setStroke(WDDensityUtil.getInstance(WDMainApp.getWDApp()).dip2px(1), Color.parseColor(_strokeColorStr));
        drawable.setColor(Color.parseColor(_solidColorStr));
        drawable.setCornerRadius(WDDensityUtil.getInstance(WDApplication.getApp()).dip2px(radius));
        return drawable;
    }

    /**
     * 用户头像，数据失败时显示默认用户图
     *
     * @param gender "" 代表不知道用户性别，Male代表男，Female代表女
     */
    public static void getUPic(Context context, String url, ImageView view, String... gender) {
        // Chooses the placeholder by gender: exactly "Male" or "Female" pick the gendered face,
        // and anything else, or no argument, uses the neutral one.
        int resId = R.drawable.wd_def_face_2;
        if (gender != null && gender.length > 0) {
            if (TextUtils.equals(gender[0], "Male")) {
                resId = R.drawable.wd_default_face_male;
            } else if (TextUtils.equals(gender[0], "Female")) {
                resId = R.drawable.wd_default_face_female;
            }
        }
        // Adds a CDN image-processing query that asks for a 300x300 thumbnail, then loads it with
        // the chosen drawable as placeholder.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(view, url + "?imageMogr2/thumbnail/300x300",
            resId));
    }

    /**
     * 根据网络地址，获取本地SD卡上对应的文件
     */
    public static void getPicFromSDCard(final Context mContext, String url, ImageView view, int... resId) {
        // The first vararg, when given, replaces the default empty image.
        int def_res_id = R.drawable.wd_default_empty;
        if (null != resId && resId.length > 0) def_res_id = resId[0];
        final int _res_id = def_res_id;
        // The loader may return a cached bitmap now and may also call the listener later; both
        // paths apply the same sizing and fallback.
        Bitmap chatBitmap = WDImageLoaderWithLRC.getInstance().getImageFromSDCard(url, view, new WDImageLoaderWithLRC.onImageLoaderListener() {
            @Override
            public void onImageLoader(Bitmap bitmap, String url, ImageView imageView) {
                if (imageView != null) {
                    if (bitmap != null) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        if (width > 0 && height > 0) {
                            // Widths between 60 and 120 keep their natural size, converted from
                            // dp.
                            if (width < 120 && width > 60) {
                                params.width = WDDensityUtil.getInstance(mContext).dip2px(width);
                                params.height = WDDensityUtil.getInstance(mContext).dip2px(height);
                            } else if (width < 60) {
                                // Widths below 60 are shown as a 60 x 60 dp square, whatever the
                                // height.
                                params.width = WDDensityUtil.getInstance(mContext).dip2px(60);
                                params.height = WDDensityUtil.getInstance(mContext).dip2px(60);
                            } else if (width > 120) {
                                // Widths above 120 are capped at 120 dp and the height keeps the
                                // aspect ratio; for example, 240 x 180 becomes 120 x 90 dp.
                                params.width = WDDensityUtil.getInstance(mContext).dip2px(120);
                                // Widths of exactly 60 or 120 match none of these branches and
                                // keep the view's current layout size.
                                params.height = WDDensityUtil.getInstance(mContext).dip2px(((float) height / width) * 120);
                            }
                            imageView.setLayoutParams(params);
                        }
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageBitmap(WDBitmapUtil.getBitMapByResId(mContext
                            .getApplicationContext(), _res_id));
                    }
                }
            }
        });
        // Same sizing as in the listener, applied when a bitmap is available immediately.
        if (chatBitmap != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = chatBitmap.getWidth();
            int height = chatBitmap.getHeight();
            if (width > 0 && height > 0) {
                if (width < 120 && width > 60) {
                    params.width = WDDensityUtil.getInstance(mContext).dip2px(width);
                    params.height = WDDensityUtil.getInstance(mContext).dip2px(height);
                } else if (width < 60) {
                    params.width = WDDensityUtil.getInstance(mContext).dip2px(60);
                    params.height = WDDensityUtil.getInstance(mContext).dip2px(60);
                } else if (width > 120) {
                    params.width = WDDensityUtil.getInstance(mContext).dip2px(120);
                    params.height = WDDensityUtil.getInstance(mContext).dip2px(((float) height / width) * 120);
                }
                view.setLayoutParams(params);
            }
            view.setImageBitmap(chatBitmap);
        } else {
            view.setImageBitmap(WDBitmapUtil.getBitMapByResId(mContext
                .getApplicationContext(), def_res_id));
        }

    }

    /**
     * 获取默认头像图，可传入资源id替换默认图
     */
    public static Bitmap getUserDefaultHeadByGender2(Context mContext, int... resId) {
        // Decodes the default face, or the first given resource, as a full-size RGB_565 bitmap.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        int _res = R.drawable.wd_def_face_2;
        if (resId != null && resId.length > 0)
            _res = resId[0];

        // This pass reads only the image bounds into options and returns no bitmap.
        BitmapFactory.decodeResource(mContext.getResources(), _res, options);

        // A sample size of 1 decodes at full resolution.
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(mContext.getResources(), _res, options);
    }

    /**
     * 获取 登录者的用户头像 本地策略
     */
    public static Bitmap getLoginUserHead(String loginUserId) {
        // Reads the file saved by saveLoginUserHead from the same per-user folder and file name,
        // and falls back to the neutral default face when there is none.
        Bitmap avartar_bitmap = null;
        avartar_bitmap = WDFileUtil.getBitmap(WDFileContants.getLoginUserFilePath(loginUserId) + "avatar");
        if (avartar_bitmap == null) {
            avartar_bitmap = getUserDefaultHeadByGender2(WDApplication.getApp());
        }
        return avartar_bitmap;
    }

    /**
     * Writes the image for a URL to a fixed file and returns its path; each call deletes and
     * replaces the file written by the previous call.
     */
    public static String saveBitmapToSD(final String imageUrl) {

        File file_pic = new File(WDFileContants.FilePathPic);
        if (!file_pic.exists()) {
            file_pic.mkdirs();
        }

        // Both methods below write to this same path, so they overwrite each other's output.
        final String sharePicPath = file_pic.getAbsolutePath()
            + "/"
            + "isimageviewurl";

        File file_share_pic = new File(sharePicPath);
        if (file_share_pic.exists()) {
            file_share_pic.delete();
        }
        // With a URL the download is asynchronous, so the returned path may not exist yet when the
        // caller uses it. Without a URL, a bundled drawable is written synchronously instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            //自身刷新
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    Glide.with(WDApplication.getApp()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                WDBitmapUtil.saveBitmapToSD(sharePicPath, resource);
                            }
                        }
                    });
                }
            });
        } else {
            Bitmap bitmap = WDBitmapUtil.getBitMapByResId(WDApplication.getApp(), R.drawable.wd_ic_popontutor);
            WDBitmapUtil.saveBitmapToSD(sharePicPath, bitmap);
        }

        // Returned right away, before any asynchronous download has finished.
        return sharePicPath;
    }

    /**
     * Synchronous version: saves the given bitmap to the same shared path and returns it.
     */
    public static String saveBitmapToSDLocal(Bitmap bitmap) {

        File file_pic = new File(WDFileContants.FilePathPic);
        if (!file_pic.exists()) {
            file_pic.mkdirs();
        }

        final String sharePicPath = file_pic.getAbsolutePath()
            + "/"
            + "isimageviewurl";

        File file_share_pic = new File(sharePicPath);
        if (file_share_pic.exists()) {
            file_share_pic.delete();
        }
        WDBitmapUtil.saveBitmapToSD(sharePicPath, bitmap);
        return sharePicPath;
    }


    /**
     * Stores the third-party open id and type under the "wd_openid" and "wd_opentype" keys.
     */
    public static void setThirdLoginInfo(final String openID, final String openType) {
        WDPreferenceUtils.setPrefString("wd_openid",
            openID);
        WDPreferenceUtils.setPrefString("wd_opentype",
            openType);
    }


    /**
     * 段落之间留出 paragraphSpacing（dp）高的空行，行间距加 lineSpacingExtra（dp）
     */
    public static void setParagraphSpacing(Context context, TextView textView, String content,
                                           int paragraphSpacing, int lineSpacingExtra) {
        // Empty content clears the view and leaves its line spacing unchanged.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }
        WDDensityUtil densityUtil = WDDensityUtil.getInstance(context);
        // Adds lineSpacingExtra dp between lines, with the multiplier kept at 1.
        textView.setLineSpacing(densityUtil.dip2px(lineSpacingExtra), 1.0f);
        // Carriage returns are dropped and each newline is doubled, so "a\nb" becomes "a\n\nb" and
        // every line break becomes a paragraph gap.
        String text = content.replace("\r", "").replace("\n", "\n\n");
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf("\n\n");
        while (index >= 0) {
            // The second newline of each pair gets an absolute text size of paragraphSpacing dp,
            // which sets the height of the empty line. In "a\n\nb" the pair starts at index 1, so
            // the span covers index 2 up to 3.
            spannable.setSpan(new AbsoluteSizeSpan(densityUtil.dip2px(paragraphSpacing)), index + 1, index + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the pair, so "\n\n\n\n" (from an existing blank line) is
            // handled as two pairs, each with its own span.
            index = text.indexOf("\n\n", index + 2);
        }
        textView.setText(spannable);
    }

    /**
     * 显示普通图片
     *
     * @param imageView 图片控件
     * @param imageUrl  图片url
     */
    public static void showImage(ImageView imageView, String imageUrl, int emptyResId) {
        // Loads with the loader's rounded options, a gray placeholder color, and emptyResId for
        // missing images.
        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions
            (imageView, imageUrl, R.color.clr_btn_gray, emptyResId));
    }


}
