package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 创建小组: the id and the status codes of the new group.
 */
public class TribeCreateRsp extends WDBaseBeanJava {

    public TribeCreateInfo result;

    public static class TribeCreateInfo implements Serializable {
        public String id;
        public int status;
        public int auditStatus;
    }
}
