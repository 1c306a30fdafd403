/*
 * Models one page of a user's report history: `result` holds page flags, a total count and report
 * items, each with content, an image string, types, a creation time and an int status code. Fields
 * only, with no logic.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * 用户举报详情
 */
public class UserReportHistoryRsp extends WDBaseBeanJava {
    public UserReportHistory result;

    public class UserReportHistory {
        public boolean lastPage;
        public boolean empty;
        public int totalItemsCount;

        public List<ReportHistoryInfo> items;

    }

    public class ReportHistoryInfo {
        public String id;
        public String reportContent;
        public String reportImages;
        public String reportObjectType;
        public String reportViolateType;
        public String createdAt;
        public int status;//8 waiting for process， 10 done


    }

}
