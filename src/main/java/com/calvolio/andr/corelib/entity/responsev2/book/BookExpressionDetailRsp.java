/*
 * Holds an expression detail response. result carries an id and a list of prompts, and each prompt
 * has a topic, tips, an example, a reference audio and the user's own recording with its duration.
 * The three trailing booleans do not appear in the sample and start false.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;

import java.io.Serializable;
import java.util.List;

public class BookExpressionDetailRsp extends WDBaseBeanJava {

    public BookExpressionDetail result;

    public class BookExpressionDetail implements Serializable {
        /**
         * id : 3f4e8b38f26d01d4b55e6bedf8d44758
         */

        public String id;
        public List<ExpressionDetail> details;
    }

    public class ExpressionDetail implements Serializable {
        /**
         * myVoiceDur : 10
         * tips : 学一些swf
         * topic : 学一些swf
         * expressionExample : 我是小王
         */

        public String myVoice;
        public int myVoiceDur;
        public WDMediaBean audioSource;
        public String tips;
        public String topic;
        public String expressionExample;
        public int beforeRecordDu;
        public int afterRecordDu;

        /**
         * The reference audio and the user's recording each have their own playing flag, so both
         * can be tracked at once.
         */
        public boolean isPlaying;
        public boolean isPlayingMy;
        public boolean hasListen;
    }
}
