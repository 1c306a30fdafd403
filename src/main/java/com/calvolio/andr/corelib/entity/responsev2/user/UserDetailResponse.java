/*
 * Models a user's full profile from a detail response. `result` holds identity, social counts,
 * tutoring stats, languages, wallet, tribes, certificates and presence as public fields.
 * `UserDetailInfo` adds small read helpers that reach into nested objects and return an id, an
 * amount or a flag. Each helper checks every link for null before reading. Helpers over lists look
 * only at the first element. When data is missing, some helpers return null and others an empty
 * string.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.appself.WDTribeIdBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情response
 */
public class UserDetailResponse extends WDBaseBeanJava implements Serializable{
    public UserDetailInfo result;

    /**
     * Static nested class, so it can be built and kept without an enclosing response instance.
     */
    public static class UserDetailInfo implements Serializable{
        public String userId;
        /**
         * 一些权限，如@等
         */
        public String authTypes;
        /**
         * utype 8:原人 10:游客 40:其他(老师等) 80:官方
         */
        public int utype;
        /**
         * 拉取详情是否需要选中 UI选用
         */
        public boolean isSelect;
        public String userAvatar;
        public String userNickName;
        public String signature;
        public int followNum;
        public int followerNum;
        public boolean canFollow;
        public long serveSec;
        public String softCourseNum;
        public String starsAvgSoftCourse;
        public int attendanceRate;
        public boolean hasProviderExt;
        public boolean canPwdInitial;
        public boolean standardAccount;
        public String updatedAtStamp;
        public String bindedMobile;
        /**
         * profile信息
         */
        public int points;
        public String locationLon;
        public String locationLat;
        public String registerLocation;
        public String lastLoginTimestamp;
        public String birthday;
        public WDIdentify sex;
        public String job;
        public WDIdentify homeCountry;
        public String homeCountryImg;
        public WDIdentify homeState;
        public WDIdentify homeCity;
        public String createdAt;
        public WDIdentify nativeLanguage;
        public WDIdentify learningLanguage;
        /** learningLanguageLevel/** level (id贴标签， value时面板所需要的实际信息)，only用于面板 ui */
        public WDTagBean learningLanguageLevel;
        /** 主界面显示自学语言水平 */
        public String learningLanguageLevels;
        public WDIdentify secNativeLanguage;
        public String school;
        public String selfIntroduction;
        public int selfIntroductionDuration;
        /**
         * 会出现多种服务级别信息
         */
        public List<ServiceLevelsInfo> serviceLevels;
        /**
         * 普通标签
         */
        public List<WDFlagBean> skillTag;
        /**
         * wallet 信息
         */
        public WalletInfo wallet;
        public List<WDTribeIdBean> tribes;
        /**
         * 认证信息
         */
        public List<CertificateInfo> identityCertificates;
        /**
         * 状态呈现
         */
        public PresentInfo present;
        /**
         * 未看照片数量
         */
        public int photoNum;

        /**
         * Returns the id of `nativeLanguage`, or null when that object is absent; an object that
         * is present but has a null id also gives null.
         */
        public String getNativeLng(){
            if (nativeLanguage!=null){
                return nativeLanguage.id;
            }
            return null;
        }

        /**
         * Reads `learningLanguage`, not `secNativeLanguage`, and returns its id, or null when it
         * is absent.
         */
        public String getOtherLng(){
            if(learningLanguage!=null){
                return learningLanguage.id;
            }
            return null;
        }

        /**
         * Returns the id of `sex`, or null when `sex` is absent.
         */
        public String getSexCode(){
            if (sex!=null){
                return sex.id;
            }
            return null;
        }

        /**
         * Gives an empty string rather than null when `wallet` is absent, so display code gets
         * blank text; a present wallet with a null total still returns null.
         */
        public String getPopcoin(){
            if (wallet!=null){
                return wallet.popCoinTotal;
            }
            return "";
        }

        /**
         * Uses the same pattern as `getPopcoin`, but for `unsettlementEarning`: an empty string
         * without a wallet, the raw field otherwise.
         */
        public String getPopcoinByUnset(){
            if (wallet!=null){
                return wallet.unsettlementEarning;
            }
            return "";
        }

        /**
         * Only the first `serviceLevels` entry counts. With `[null, levelA]` the third check fails
         * and null is returned even though `levelA` has a language. A null or empty list, or a
         * missing `serviceLan`, also gives null.
         */
        public String getServerLng(){
            if(serviceLevels!=null&&serviceLevels.size()>0&&serviceLevels.get(0)!=null&&serviceLevels.get(0).serviceLan!=null){
                return serviceLevels.get(0).serviceLan.id;
            }
            return null;
        }

        /**
         * Uses the same first-entry rule as `getServerLng`, but reads `serviceLevelDefined` and
         * returns its id or null.
         */
        public String getServerLevel(){
            if(serviceLevels!=null&&serviceLevels.size()>0&&serviceLevels.get(0)!=null&&serviceLevels.get(0).serviceLevelDefined!=null){
                return serviceLevels.get(0).serviceLevelDefined.id;
            }
            return null;
        }

        /**
         * Reads `serviceLevel` of the first entry, which is a different field from
         * `serviceLevelDefined`, and returns null at any missing link.
         */
        public String getServerLvCode(){
            if(serviceLevels!=null&&serviceLevels.size()>0&&serviceLevels.get(0)!=null&&serviceLevels.get(0).serviceLevel!=null){
                return serviceLevels.get(0).serviceLevel.id;
            }
            return null;
        }

        /**
         * Returns the first tribe's id, or an empty string (not null) when the list is null, empty
         * or starts with null.
         */
        public String getTribeId(){
            if(tribes!=null&&tribes.size()>0&&tribes.get(0)!=null){
                return tribes.get(0).id;
            }
            return "";
        }

        /**
         * True only when the first tribe exists and both `auditStatus` and `status` equal 1. For
         * example, `auditStatus` 1 with `status` 0 gives false, and later tribes are never
         * checked.
         */
        public boolean canTribeUsed(){
            if(tribes!=null&&tribes.size()>0&&tribes.get(0)!=null&&tribes.get(0).auditStatus ==1&&tribes.get(0).status ==1){
                return true;
            }else {
                return false;
            }
        }

        /**
         * 官方账号
         */
        public boolean isOfficial() {
            // Any other `utype`, including 0 when the field was never set, gives false.
            return (80 == utype);
        }
    }

    /**
     * config info
     */
    public class ServiceLevelsInfo implements Serializable{
        /**
         * `getServerLng`, `getServerLvCode` and `getServerLevel` read the ids of `serviceLan`,
         * `serviceLevel` and `serviceLevelDefined` from the first list entry.
         */
        public WDIdentify serviceLan;
        public WDIdentify serviceLevel;
        public String serviceLevelAmount;
        public WDIdentify serviceLevelDefined;
    }

    /**
     * popcoin 信息
     */
    public class WalletInfo implements Serializable{
        /**
         * Amounts are strings; `getPopcoin` and `getPopcoinByUnset` return `popCoinTotal` and
         * `unsettlementEarning` unchanged, without parsing.
         */
        public String popCoinTotal;
        public String popCoinEarning;
        public String popCoinCharging;
        public String unsettlementEarning;
    }

    /**
     * 认证信息
     */
    public static class CertificateInfo implements Serializable{
        /**
         * 10 大学老师,11 大学生;12硕士博士,20 美国,21定向,50 英
         */
        public String authType;
        /**
         * "文件路径不能重复
         */
        public String certificateImages;
        /**
         * 0 没认证,1 认证成功
         */
        public int status;
        /**
         * 4000-4999 成功
         * 5000-59999 过往认证信息
         * 6000-6999 没过期的认证
         * 7000-7999 上传失败
         * 9999 认证失败
         */
        public String certificateNo;
        public String auditAt;
        /**
         * 供UI 判断是否修改了 并产生非空文件路径
         */
        public boolean isChanged;
        /**认证类型 only作为 获取名称面板等 ele功能使用,所以vo 中另起定义
         * taticsDocument-演算文件，
         *  universityCourseGrade-课程成绩单  UTUTOR
         *  universityStudentId-学生证
         *   universityTeacherId
         *   masterCertificate-硕士证照/硕士学位证
         *   doctorCertificate-博士证照/博士学位证
         *   masterEnrollment-硕士在读证明
         *   universityEnrollment-本科在读证明
         *   doctorEnrollment-博士在读证明
         *   universityGraduation-大学毕业证明
         *   universityGraduationCertificate 上传毕业证书
         *   universityDegreeCertificate 上传学位证书
         *  offerLetter-录取信
         */
        public WDFlagBean eleAuthType;
    }

    /**
     * Like `ServiceLevelsInfo` and `WalletInfo`, this is a non-static inner class, so each
     * instance holds its enclosing `UserDetailResponse`, and Java serialization writes that
     * enclosing object too.
     */
    public class PresentInfo implements Serializable{
        /**
         * 面板是常量
         */
        public String user;
        /**
         * 线上线下,接受请求为true,反之
         */
        public boolean on;
        /**
         * 是否繁忙
         */
        public boolean busy;//有上课或拨打电话中
        /**
         * 最后在线时间, 不处理就一小时前显示
         */
        public String last;
    }
}
