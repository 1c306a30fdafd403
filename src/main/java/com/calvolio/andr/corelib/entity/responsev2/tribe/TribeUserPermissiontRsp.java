package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组用户权限
 */
public class TribeUserPermissiontRsp extends WDBaseBeanJava {
}
