package com.calvolio.andr.corelib.entity.appself;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.widget.WDToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用运行期的全局状态：待接的订单、未读数、各页面的刷新标记，以及语言、等级、表情的图片表
 */
public class WDAppConfigsInfo {

    /**
     * 语言主键，与 WDCommonUtil.getLngDisplayByLngId 一致；图片名为 wd_flag_ 加小写主键
     */
    private static final String[] LNG_KEYS = {"Chinese", "English", "Japanese", "Korean", "Spanish",
            "Russian", "Vietnamese", "French", "German"};
    /**
     * 服务等级主键；图片名为 wd_server_level_ 加小写主键
     */
    private static final String[] LEVEL_KEYS = {"Lv1", "Lv2", "Lv3", "Lv4", "Lv5"};
    /**
     * 表情图片名前缀，按 wd_face_1、wd_face_2 … 依次读取，文字写作 [wd_face_1]
     */
    private static final String FACE_PREFIX = "wd_face_";

    private static WDAppConfigsInfo instance;

    private boolean init;
    private boolean is_loaded_systemconfigs;

    /**
     * 待接的订单（弹窗）
     */
    private WDLearnerInfo learnerInfo;
    /**
     * 待接的订单（全屏层）
     */
    private WDLearnerInfo learnerInfo22;
    /**
     * 接单页面的模糊背景
     */
    private Bitmap bitmapConnectBg;

    private boolean playingAudio;
    private boolean calling;
    private boolean mainPlay;
    private boolean playBy4G;
    private boolean bindJPush;

    private boolean isUpdateUserInfo;
    private boolean updateUserInfoDetail;
    private boolean refrashMsgSys;
    private boolean refrashMsgServer;
    private boolean refrashMsgList2;
    private boolean creatDynamic;
    private boolean deleteDynamic;

    private int sysRedNum;
    private int serverRedNum;
    private int priRedNum;
    private int clanRedNum;

    private int fansNum;
    private int likeNum;
    private int commentNum;
    private int lookerNum;
    private int quizNum;

    private Map<String, Integer> lngMap;
    private Map<String, LevelNewResources> levelNewMap;
    private Map<String, Integer> faceMap;

    /**
     * 服务等级对应的图片
     */
    public static class LevelNewResources {
        public String key;
        public int drawable;

        public LevelNewResources(String key, int drawable) {
            this.key = key;
            this.drawable = drawable;
        }
    }

    /**
     * 通过检查后回调
     */
    public interface IBindMobileListener {
        void onBindMobile();
    }

    private WDAppConfigsInfo() {
    }

    public static synchronized WDAppConfigsInfo getInstance() {
        if (instance == null) {
            instance = new WDAppConfigsInfo();
        }
        return instance;
    }

    /**
     * 需要认证且未绑定手机的用户不能继续，提示后返回；否则回调 listener
     */
    public static void checkUserNeedAuthType(Context context, boolean isShowTips, FragmentManager fragmentManager,
                                             IBindMobileListener listener) {
        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        if (userInfo.needAuthType > 0 && TextUtils.isEmpty(userInfo.bindedMobile)) {
            WDToastUtils.instance().showToastByID(context, R.string.wd_cannot_operate);
            return;
        }
        if (listener != null) {
            listener.onBindMobile();
        }
    }

    /**
     * 清空本次登录的运行状态（订单、未读数、刷新标记）
     */
    public void initConfig() {
        learnerInfo = null;
        learnerInfo22 = null;
        bitmapConnectBg = null;
        playingAudio = false;
        calling = false;
        mainPlay = false;
        isUpdateUserInfo = false;
        updateUserInfoDetail = false;
        refrashMsgSys = false;
        refrashMsgServer = false;
        refrashMsgList2 = false;
        creatDynamic = false;
        deleteDynamic = false;
        sysRedNum = 0;
        serverRedNum = 0;
        priRedNum = 0;
        clanRedNum = 0;
        fansNum = 0;
        likeNum = 0;
        commentNum = 0;
        lookerNum = 0;
        quizNum = 0;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean is_loaded_systemconfigs() {
        return is_loaded_systemconfigs;
    }

    public void setIs_loaded_systemconfigs(boolean is_loaded_systemconfigs) {
        this.is_loaded_systemconfigs = is_loaded_systemconfigs;
    }

    public WDLearnerInfo getLearnerInfo() {
        return learnerInfo;
    }

    public void setLearnerInfo(WDLearnerInfo learnerInfo) {
        this.learnerInfo = learnerInfo;
    }

    public WDLearnerInfo getLearnerInfo22() {
        return learnerInfo22;
    }

    public void setLearnerInfo22(WDLearnerInfo learnerInfo22) {
        this.learnerInfo22 = learnerInfo22;
    }

    public Bitmap getBitmapConnectBg() {
        return bitmapConnectBg;
    }

    public void setBitmapConnectBg(Bitmap bitmapConnectBg) {
        this.bitmapConnectBg = bitmapConnectBg;
    }

    public boolean isPlayingAudio() {
        return playingAudio;
    }

    public void setPlayingAudio(boolean playingAudio) {
        this.playingAudio = playingAudio;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public void setMainPlay(boolean mainPlay) {
        this.mainPlay = mainPlay;
    }

    public boolean isPlayBy4G() {
        return playBy4G;
    }

    public void setPlayBy4G(boolean playBy4G) {
        this.playBy4G = playBy4G;
    }

    public boolean isBindJPush() {
        return bindJPush;
    }

    public void setBindJPush(boolean bindJPush) {
        this.bindJPush = bindJPush;
    }

    public boolean isUpdateUserInfo() {
        return isUpdateUserInfo;
    }

    public void setIsUpdateUserInfo(boolean isUpdateUserInfo) {
        this.isUpdateUserInfo = isUpdateUserInfo;
    }

    public boolean isUpdateUserInfoDetail() {
        return updateUserInfoDetail;
    }

    public void setUpdateUserInfoDetail(boolean updateUserInfoDetail) {
        this.updateUserInfoDetail = updateUserInfoDetail;
    }

    public void setRefrashMsgSys(boolean refrashMsgSys) {
        this.refrashMsgSys = refrashMsgSys;
    }

    public void setRefrashMsgServer(boolean refrashMsgServer) {
        this.refrashMsgServer = refrashMsgServer;
    }

    public boolean isRefrashMsgList2() {
        return refrashMsgList2;
    }

    public void setRefrashMsgList2(boolean refrashMsgList2) {
        this.refrashMsgList2 = refrashMsgList2;
    }

    public void setCreatDynamic(boolean creatDynamic) {
        this.creatDynamic = creatDynamic;
    }

    public void setDeleteDynamic(boolean deleteDynamic) {
        this.deleteDynamic = deleteDynamic;
    }

    public void setSysRedNum(int sysRedNum) {
        this.sysRedNum = sysRedNum;
    }

    public void setServerRedNum(int serverRedNum) {
        this.serverRedNum = serverRedNum;
    }

    public void setPriRedNum(int priRedNum) {
        this.priRedNum = priRedNum;
    }

    public void setClanRedNum(int clanRedNum) {
        this.clanRedNum = clanRedNum;
    }

    /**
     * 底部消息角标：系统、服务、私聊、群聊未读之和
     */
    public int getTotalRedNum() {
        return sysRedNum + serverRedNum + priRedNum + clanRedNum;
    }

    /**
     * @param read true 表示已查看，清零；false 表示新到一条，加一
     */
    public void setFansNum(boolean read) {
        fansNum = read ? 0 : fansNum + 1;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setLikeNum(boolean read) {
        likeNum = read ? 0 : likeNum + 1;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setCommentNum(boolean read) {
        commentNum = read ? 0 : commentNum + 1;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setLookerNum(boolean read) {
        lookerNum = read ? 0 : lookerNum + 1;
    }

    public int getLookerNum() {
        return lookerNum;
    }

    public void setQuizNum(boolean read) {
        quizNum = read ? 0 : quizNum + 1;
    }

    /**
     * 语言主键 -> 国旗图片，没有图片的语言为 0
     */
    public synchronized Map<String, Integer> getLngMap() {
        if (lngMap == null) {
            lngMap = new LinkedHashMap<>();
            for (String key : LNG_KEYS) {
                lngMap.put(key, drawableId("wd_flag_" + key.toLowerCase()));
            }
        }
        return lngMap;
    }

    /**
     * 语言的国旗图片，未知语言为 0
     */
    public int getLngMapByKey(String key) {
        Integer id = key == null ? null : getLngMap().get(key);
        return id == null ? 0 : id;
    }

    /**
     * 服务等级的图片，未知等级为 null
     */
    public synchronized LevelNewResources getLevelNewMapByKey(String key) {
        if (levelNewMap == null) {
            levelNewMap = new LinkedHashMap<>();
            for (String level : LEVEL_KEYS) {
                levelNewMap.put(level, new LevelNewResources(level, drawableId("wd_server_level_" + level.toLowerCase())));
            }
        }
        return key == null ? null : levelNewMap.get(key);
    }

    /**
     * 表情文字 -> 图片，按图片序号排列
     */
    public synchronized Map<String, Integer> getFaceMap() {
        if (faceMap == null || faceMap.isEmpty()) {
            faceMap = new LinkedHashMap<>();
            for (int i = 1; ; i++) {
                int id = drawableId(FACE_PREFIX + i);
                if (id <= 0) {
                    break;
                }
                faceMap.put("[" + FACE_PREFIX + i + "]", id);
            }
        }
        return faceMap;
    }

    public synchronized void clearFaceMap() {
        if (faceMap != null) {
            faceMap.clear();
        }
    }

    private static int drawableId(String name) {
        Context context = WDApplication.getApp();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
