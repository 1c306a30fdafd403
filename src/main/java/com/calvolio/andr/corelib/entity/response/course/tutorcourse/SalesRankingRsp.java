package com.calvolio.andr.corelib.entity.response.course.tutorcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 销量排行: per item the number of purchases and the coins it sold for.
 */
public class SalesRankingRsp extends WDBaseBeanJava {

    public SalesRankingInfo result;

    public static class SalesRankingInfo implements Serializable {
        public List<SalesRangkingItemInfo> items;
    }

    public static class SalesRangkingItemInfo implements Serializable {
        public String name;
        public int purchaseNum;
        public float soldCoinTotal;
    }
}
