package com.calvolio.andr.corelib.entity.share;

import java.io.Serializable;
import java.util.List;

/**
 * What a share inside the app (as a chat message) carries; copied field by field into the
 * message content.
 */
public class WDShareMsgInfo implements Serializable {

    public String type;

    public String tribeId;

    public String resourceId;

    public String pubilshUserId;

    public String cover;

    public String title;

    public String desc;

    public String timeStr;

    public String period;

    public List<String> avatars;

    public String content;

    public String count;

    public WDShareMsgExtraInfo extra;
}
