/*
 * imageRemote can be set and read back. width and height are Strings with only setters, so this
 * class stores them but never reads them back.
 */
package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * An uploaded image: its key and its size.
 */
public class WDImageBean implements Serializable {

    private String imageRemote;

    private String width;

    private String height;

    public String getImageRemote() {
        return imageRemote;
    }

    public void setImageRemote(String imageRemote) {
        this.imageRemote = imageRemote;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
