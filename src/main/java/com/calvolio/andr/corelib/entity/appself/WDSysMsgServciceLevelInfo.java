package com.calvolio.andr.corelib.entity.appself;

/**
 * Content of a service level system message: the level and, on refusal, the reason.
 */
public class WDSysMsgServciceLevelInfo {

    public String level;

    public String reason;
}
