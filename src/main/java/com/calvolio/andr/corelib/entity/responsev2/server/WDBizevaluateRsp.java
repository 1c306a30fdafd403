/*
 * Response holding evaluation tags in three lists, fluency, logic and vocabulary, each made of
 * WDFlagBean items under result.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * 评价标签
 */
public class WDBizevaluateRsp extends WDBaseBeanJava {

    public Bizevaluate result;

    public class Bizevaluate {
        public List<WDFlagBean> fluencyTag;
        public List<WDFlagBean> logicTag;
        public List<WDFlagBean> vocabularyTag;
    }

}
