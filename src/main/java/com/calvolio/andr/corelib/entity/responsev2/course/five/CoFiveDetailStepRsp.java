/*
 * Response wrapper for a five-step course theme. The result mirrors C2courseSeven's header fields
 * but lists fiveStepDetails, whose entries carry an icon, title, type, and unlock and finish
 * flags.
 */
package com.calvolio.andr.corelib.entity.responsev2.course.five;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class CoFiveDetailStepRsp extends WDBaseBeanJava {

    public CoCourseFiveDetail result;

    public class CoCourseFiveDetail implements Serializable {
        public String id;
        public boolean status;
        public String mainTitle;
        public String detailHeaderImg;
        public String coverPortrait;
        public String cover;
        public String titleEle;
        public String aboutEle;
        public String mainAbout;
        public String creator;
        public boolean callable;
        public List<FiveStepDetail> fiveStepDetails;
    }

    /**
     * Has the same fields as SceneThemeDetails except sevenStepContentDetail, so no step content
     * is embedded here.
     */
    public class FiveStepDetail implements Serializable {
        public String icon;
        public String id;
        public String title;
        public String about;
        public String detailType;
        public boolean unlocked;
        public boolean finished;
    }

}
