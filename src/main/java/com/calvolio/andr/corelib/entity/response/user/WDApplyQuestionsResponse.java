package com.calvolio.andr.corelib.entity.response.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 服务等级申请题目: each question with its image and the least answer length in seconds.
 */
public class WDApplyQuestionsResponse extends WDBaseBeanJava {

    public ApplyQuestions result;

    public static class ApplyQuestions implements Serializable {
        public List<QuestionInfo> question;
    }

    public static class QuestionInfo implements Serializable {
        public String id;
        public String image;
        public String question;
        public int duration;
    }
}
