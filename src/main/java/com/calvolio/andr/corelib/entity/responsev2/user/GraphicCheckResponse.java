package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 图形验证校验
 */
public class GraphicCheckResponse extends WDBaseBeanJava {
}
