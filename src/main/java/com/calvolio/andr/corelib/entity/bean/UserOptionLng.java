/*
 * Holds lang and level strings next to their WDTagBean objects; not Serializable.
 */
package com.calvolio.andr.corelib.entity.bean;

import com.calvolio.andr.corelib.entity.appself.WDTagBean;

public class UserOptionLng {

    public String lang;

    public String level;

    public WDTagBean lngBean;

    public WDTagBean levelBean;
}
