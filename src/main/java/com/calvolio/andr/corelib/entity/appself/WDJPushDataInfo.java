package com.calvolio.andr.corelib.entity.appself;

/**
 * Data of a push message: its type and text.
 */
public class WDJPushDataInfo {

    public String type;

    public String content;
}
