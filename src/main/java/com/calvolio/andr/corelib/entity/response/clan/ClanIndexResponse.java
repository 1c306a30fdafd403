package com.calvolio.andr.corelib.entity.response.clan;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 小组首页: the simple group and member beans other group answers reuse.
 */
public class ClanIndexResponse extends WDBaseBeanJava {

    public static class ClanSimpleInfo implements Serializable {
    }

    public static class MemberInfo implements Serializable {
    }
}
