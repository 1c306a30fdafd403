/*
 * Bundles a ceremony configuration view and a certificate view under result, through DetailInfo.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 兑奖记录
 */

public class CoCampCeremonyConfigDetailRsp extends WDBaseBeanJava implements Serializable {


    public DetailInfo result;

    /**
     * This class is static, unlike its two sibling classes, so it can be created without an
     * enclosing response instance.
     */
    public static class CeremonyConfigViewBean implements Serializable {

        public String campId;
        public String ceremonyType;
        public String ceremonyContent;
        public String ceremonyTemplate;
        public long ceremonyAtStamp;
        public boolean status;
        public long createdAtStamp;
    }

    public class CampxCeremonyCertificateViewBean implements Serializable {

        public int processStatus;
        public String userNickName;
        public String userAvatar;
        public String providerNickName;
        /**
         * userPoints is a String here, not a number.
         */
        public String userPoints;
        public String campName;
        /**
         * The camp opening and ending times are long stamps, while the names and avatars are
         * Strings.
         */
        public long campOpeningAtStamp;
        public long campEndingAtStamp;
    }

    public class DetailInfo implements Serializable {
        public CeremonyConfigViewBean ceremonyConfigView;
        public CampxCeremonyCertificateViewBean campxCeremonyCertificateView;
    }
}
