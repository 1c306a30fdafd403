/*
 * Holds an id string with two int status codes; no logic.
 */
package com.calvolio.andr.corelib.entity.appself;

public class WDTribeIdBean {

    public String id;

    public int status;

    public int auditStatus;
}
