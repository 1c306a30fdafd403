/*
 * The notices of a group as a bare list in result, with no paging fields.
 */
package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * 小组公告列表
 */
public class TribeAnnouncementListRsp extends WDBaseBeanJava {

    public List<TribeAnnouncementDetailRsp.AnnouncementInfo> result;
}
