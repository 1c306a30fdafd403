/*
 * Response wrapper returning a single album, typed as the list response's ItemsBean.
 */
package com.calvolio.andr.corelib.entity.responsev2.course.album;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

public class CourseAlbumDetailRsp extends WDBaseBeanJava {

    public CourseAlbumListRsp.ItemsBean result;

}
