/*
 * Models a combination (interactive) course. The response holds one ResultBean with the course
 * text, translation, cover, status and video source. An ordered items list holds its units, and
 * titleDTO lists per-language titles. CourseCampDetailRsp reuses ResultBean and ItemsBean for a
 * schedule entry's combination course and teaching units.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class CourseCombinationDetailRsp extends WDBaseBeanJava implements Serializable {
    public ResultBean result;

    public class ResultBean implements Serializable {
        public String id;
        public String language;
        public String forLanguage;
        public String forLevel;
        public String forProviderLevel;
        public String mainTitle;
        public String mainAbout;
        public String content;
        public String contentTrans;
        public String learningTimes;
        public String mediaId;
        public String media;
        public String cover;
        public String status;
        public String auditStatus;
        /**
         * titleMap is an untyped Object, while titleDTO below holds the same kind of data as typed
         * content and language pairs.
         */
        public Object titleMap;
        public VideoSourceBean videoSource;
        public String createdAt;
        public String updatedAt;
        public String creator;
        public String valid;
        public List<TitleDTOBean> titleDTO;
        public List<ItemsBean> items;
    }

    /**
     * sortNum is a String, so ordering items numerically means parsing it, because string order
     * puts "10" before "2".
     */
    public class ItemsBean implements Serializable {
        public String id;
        public String title;
        public String type;
        public String sortNum;
        public String contentId;
        public String sceneId;
        /**
         * isLearned is a per-item progress flag carried with each unit.
         */
        public boolean isLearned;
    }

    public class TitleDTOBean implements Serializable {
        public String content;
        public String language;
    }

    public class VideoSourceBean implements Serializable {
        public String id;
        public String name;
        public String url;
        /**
         * du is a long while sz is a String, which differs from the int fields of the same names
         * in QuizTestDetailRsp's audio source.
         */
        public long du;
        public String ft;
        public String sz;
    }
}
