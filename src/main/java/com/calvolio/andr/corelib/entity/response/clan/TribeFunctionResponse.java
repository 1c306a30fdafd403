/*
 * Response listing tribe permission entries. Each FunctionBean names a function point in fun and
 * flags whether it is held, operable and viewable.
 */
package com.calvolio.andr.corelib.entity.response.clan;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * Note : 部落权限
 */

public class TribeFunctionResponse extends WDBaseBeanJava {

    public List<FunctionBean> result;

    public static class FunctionBean implements Serializable {
        public String fun;
        public boolean has; // 是否有每个权限的功能点
        public boolean canDo; // 是否可以操作权限
        public boolean canView;
    }

}
