package com.calvolio.andr.corelib.entity.responsev2;

import java.io.Serializable;

/**
 * A media file: its url and, for audio and video, its length in seconds (du).
 */
public class WDMediaBean implements Serializable {

    public String url;

    public int du;
}
