package com.calvolio.andr.corelib.entity.responsev2;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 敏感词检查
 */
public class SensitiveResponse extends WDBaseBeanJava {
}
