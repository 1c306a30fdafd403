/*
 * Carries a paged list of group task resources. Each DetailInfo has a cover, titles, a level
 * identifier and an integer resourceType whose meanings are listed in the comment inside
 * DetailInfo.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 所有小组任务
 */
public class CoCampMissionlRsp extends WDBaseBeanJava implements Serializable {

    public ResultBean result;

    public class ResultBean implements Serializable {

        public int totalItemsCount;
        public boolean lastPage;
        public boolean empty;
        public List<DetailInfo> items;
    }

    public class DetailInfo implements Serializable {
        // 五步法(FiveStep) 3-talking 配音秀(DubbingShowView) 4-speech 情景对话(SceneDialogView) 5-scene 场景主题resourceId(SceneThemeView) 6-PicTheme 情景测试(Testview)
        public String id;
        public String cover; //封面图
        public String mainTitle;// 主题名
        public String updatedAt;// 时间
        public String titleEle; // 说明
        public WDIdentify forLevelVTO; // 标签为了获取颜色
        /**
         * Integer resource kind. Its values follow the list at the top of DetailInfo.
         */
        public int resourceType; // 资源类型
        /**
         * updatedAtTimestamp is a long stamp kept alongside the String updatedAt.
         */
        public long updatedAtTimestamp;
    }

}
