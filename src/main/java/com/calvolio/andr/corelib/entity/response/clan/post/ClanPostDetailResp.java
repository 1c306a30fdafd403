/*
 * Wraps one post in the common head, reusing the list's ClanPostListItemBean as result.
 */
package com.calvolio.andr.corelib.entity.response.clan.post;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组帖子详情
 */
public class ClanPostDetailResp extends WDBaseBeanJava {

    public ClanPostListRes.ClanPostListItemBean result;
}
