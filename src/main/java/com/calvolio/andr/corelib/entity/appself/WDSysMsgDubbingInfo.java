/*
 * Plain holder of three album strings, with no behaviour.
 */
package com.calvolio.andr.corelib.entity.appself;

public class WDSysMsgDubbingInfo {

    public String albumId;

    public String albumBodyId;

    public String albumMainTitle;
}
