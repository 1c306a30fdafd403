package com.calvolio.andr.corelib.entity.response;

/**
 * 版本更新日志
 */
public class UpdateResponse extends WDBaseBeanJava {
}
