/*
 * Response splitting sales trend data into three lists, for soft courses, camps and chat pals.
 * Each list holds per-date SalesTrendItemInfo rows.
 */
package com.calvolio.andr.corelib.entity.response.course.tutorcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

public class SalesTrendRsp extends WDBaseBeanJava {

    public ResultBean result;

    public class ResultBean {
        public List<SalesTrendItemInfo> softCourseProfits;
        public List<SalesTrendItemInfo> campProfits;
        public List<SalesTrendItemInfo> chatPalProfits;
    }

    /**
     * Static, so SaleIncomeTrendRsp can use it as an element type without an enclosing
     * SalesTrendRsp instance.
     */
    public static class SalesTrendItemInfo {
        public String userId;
        public String transDate;
        public int transNum;
        public float transAmount;
    }

}
