/*
 * Serializable holder of a name, ID and cover string, with no behavior.
 */
package com.calvolio.rongcloud.entity;

import java.io.Serializable;

public class WDMsgExtraCampxInfo implements Serializable {
    public String name;
    public String id;
    public String cover;
}
