/*
 * Real-name check response; result carries the auth types as one String, and this class does not
 * parse it.
 */
package com.calvolio.andr.corelib.entity.response.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 实名认证
 */
public class UserCertificateResponse extends WDBaseBeanJava {

    public UserCertificate result;

    public static class UserCertificate implements Serializable {
        public String authTypes;
    }
}
