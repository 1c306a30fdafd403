/*
 * Language list: result is a bare list of WDTagBean with no paging fields.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * 语言列表
 */
public class LanguageResponse extends WDBaseBeanJava {

    public List<WDTagBean> result;
}
