/*
 * Response model for a clan's detail. result pairs the clan summary with one page of native
 * members, and each member carries its brief, role fields, counts and a tag set of flags.
 */
package com.calvolio.andr.corelib.entity.response.clan;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class ClanDetailResponse extends WDBaseBeanJava {

    public ClanDetail result;

    /**
     * A non-static inner class, so building it with new needs an enclosing ClanDetailResponse
     * instance. The same holds for ClanMemberList and ClanUserTag, but not for the static
     * MemberClanInfo.
     */
    public class ClanDetail {
        public ClanIndexResponse.ClanSimpleInfo clan;
        public ClanMemberList nativeMembers;//native members
    }

    public class ClanMemberList {
        public int totalItemsCount;
        public boolean lastPage;
        public List<MemberClanInfo> items;
    }

    public static class MemberClanInfo implements Serializable {
        public ClanIndexResponse.MemberInfo brief;
        public String clanId;
        public String nickName;
        public boolean selected;
        public boolean creator;
        public String roleName;
        public String roleId;
        public String defaultKey;
        public int memberDays;
        public int coursePublishNum;
        public int totalCount;
        public ClanUserTag tags;


    }

    public class ClanUserTag implements Serializable {
        public String gcp;
        public boolean nativeSpeaker;
        public String serviceLevel;
        public boolean serviceProvider;
        public boolean creator;

    }


}
