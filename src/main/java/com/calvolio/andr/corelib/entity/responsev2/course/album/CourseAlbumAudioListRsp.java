/*
 * Response wrapper for a page of album audio entries, with empty, last-page and total-count fields
 * around the item list. ItemsBean is Serializable and is also reused by CoJingtingDetailRsp, while
 * ResultBean is not Serializable.
 */
package com.calvolio.andr.corelib.entity.responsev2.course.album;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class CourseAlbumAudioListRsp extends WDBaseBeanJava {

    public ResultBean result;

    public class ResultBean {
        public boolean empty;
        public boolean lastPage;
        public int totalItemsCount;
        public List<ItemsBean> items;
    }

    public class ItemsBean implements Serializable {
        public String id;
        public String contentId;
        public String type;
        public boolean status;
        /**
         * Timestamps arrive as strings and are not parsed here.
         */
        public String createdAt;
        public String updatedAt;
        public String creator;
        public String mainContent;
        public int duration;
        public String content;
        public String media;
        public int voiceStatus; // 1 录制audition 2 配音
    }
}
