/*
 * Wraps one event in the common head; result reuses the list's ClanEventDetail bean.
 */
package com.calvolio.andr.corelib.entity.response.clan.event;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组活动详情
 */
public class ClanEventDetailRsp extends WDBaseBeanJava {

    public ClanEventListRsp.ClanEventDetail result;
}
