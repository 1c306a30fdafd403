/*
 * Supplies the tag lists a provider profile can choose from under result, one list of WDTagBean
 * per category, such as education background, language level, student level and teaching
 * experience.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class ProviderExtTagsResponse extends WDBaseBeanJava {


    /**
     * result : {"educationBgTypes":[{}],"languageLevelTypes":[{}],"socialSoftwareTypes":[{}],"studentLevelTypes":[{}],"teachingChannelTypes":[{}],"teachingExperienceTypes":[{}]}
     */

    public ResultBean result;

    /**
     * All six lists share the WDTagBean type, so a single picker or adapter can render any
     * category; the sample payload shows each one as an array of tag objects.
     */
    public class ResultBean implements Serializable {
        /**
         * ext_edu_bg 教育背景
         */
        public List<WDTagBean> educationBgTypes;
        /**
         * ext通用 语言水平
         */
        public List<WDTagBean> languageLevelTypes;
        /**
         * 社交类型
         */
        public List<WDTagBean> socialSoftwareTypes;
        /**
         * ext_student_level 学生水平
         */
        public List<WDTagBean> studentLevelTypes;
        /**
         * ext_teaching_channel 上课渠道
         */
        public List<WDTagBean> teachingChannelTypes;
        /**
         * ext_teaching_experience 教学经验
         */
        public List<WDTagBean> teachingExperienceTypes;

    }
}
