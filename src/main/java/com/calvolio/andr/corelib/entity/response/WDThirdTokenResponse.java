package com.calvolio.andr.corelib.entity.response;

import java.io.Serializable;

/**
 * The token for the instant message service.
 */
public class WDThirdTokenResponse extends WDBaseBeanJava {

    public ThirdTokenInfo result;

    public static class ThirdTokenInfo implements Serializable {
        public String imToken;
    }
}
