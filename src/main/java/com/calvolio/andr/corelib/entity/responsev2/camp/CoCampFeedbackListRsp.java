/*
 * Carries a paged feedback list. Each FeedbackBean stores its images as one JSON array string and
 * exposes them through getImage, which parses that string with Gson on every call.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.utils.WDL;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 学员提交反馈列表
 */
public class CoCampFeedbackListRsp extends WDBaseBeanJava implements Serializable {

    public ResultBean result;

    public class ResultBean {

        public int totalItemsCount;
        public boolean lastPage;
        public boolean empty;
        public List<FeedbackBean> items;
    }

    public class FeedbackBean {
        /**
         * image : 图片路径列表的 JSON 字符串
         */

        public UserSimpleInfo operatorVTO;
        public UserSimpleInfo userBriefViewVTO;
        public String id;
        public String campId;
        public String userId;
        public String content;
        public String image;
        public boolean status;
        public String note;
        public String operator;
        public String operatorRole;
        public String createdAt;
        public long createdAtStamp;

        /**
         * Builds a new list on each call. A null or empty image string, or text that is not valid
         * JSON, yields an empty list. For example, the text ["a.png","b.png"] returns a list of
         * two entries.
         */
        public List<String> getImage() {
            List<String> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(image)) {
                try {
                    // The anonymous TypeToken subclass captures the generic List<String> type,
                    // which a plain class literal cannot express.
                    Type listType = new TypeToken<List<String>>() {
                    }.getType();
                    imageList = new Gson().fromJson(image, listType);
                } catch (JsonSyntaxException e) {
                    WDL.e("", "getImage: ", e);
                }
            }
            return imageList;
        }
    }


}
