/*
 * Carries the tip text for a provider application under result, as a tips string plus a separate
 * content string.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

public class ProviderApplyTipsResponse extends WDBaseBeanJava {

    /**
     * result : {"tips":"啊啊啊啊啊啊啊啊啊啊"}
     */

    public ResultBean result;

    public class ResultBean implements Serializable {
        /**
         * tips : 啊啊啊啊啊啊啊啊啊啊
         */

        public String tips;
        public String content;
    }
}
