package com.calvolio.andr.corelib.entity.response.clan.post;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 小组帖子列表: ClanPostListItemBean is one post, also used by the post detail and the group flow.
 */
public class ClanPostListRes extends WDBaseBeanJava {

    public static class ClanPostListItemBean implements Serializable {
        public String id;
        public String tribeId;
        public String userId;
        public String userNickName;
        public String title;
        public String content;
        public long createdAtStamp;
        public int likeNum;
        public boolean liked;
        public int commentNum;
    }
}
