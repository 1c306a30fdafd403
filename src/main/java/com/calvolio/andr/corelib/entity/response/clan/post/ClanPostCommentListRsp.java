/*
 * One page of post comments sits under result.items; each comment carries its author's name and
 * avatar inline rather than a user bean.
 */
package com.calvolio.andr.corelib.entity.response.clan.post;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 小组帖子评论列表
 */
public class ClanPostCommentListRsp extends WDBaseBeanJava {

    public ClanPostCommentPage result;

    public static class ClanPostCommentPage implements Serializable {
        public List<ClanPostComment> items;
    }

    public static class ClanPostComment implements Serializable {
        public String userNickName;
        public String userAvatar;
        public String content;
        /**
         * A primitive long, so it is never null.
         */
        public long createdAtStamp;
    }
}
