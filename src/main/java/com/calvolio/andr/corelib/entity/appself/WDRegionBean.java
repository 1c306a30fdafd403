/*
 * Holds a calling region as four String fields, each with a getter and a setter, and does no
 * checks. Sorting or grouping by index letter depends on character, which callers must fill in.
 */
package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * A country calling region: name, dialling code, abbreviation and the index letter it is listed under.
 */
public class WDRegionBean implements Serializable {

    private String name;

    private String code;

    private String abbreviation;

    /**
     * A String rather than a char, so it may be null, empty or longer than one letter, and code
     * that groups by it has to allow for that.
     */
    private String character;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
