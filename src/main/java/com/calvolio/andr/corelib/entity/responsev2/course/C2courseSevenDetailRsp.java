/*
 * Response wrapper for a seven-step scene theme. The result holds the theme's header texts and
 * images plus a list of steps, and each step can embed its step content in the shape defined by
 * C2courseSevenStepDetailRsp. SceneCourseBean also reuses C2courseSeven for the themes in its
 * series.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class C2courseSevenDetailRsp extends WDBaseBeanJava {

    public C2courseSeven result;


    /**
     * This is a non-static inner class, so code outside the outer class can only create it through
     * an instance of C2courseSevenDetailRsp.
     */
    public class C2courseSeven implements Serializable {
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
        public List<SceneThemeDetails> sceneThemeDetails;
    }

    public class SceneThemeDetails implements Serializable {
        public String icon;
        public String id;
        public String title;
        public String about;
        public String detailType;
        public boolean unlocked;
        public boolean finished;
        /**
         * This field has the same type as the result of C2courseSevenStepDetailRsp, so content
         * embedded here and content from that response share one shape.
         */
        public C2courseSevenStepDetailRsp.C2courseSevenStep sevenStepContentDetail;
    }
}
