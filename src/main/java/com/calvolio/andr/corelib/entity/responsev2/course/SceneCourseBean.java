/*
 * Serializable model of a scene course, used both by the course list and by the course detail
 * responses. It carries texts, prices, purchase and collection flags, the creator, the language,
 * tags, statistics and the series of scene themes. Two getters expose the language id and the
 * language display text.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;

import java.io.Serializable;
import java.util.List;

public class SceneCourseBean implements Serializable {
    public String id;
    public String mainTitle;
    public String mainAbout;
    public String cover;
    public String creator;
    public String tribeId;
    public boolean status;
    public boolean purchased;
    public boolean collected; // 收藏
    public boolean isCheck;
    public double price;
    public double discountPrice;
    public UserSimpleInfo creatorInfo;
    public WDIdentify languageVTO;
    public List<WDTagBean> tags;

    public String titleEle;
    public String aboutEle;
    public String aboutDetail;

    public int btnType; // 0购买，1继续，2复习
    public StasticBean sceneDialogSeriesStastistics;
    public List<DetailSceneSeries> detailSceneDialogSeries;

    /**
     * Returns languageVTO.id, or an empty string when languageVTO is null. A present languageVTO
     * with a null id still yields null.
     */
    public String getLngId() {
        String lngId = "";
        if (languageVTO != null) {
            lngId = languageVTO.id;
        }
        return lngId;
    }

    /**
     * Uses the same pattern for the display text, so the empty string comes back only when
     * languageVTO itself is null.
     */
    public String getLngDisplay() {
        String lngDisplay = "";
        if (languageVTO != null) {
            lngDisplay = languageVTO.display;
        }
        return lngDisplay;
    }


    /**
     * Each series entry pairs a theme id with the full C2courseSeven theme, the same type that
     * C2courseSevenDetailRsp returns.
     */
    public class DetailSceneSeries implements Serializable {
        public String sceneThemeId;
        public String audition; // 试听 对应sceneThemeId为discussId
        public C2courseSevenDetailRsp.C2courseSeven sceneTheme;
    }

    public class StasticBean implements Serializable {
        public String id;
        public int purchaseNum;
        public int learningNum;
    }
}
