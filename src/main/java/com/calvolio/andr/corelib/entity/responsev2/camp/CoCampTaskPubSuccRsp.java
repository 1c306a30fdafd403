/*
 * Returns the task record created by a publish request. Ids are ints and times are Strings.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 发布课程返回值
 */

public class CoCampTaskPubSuccRsp extends WDBaseBeanJava implements Serializable {

    public ResultBean result;

    public class ResultBean implements Serializable{

        public int id;
        public int campId;
        public int creator;
        public String requirement;
        public int resourceId;
        // 1 expression(表现练习 2 fiveStep(五步法) 3-talking 配音秀 4-speech 情景对话 5-scene 场景主题 6-PicTheme 情景测试
        public int resourceType;
        public String desc;
        public int duration;
        public String publishAt;
        /**
         * publishStatus is typed Object, so its shape is not fixed here and callers must check its
         * runtime type before use.
         */
        public Object publishStatus;
        public String endAt;
        public String createdAt;
    }



}
