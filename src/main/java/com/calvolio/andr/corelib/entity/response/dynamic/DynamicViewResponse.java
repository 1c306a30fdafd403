package com.calvolio.andr.corelib.entity.response.dynamic;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 动态浏览
 */
public class DynamicViewResponse extends WDBaseBeanJava {
}
