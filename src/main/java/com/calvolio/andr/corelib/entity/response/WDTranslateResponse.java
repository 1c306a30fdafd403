/*
 * The translated text is reached as result.trans_result, a list of pieces in order; each piece's
 * dst holds its text.
 */
package com.calvolio.andr.corelib.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 翻译结果: trans_result holds the translated pieces in order.
 */
public class WDTranslateResponse extends WDBaseBeanJava {

    public TransResult result;

    public static class TransResult implements Serializable {
        public List<TransInfo> trans_result;
    }

    public static class TransInfo implements Serializable {
        public String dst;
    }
}
