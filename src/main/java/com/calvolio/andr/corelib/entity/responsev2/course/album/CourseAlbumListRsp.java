/*
 * Response wrapper for a page of course albums. ResultBean carries a full set of page-position
 * fields alongside the item list. Each ItemsBean describes one album with its texts, price,
 * status, counts, creator view, language and tags, and CourseAlbumDetailRsp reuses it for a single
 * album.
 */
package com.calvolio.andr.corelib.entity.responsev2.course.album;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class CourseAlbumListRsp extends WDBaseBeanJava {

    public ResultBean result;

    public class ResultBean implements Serializable {
        /**
         * Typed as Object, so readers get no field structure and must check the type before use.
         */
        public Object context;
        public int nextPageNumber;
        public int pageSize;
        public int pageNumber;
        public int pageStartIndex;
        public int pageEndIndex;
        public int prevPageNumber;
        public int nextPageStartIndex;
        public int prevPageEndIndex;
        public boolean firstPage;
        public boolean lastPage;
        public int firstPageNumber;
        public int lastPageNumber;
        public int totalPageCount;
        public int totalItemsCount;
        public boolean empty;
        public List<ItemsBean> items;
    }

    public class ItemsBean implements Serializable {
        /**
         * Kept apart from the fields below, and defaults to false until other code sets it.
         */
        public boolean isCheck;

        public String valid;
        public String id;
        public String createdAt;
        public String updatedAt;
        public String mainTitle;
        public String showTitle;
        public String about;
        public String cover;
        public String creator;
        public String tribeId;
        /**
         * price is a float here, while SceneCourseBean uses double for its prices.
         */
        public float price;
        public int sourceFrom;
        public String auditStatus;
        public boolean status;
        /**
         * sectionNum and dubbingCount are strings, so arithmetic or numeric sorting on them needs
         * parsing first.
         */
        public String sectionNum;
        public String contentId;
        public String dubbingCount;
        public UserView userBriefView;
        public WDIdentify languageVTO;
        public List<WDTagBean> tags;

        public boolean available;
        public int albumStatus;
        public int subscribeCount;
        public String mainAbout;
        public boolean allowPublish;

        /**
         * Returns languageVTO.id, or an empty string when languageVTO is null. A present
         * languageVTO with a null id still yields null.
         */
        public String getLngId() {
            String lngId = "";
            if (languageVTO != null) {
                lngId = languageVTO.id;
            }
            return lngId;
        }

        /**
         * Applies the same fallback to the display text.
         */
        public String getLngDisplay() {
            String lngDisplay = "";
            if (languageVTO != null) {
                lngDisplay = languageVTO.display;
            }
            return lngDisplay;
        }
    }

    /**
     * Brief creator profile for an album, referenced by ItemsBean.userBriefView.
     */
    public class UserView implements Serializable {
        public String userId;
        public String userNickName;
        public String userAvatar;
    }
}
