package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * One item of a post's content: t is its type ("txt", "image" ...), c the text, url the media.
 */
public class WDContentItemsBean implements Serializable {

    public String t;

    public String c;

    public String url;
}
