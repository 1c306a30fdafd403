package com.calvolio.andr.corelib.entity.share;

import java.io.Serializable;

/**
 * What the share panel shows of the shared thing: id, cover, title, link and its kind
 * ("C_TB" tribe, "C_ZCP" camp ...). Handed over as JSON.
 */
public class WDShareUiInfo implements Serializable {

    public String id;

    public String cover;

    public String title;

    public String url;

    public String type;
}
