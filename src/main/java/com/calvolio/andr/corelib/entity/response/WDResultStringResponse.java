package com.calvolio.andr.corelib.entity.response;

/**
 * An answer whose result is a plain string (an upload token, a signature ...).
 */
public class WDResultStringResponse extends WDBaseBeanJava {

    public String result;
}
