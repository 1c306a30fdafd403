package com.calvolio.andr.corelib.entity.appself;

/**
 * A tag as the backend sends it: a coded value (id, display, name) with an extra text; flag marks
 * it selected on screen. Being a WDIdentify, a tag can go where a coded value is expected.
 */
public class WDTagBean extends WDIdentify {

    public String extra;

    public boolean flag;
}
