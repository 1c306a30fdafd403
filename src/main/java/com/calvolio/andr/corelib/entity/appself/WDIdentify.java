package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * A coded value from the backend (sex, language, country ...): id is the code, display the
 * shown text.
 */
public class WDIdentify implements Serializable {

    public String id;

    public String display;

    public String name;
}
