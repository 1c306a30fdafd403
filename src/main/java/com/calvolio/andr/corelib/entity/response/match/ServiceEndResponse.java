/*
 * Holds the end-of-service settlement in result; price is kept as text, so this class does no
 * arithmetic or rounding on it.
 */
package com.calvolio.andr.corelib.entity.response.match;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 服务结束结算: the price and the billed duration.
 */
public class ServiceEndResponse extends WDBaseBeanJava {

    public ServiceEndInfo result;

    public static class ServiceEndInfo implements Serializable {
        public String price;
        public int duration;
    }
}
