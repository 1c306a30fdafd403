/*
 * Returns a plain list of CampViewBean entries from CoCampListRsp as its result, with no paging
 * fields.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * 营地客户列表
 */

public class CoCampHotListRsp extends WDBaseBeanJava {

    public List<CoCampListRsp.CampViewBean> result;

}
