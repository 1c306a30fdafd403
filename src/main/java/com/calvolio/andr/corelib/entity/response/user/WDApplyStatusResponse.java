package com.calvolio.andr.corelib.entity.response.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 申请状态
 */
public class WDApplyStatusResponse extends WDBaseBeanJava {
}
