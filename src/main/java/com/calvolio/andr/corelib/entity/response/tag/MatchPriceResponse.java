/*
 * Wraps a suggested-price result: a service rank identifier plus an enable window, given as long
 * enableFrom and enableTo values, and an enable flag.
 */
package com.calvolio.andr.corelib.entity.response.tag;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 制定指导价
 */

public class MatchPriceResponse extends WDBaseBeanJava {

    public MatchPriceInfo result;

    public class MatchPriceInfo{
        public WDIdentify serviceRankName;
        public EnanbleCgfBean enableCgf;
    }

    public class EnanbleCgfBean{
        public long enableFrom;
        public long enableTo;
        public boolean enable;
    }

}
