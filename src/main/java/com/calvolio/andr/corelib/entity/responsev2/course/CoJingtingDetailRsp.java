/*
 * Response wrapper whose result holds an id and content entries typed as
 * CourseAlbumAudioListRsp.ItemsBean. Those entries therefore share fields such as media, duration
 * and text with album audio lists.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;

import java.util.List;

public class CoJingtingDetailRsp extends WDBaseBeanJava {

    public CoJingtingDetail result;

    public class CoJingtingDetail {
        public String id;
        public List<CourseAlbumAudioListRsp.ItemsBean> contentDetails;
    }
}
