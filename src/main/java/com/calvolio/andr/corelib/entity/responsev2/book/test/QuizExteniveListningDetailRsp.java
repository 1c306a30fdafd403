/*
 * Models a quiz test. The response holds one ResultBean whose questionDetails list groups
 * questions. Each QuestionsBean carries its text, answer, analysis, an optional AudioSourceBean
 * and its OptionDetailsBean choices. The isSubmit and isSelect flags sit on the same beans as the
 * question and option data, so that state lives and is serialized with each instance.
 */
package com.calvolio.andr.corelib.entity.responsev2.book.test;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;

import java.io.Serializable;

public class QuizExteniveListningDetailRsp extends WDBaseBeanJava implements Serializable {
    public ResultBean result;

    public class ResultBean {
        public String id;
        public String title;
        public String subTitle;
        public WDMediaBean audioView;
        public WDMediaBean ukAudioView;
        public WDMediaBean usAudioView;
        public WDMediaBean providerAudioView;
        public String content;
        public String contentTrans;
        public String transContent;
    }
}
