/*
 * Returns continuous-invitation data for one camp. The ratio is a double, while the count and the
 * commission amounts arrive as Strings.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 连续邀请的数据
 */

public class CoCampContineCommissionRsp extends WDBaseBeanJava implements Serializable {

    public ResultBean result;

    public class ResultBean {

        public String continueCommissionNum; // 成功邀请人数
        public double continueCommissionRatio; // 比率
        public String continueCommissionTotal; // 总佣金
        public String continueCommissionCamp; // 可领取佣金
        public String campId; // 营地id
    }
}
