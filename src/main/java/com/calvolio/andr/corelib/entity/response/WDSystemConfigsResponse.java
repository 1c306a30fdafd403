package com.calvolio.andr.corelib.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 系统配置: each entry is one config id and its value.
 */
public class WDSystemConfigsResponse extends WDBaseBeanJava {

    public List<StemConfigsInfo> result;

    public static class StemConfigsInfo implements Serializable {
        public String id;
        public String value;
    }
}
