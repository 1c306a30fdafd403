/*
 * Response wrapper for step content that combines four parts taken from other responses. These are
 * a test and listening content from C2courseSevenStepDetailRsp, entries typed as CoJingtingDetail,
 * and expression practice from CoExpressionDetailRsp. Each part is a separate field that may be
 * null, so readers check each one before use.
 */
package com.calvolio.andr.corelib.entity.responsev2.course.five;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CoExpressionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CoJingtingDetailRsp;

import java.io.Serializable;

public class CoFiveStepOTRsp extends WDBaseBeanJava {

    public CoFiveStepOT result;

    public class CoFiveStepOT implements Serializable {
        public C2courseSevenStepDetailRsp.ContentTest contentTest;
        public C2courseSevenStepDetailRsp.ContentMacroListening contentMacroListening;
        public CoJingtingDetailRsp.CoJingtingDetail content;
        public CoExpressionDetailRsp.CoExpressionDetails contentExpression;
    }

}
