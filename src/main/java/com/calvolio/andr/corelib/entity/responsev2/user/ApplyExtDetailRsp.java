/*
 * Holds the extended profile data returned for a user application: `result` wraps the highest
 * degree, teaching experience, workplace, other languages and certificate images as public fields
 * with no logic.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 用户扩展详情response
 */
public class ApplyExtDetailRsp extends WDBaseBeanJava {
    public ApplyExtDetail result;

    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * `ApplyExtDetailRsp`; `OtherLngInfo` and `CertificateImgInfo` are static and need no
     * enclosing instance.
     */
    public class ApplyExtDetail {
        public WDTagBean highestDegree;
        public WDTagBean teachingExperience;
        public String workingPlace;
        public List<OtherLngInfo> otherLanguage;

        public List<CertificateImgInfo> certificateImgs;
    }

    public static class OtherLngInfo extends WDFlagBean{
        /**匹配日语水平*/
        public WDTagBean extra;

    }

    public static class CertificateImgInfo implements Serializable{
        public String certificateImgUrl;
        public WDIdentify authStatus;
        public String id;
    }

}
