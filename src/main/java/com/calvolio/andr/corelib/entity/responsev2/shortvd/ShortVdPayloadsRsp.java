package com.calvolio.andr.corelib.entity.responsev2.shortvd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 短视频附加数据: per video the number of soft courses of its uploader.
 */
public class ShortVdPayloadsRsp extends WDBaseBeanJava {

    public List<ShortVdPayloads> result;

    public static class ShortVdPayloads implements Serializable {
        public String videoId;
        public int userSoftCourseNum;
    }
}
