/*
 * Serializable language entry with id, name, extra and display text.
 */
package com.calvolio.andr.corelib.entity.responsev2.wd;

import java.io.Serializable;

public class NativeLanguageBean implements Serializable {

    public String id;
    public String name;
    public String extra;
    public String display;

}
