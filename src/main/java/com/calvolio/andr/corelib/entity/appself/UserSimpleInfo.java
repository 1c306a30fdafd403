/*
 * Holds a user's public profile in public fields and reduces its nested option objects to plain id
 * strings through its getters. Sex and the two languages read the id of the matching WDIdentify
 * field, while server language and level read only the first element of serviceLevels. It
 * implements Serializable, so Java serialization succeeds only if every object it holds is
 * serializable too.
 */
package com.calvolio.andr.corelib.entity.appself;

import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;

import java.io.Serializable;
import java.util.List;

public class UserSimpleInfo implements Serializable {

    public String userId;

    public String userAvatar;

    public String userNickName;

    public WDIdentify sex;

    public int points;

    public WDIdentify learningLanguage;

    public WDIdentify nativeLanguage;

    public List<WDIdentify> learningGoals;

    public long lastLoginTimestamp;

    public String signature;

    public long updatedAtStamp;

    public String selfIntroduction;

    public int selfIntroductionDuration;

    public WDIdentify homeCountry;

    public WDTagBean learningLanguageLevel;

    public int creOrderNum;

    public String creOrderSpend;

    public boolean canFollow;

    public boolean isPlaying;

    public List<UserDetailResponse.ServiceLevelsInfo> serviceLevels;

    public List<WDFlagBean> skillTag;

    public UserDetailResponse.PresentInfo present;

    /**
     * Returns "" when sex is null, whereas the language and service getters below return null, so
     * callers must treat the two kinds of missing value differently.
     */
    public String getSexCode() {
        if (sex != null) {
            return sex.id;
        }
        return "";
    }

    public String getOtherLng() {
        if (learningLanguage != null) {
            return learningLanguage.id;
        }
        return null;
    }

    public String getNativeLng() {
        if (nativeLanguage != null) {
            return nativeLanguage.id;
        }
        return null;
    }

    /**
     * Only index 0 is read: with serviceLevels of [null, entry with serviceLan] the result is
     * null, because the first element fails the check and the second is never looked at.
     */
    public String getServerLng() {
        if (serviceLevels != null && serviceLevels.size() > 0 && serviceLevels.get(0) != null && serviceLevels.get(0).serviceLan != null) {
            return serviceLevels.get(0).serviceLan.id;
        }
        return null;
    }

    /**
     * Uses the same first-element rule as getServerLng but tests serviceLevelDefined, so one of
     * the two can be null while the other has a value.
     */
    public String getServerLevel() {
        if (serviceLevels != null && serviceLevels.size() > 0 && serviceLevels.get(0) != null && serviceLevels.get(0).serviceLevelDefined != null) {
            return serviceLevels.get(0).serviceLevelDefined.id;
        }
        return null;
    }
}
