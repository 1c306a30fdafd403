package com.calvolio.andr.corelib.entity.responsev2.book.test;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class QuizTestDetailRsp extends WDBaseBeanJava implements Serializable {
    public ResultBean result;

    public class ResultBean implements Serializable {
        public String id;
        public String language;
        public String creator;
        public List<QuestionDetailsBean> questionDetails;
    }

    public class QuestionDetailsBean implements Serializable {
        /**
         * The type is set once per group, so every QuestionsBean in this group's questions list
         * shares it.
         */
        public int type; // 1单选 2多选 3判断 4听力排序
        public int num;
        public List<QuestionsBean> questions;
    }

    public class QuestionsBean implements Serializable {
        public int id;
        public int questionTypeId; // 1题库 2书籍
        public String answer;
        public String answerDetail;
        public String analysis;
        public String question;//题目描述
        public String questionTrans;//题目描述翻译
        public int optionType; // 1文字 2 文字+图片
        public boolean isSubmit;
        public int mediaId;
        public AudioSourceBean audioSource;
        public List<OptionDetailsBean> optionDetails;
    }

    public class AudioSourceBean implements Serializable {
        public int id;
        public String name;
        public String url;
        public int du;
        public String ft;
        /**
         * Here du and sz are ints, while the video source in CourseCombinationDetailRsp declares
         * the same names as long and String.
         */
        public int sz;
    }

    public class OptionDetailsBean implements Serializable {
        public String option;
        public String content;
        public boolean rightOption;

        public boolean isSelect;
    }

}
