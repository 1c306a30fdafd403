package com.calvolio.andr.corelib.entity.appself;

/**
 * Wake-up data of an install link: its business type and the inviter's code.
 */
public class OpenInstallBean {

    public String bizType;

    public String invitationCode;
}
