/*
 * result is a bare list with no paging; both the outer list and each extra list are null when
 * unset, so check both levels.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 业务标签: each group lists its tags in extra.
 */
public class BizTagsRsp extends WDBaseBeanJava {

    public List<TagsBean> result;

    public static class TagsBean implements Serializable {
        public List<WDTagBean> extra;
    }
}
