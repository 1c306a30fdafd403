/*
 * Holds a word detail response. result has an id and a list of entries, and each entry pairs the
 * user's recording, an explanation and an image with one word's text, translation and US and UK
 * pronunciation data.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class BookFunWordDetailRsp extends WDBaseBeanJava {

    public BookFunWordDetail result;

    public class BookFunWordDetail implements Serializable {
        /**
         * id : 76cb0d8f2f89d242ba82bffa638050f6
         */

        public String id;
        public List<FunWordDetail> details;
    }

    public class FunWordDetail implements Serializable {
        /**
         * myVoice :
         * myVoiceDur : 0
         * explain :
         */

        public String myVoice;
        public int myVoiceDur;
        public String explain;
        public String image;
        public IndividualWordInfo individualWord;
        /**
         * isPlayingMy does not appear in the sample and starts false.
         */
        public boolean isPlayingMy;
    }

    public class IndividualWordInfo implements Serializable {
        /**
         * id : 76cde2bd4492a5af4ccea7bd67be4bb7
         * content : address
         * transContent :
         * usPhonetic : 美 [ə'dres]
         * ukPhonetic : 英 [ə'dres]
         */

        public String id;
        public String content;
        public String transContent;
        /**
         * The pronunciation fields are kept apart from the phonetic text, which in the sample
         * already carries a label before the bracketed transcription.
         */
        public String usPronun;
        public String usPhonetic;
        public String ukPronun;
        public String ukPhonetic;
    }
}
