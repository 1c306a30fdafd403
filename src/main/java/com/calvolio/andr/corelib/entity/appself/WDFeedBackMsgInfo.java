package com.calvolio.andr.corelib.entity.appself;

/**
 * Content of a feedback answer system message.
 */
public class WDFeedBackMsgInfo {

    public String content;
}
