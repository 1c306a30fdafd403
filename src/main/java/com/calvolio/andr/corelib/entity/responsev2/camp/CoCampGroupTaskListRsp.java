/*
 * Carries a paged list of group tasks. Each ContentBean holds long timing stamps, an integer
 * resourceType, completion statistics and seven SimpleVTO resource view slots that share the same
 * cover and title shape. The note at the end of the class lists the resourceType codes.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 小组任务列表
 */
public class CoCampGroupTaskListRsp extends WDBaseBeanJava implements Serializable {


    public ResultBean result;

    public class ResultBean implements Serializable {
        /**
         * lastPage : 是否是最后一页
         */

        public int totalItemsCount;
        public boolean lastPage;
        public boolean empty;
        public List<ContentBean> items;
    }

    public class ContentBean implements Serializable {

        public long endAtStamp;
        public long publishAtStamp;
        public long createdAtStamp;
        public String id;
        public String campId;
        public String creator;
        public String requirement;
        public String resourceId;
        /**
         * Integer task kind code, as listed in the note at the end of this class.
         */
        public int resourceType;
        public String desc;
        public String duration;
        public CampxTaskStatisticVTO campxTaskStatisticVTO;
        public SimpleVTO resourceExpressionView;
        public SimpleVTO resourceFiveStepView;
        public SimpleVTO resourceDubbingView;
        public SimpleVTO resourceSceneDialogView;
        public SimpleVTO resourceSceneThemeView;
        public SimpleVTO resourceTestView;
        public SimpleVTO resourceMacroListeView;
    }

    public class SimpleVTO implements Serializable {
        public String cover;
        public String titleEle;
        public String mainTitle;
    }

    public class CampxTaskStatisticVTO implements Serializable {

        /**
         * totalNum is a String while completeNum is an int, so totalNum must be parsed before a
         * completion ratio can be computed from the two.
         */
        public String totalNum;
        public int completeNum;
    }

    /**
     * resourceType : 任务类型(1：表现练习 2:FiveStep 3:配音秀 4:情景对话 5:场景主题 6:情景测试)
     */
}
