/*
 * Response wrapping the AnswersBean returned for a newly created answer.
 */
package com.calvolio.andr.corelib.entity.responsev2.wd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

public class CreateAnswerRsp extends WDBaseBeanJava {


    public AnswersBean result;

}
