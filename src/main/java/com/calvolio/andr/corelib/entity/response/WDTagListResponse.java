package com.calvolio.andr.corelib.entity.response;

/**
 * 标签列表
 */
public class WDTagListResponse extends WDBaseBeanJava {
}
