/*
 * Reject-order response whose result type declares no fields, so only the inherited fields can be
 * read.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 拒单
 */
public class ServeRejectOrderResponse extends WDBaseBeanJava {

    public ServeRejectOrder result;

    public static class ServeRejectOrder implements Serializable {
    }
}
