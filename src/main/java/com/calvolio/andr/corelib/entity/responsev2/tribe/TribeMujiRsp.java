/*
 * Lists the items tied to a group's last order under result; each item has a cover, a name, a
 * float price and a sceneNum kept as a string.
 */
package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * 小组上次订单木鸡
 */
public class TribeMujiRsp extends WDBaseBeanJava {

    public ResultBean result;

    public class ResultBean {
        public List<ItemBean> items;
    }

    public class ItemBean {
        public String cover;//封面
        public String name;//木鸡名称
        public float price;//木鸡价格
        public String sceneNum;
    }
}
