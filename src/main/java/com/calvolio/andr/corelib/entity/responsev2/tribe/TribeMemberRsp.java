package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组成员
 */
public class TribeMemberRsp extends WDBaseBeanJava {
}
