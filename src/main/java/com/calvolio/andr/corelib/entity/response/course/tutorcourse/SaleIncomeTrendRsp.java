/*
 * Response whose result is a flat list of the same per-date items that SalesTrendRsp splits by
 * source.
 */
package com.calvolio.andr.corelib.entity.response.course.tutorcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

public class SaleIncomeTrendRsp extends WDBaseBeanJava {

    public List<SalesTrendRsp.SalesTrendItemInfo> result;

}
