package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * A selectable option: flag marks it chosen.
 */
public class WDFlagBean implements Serializable {

    public String id;

    public String display;

    public String name;

    public boolean flag;
}
