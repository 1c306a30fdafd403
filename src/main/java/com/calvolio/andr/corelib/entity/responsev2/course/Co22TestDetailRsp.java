/*
 * Response wrapper that returns only a test, reusing ContentTest from the step-detail response.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

public class Co22TestDetailRsp extends WDBaseBeanJava {

    public C2courseSevenStepDetailRsp.ContentTest result;

}
