/*
 * Holds one learner card's data as plain public fields: user identity, languages, course and
 * resource ids, reward figures and display state. equals and hashCode use only targetId, compareTo
 * uses only is_expired, and toString renders every field as JSON through Gson.
 */
package com.calvolio.andr.corelib.entity.message;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseSectionRsp;

import java.io.Serializable;

public class WDLearnerInfo implements Serializable, Comparable<WDLearnerInfo> {

    /**
     * Sole key for equals and hashCode. Changing it while the object sits in a HashSet, or serves
     * as a HashMap key, leaves it in the wrong bucket.
     */
    public String targetId;//channel

    public String userId;

    public String userNickName;

    public String userAvatar;

    public int creOrderNum;

    //分为免费和付费
    public String creOrderSpend;

    public int buildNo;

    public String nativeLanguage;

    public String learnLanguage;

    public String serveLanguage;

    public String lngLevel;//level

    public String lngLevelId;//levelId

    public String lngLevelDesc;//level desc eg:中级

    public WDIdentify homeCountry;//country

    public String sexCode;

    public String campId;

    public String courseId;

    public String courseType;// 软课：SOFT 软课同LC相同 LC:直播课 SC:场景课 MC：七步微课 CC：一口口语 UC：UK 6M  DC：DCEF

    public String resName;

    public String courseResId;// 课程ID

    public String scnenId;// 场景课:L1L2L3内容

    public String sceneSevenId;// 场景课:七步微课资源ID

    public String fiveStepResId;//直播课

    public String mode;// 直播课： 点赞传mode

    public String buType;

    public int duration;//时长，软课或直播课用课程时长展示

    public long validTime;

    public String reward;// 奖励的Y豆

    public String reward_real;// 实际获得的Y豆

    public int duration_real;// Y豆单位时长

    /**
     * Starts at 60 on every new instance unless assigned.
     */
    public int timeCount = 60;//Y豆计时

    public int channelUserId;// 有些页面用的 没办法

    public boolean canFollow;//是否可以follow

    public String softId;

    public String softType;

    public String softName;

    public String softDesc;

    public String softPdfUrl;

    /*********************伴我学习*******************/
    public boolean isLoading;//进行中 loading 也用于新增卡 展开和收起状态


    public C2courseSevenStepDetailRsp.ContentSceneDialog stepInfo;

    public CourseSectionRsp.SectionBean sectionBean;

    public boolean is_expired;// 是否过期（true 没有老师抢单）和（课程被抢同步到消息页面）

    public boolean is_robbed;// 是否有人抢单

    public boolean campServiceMode;

    public String perMinuteAmount;// 每分钟的Y豆

    public String fromChannel;// N：扫书提问

    public String bookId;

    public String bookName;

    public String quesText;// 提问引导的文字

    public String isRecord;

    public String scanText;// 扫到的段落文字

    @Override
    public int compareTo(WDLearnerInfo another) {
        // Compares the text form of is_expired. "false".compareTo("true") is 'f' minus 't', which
        // is -14, so items with false sort before true ones. Items with the same flag compare as 0
        // whatever else differs.
        return String.valueOf(is_expired).compareTo(String.valueOf(another.is_expired));
    }

    @Override
    public String toString() {
        Gson g = new Gson();
        // A new Gson is built on each call, and nested objects such as homeCountry and stepInfo
        // are written out field by field.
        return g.toJson(this);
    }

    @Override
    public int hashCode() {
        // A null targetId hashes to 0. Objects that are equal are either the same reference or
        // share an equal non-null targetId, so their hashes always match.
        return targetId == null ? 0 : targetId.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;
        WDLearnerInfo info = (WDLearnerInfo) object;
        // A null targetId makes the object equal only to itself, even when the other object's
        // targetId is also null.
        return null != targetId && targetId.equals(info.targetId);
    }
}
