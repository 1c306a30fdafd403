package com.calvolio.andr.corelib.entity.responsev2.dubbing;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * dubbing detail
 */

public class DubbingDetailRsp extends WDBaseBeanJava {


    /**
     * result : {
     * "id":"test_siteId_1",
     * "userId":"test_userId_1",
     * "contentUrl":"静谧之语音片段1.aac",
     * "contentScore":"95",
     * "contentMarking":"发音标准",
     * "createdAtStamp":1254041236548,
     * "correctionId":"纠音ID",
     * "actionView": {
     * "praised":true,
     * },
     * "userView": {
     * "id":"test_userId_2",
     * "nickname":"魔法学园",
     * "avatar":"魔法学园头像"
     * },
     * <p>
     * "buType":"test_buType_1", // 业务类型
     * "bodyId":"test_bodyId_1", // 业务ID
     * <p>
     * "serveView":{ // 服务方基本信息
     * "id":"xyz0001",
     * "nickname":"tom",
     * "avatar":"xyz00011.jpg",
     * "location": "深圳市",
     * },
     * <p>
     * "correctionView": { // 纠音信息
     * "id": "123456",
     * "dubbingId": "xxxxxxx",
     * "createdAtStamp": 12345678,
     * "userId": "tom",
     * "correctionUrl": "",
     * "correctionContent":"hahahaha",
     * "correctionDuration":20
     * },
     * <p>
     * "correctionId":"", // 存在意味着被纠音
     * <p>
     * "rank":3 // 榜上第几名
     * }
     */

    public DubbingDetail result;

    /**
     * Item shape shared with the page list in DubbingPageRsp. isPlaying, praiseNum and buId do not
     * appear in the sample result above.
     */
    public class DubbingDetail implements Serializable {
        public boolean isPlaying;
        public String id;
        public int praiseNum;
        public String userId;
        public String contentUrl;
        /**
         * The score arrives as a string, as in the sample "95", so parse it before comparing or
         * summing scores.
         */
        public String contentScore; // 口语评测分数
        public String contentMarking; //口语评测文字结果
        public long createdAtStamp;
        /**
         * Per the sample, a present correctionId means the dubbing was corrected. It may come as
         * "" rather than null, so test for both.
         */
        public String correctionId;
        public ActionView actionView;
        public UserSimpleInfo userView;
        public String buId;
        public String buType;
        public String bodyId;
        public int rank;
        public UserSimpleInfo serveView;
        public CorrectionInfo correctionView;
    }

    public class ActionView implements Serializable {
        public boolean praised;
    }

    public class CorrectionInfo implements Serializable {
        public String id;
        public String dubbingId;
        /**
         * This is a String, while DubbingDetail.createdAtStamp is a long and the sample shows a
         * number, so convert before comparing the two.
         */
        public String createdAtStamp;
        public String userId;
        public String correctionUrl;
        public String correctionContent;
        public int correctionDuration;
    }
}
