/*
 * Response whose result is a list of tags, and each tag is a flag bean that also carries a nested
 * list of flag beans.
 */
package com.calvolio.andr.corelib.entity.response.tag;

import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class WDTagTagsResponse extends WDBaseBeanJava {

    public List<TagTags> result;

    /**
     * Each entry in the outer list reuses the flag bean fields and adds the extra list.
     */
    public class TagTags extends WDFlagBean implements Serializable {
        public List<WDFlagBean> extra;
    }
}
