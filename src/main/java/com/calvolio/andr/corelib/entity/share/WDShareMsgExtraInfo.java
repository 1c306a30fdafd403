package com.calvolio.andr.corelib.entity.share;

import java.io.Serializable;

/**
 * Extra of a shared user card: native, learning and served language codes and the home
 * country's shown name.
 */
public class WDShareMsgExtraInfo implements Serializable {

    public String nativeLng;

    public String learn;

    public String serve;

    public String country;
}
