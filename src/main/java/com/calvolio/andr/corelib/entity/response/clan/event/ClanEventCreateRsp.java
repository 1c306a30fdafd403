package com.calvolio.andr.corelib.entity.response.clan.event;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 创建小组活动
 */
public class ClanEventCreateRsp extends WDBaseBeanJava {
}
