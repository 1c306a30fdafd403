/*
 * Response wrapper for a list of expression-practice items. Each item gives a topic, a prompt, an
 * example with its media and two record durations.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class CoExpressionDetailRsp extends WDBaseBeanJava {

    public CoExpressionDetails result;

    public class CoExpressionDetails implements Serializable {
        public List<ExpressionDetail> expressionDetails;
    }

    public class ExpressionDetail implements Serializable {
        public String id;
        public String contentId;
        public String topic; // 主题词
        public String tips; // 问题提示
        public String expressionExample; // 表达示例
        public String media;
        public int afterRecordDu;
        public int beforeRecordDu;

        /**
         * From here down, the fields track playback of the example and of myVoice, the user's
         * recording, together with that recording's duration.
         */
        public boolean isPlaying;
        public String myVoice; // 录音
        public int myVoiceDur;
        public boolean isPlayingMy;
    }
}
