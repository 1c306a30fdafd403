package com.calvolio.andr.corelib.entity.appself;

/**
 * One page of the login guide: its background and its text drawable.
 */
public class GuideNewIntroduceInfo {

    public int resourceId;

    public int resource2Id;
}
