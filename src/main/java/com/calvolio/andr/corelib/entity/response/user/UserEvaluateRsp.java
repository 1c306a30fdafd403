package com.calvolio.andr.corelib.entity.response.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 用户评价
 */
public class UserEvaluateRsp extends WDBaseBeanJava {
}
