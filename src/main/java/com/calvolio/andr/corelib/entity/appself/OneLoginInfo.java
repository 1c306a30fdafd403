package com.calvolio.andr.corelib.entity.appself;

/**
 * Answer of the one-key login service: the token handed to the backend.
 */
public class OneLoginInfo {

    public String token;
}
