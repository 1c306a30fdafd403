/*
 * Serializable pair of lang and level strings, with no logic.
 */
package com.calvolio.andr.corelib.entity.bean;

import java.io.Serializable;

public class UserOption2Lng implements Serializable {

    public String lang;

    public String level;
}
