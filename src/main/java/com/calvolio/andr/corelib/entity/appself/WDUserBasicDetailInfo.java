/*
 * Extends UserDetailResponse.UserDetailInfo with contact, token and client-state fields, and
 * clearInfo resets a chosen subset of both inherited and own fields.
 */
package com.calvolio.andr.corelib.entity.appself;

import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;

public class WDUserBasicDetailInfo extends UserDetailResponse.UserDetailInfo {

    public String email;

    public String cc;

    public String mobile;

    public String anonymousId;

    // 客户端所选中的语言
    public String currentLanguage;

    public String accessToken;

    public String refreshToken;

    public long tokenExpiresnIn;

    public int leftTimeOfSvr;

    public int needAuthType;

    public boolean allowLoc;

    /**
     * Fields not assigned here keep their values after the call, including refreshToken,
     * tokenExpiresnIn, anonymousId, currentLanguage, needAuthType and allowLoc; leftTimeOfSvr and
     * utype go to 0 and the listed object fields to null.
     */
    public void clearInfo() {
        userId = null;
        userAvatar = null;
        userNickName = null;
        email = null;
        cc = null;
        mobile = null;
        sex = null;
        signature = null;
        learningLanguage = null;
        nativeLanguage = null;
        secNativeLanguage = null;
        learningLanguageLevel = null;
        learningLanguageLevels = null;
        skillTag = null;
        authTypes = null;
        serviceLevels = null;
        tribes = null;
        wallet = null;
        accessToken = null;
        leftTimeOfSvr = 0;
        utype = 0;
    }
}
