/*
 * Holds a sentence detail response. result carries an id and a list of sentences, and each
 * sentence has its text, a translation and an audio source.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;

import java.io.Serializable;
import java.util.List;

public class BookJingGenDetailRsp extends WDBaseBeanJava {

    public BookJingGenDetail result;

    public class BookJingGenDetail implements Serializable {
        /**
         * id : 95800a30bffd63bdb2d5004b3eb2f8f5
         */

        public String id;
        public List<JingGenDetails> details;
    }

    public class JingGenDetails implements Serializable {
        /**
         * content : Five of the Top 25 products are mixed with shrimp
         * contentTrans : 前25种食品中的五种都混有虾
         */

        public WDMediaBean audioSource;
        public String content;
        public String contentTrans;
    }
}
