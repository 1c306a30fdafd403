package com.calvolio.andr.corelib.entity.response.clan.event;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组活动成员
 */
public class ClanEventMembersRsp extends WDBaseBeanJava {
}
