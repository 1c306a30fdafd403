/*
 * Serializable data holder with public fields and no methods, so callers read and write each field
 * directly and nothing checks or converts the values.
 */
package com.calvolio.rongcloud.entity;

import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampGroupTaskListRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissionlRsp;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field, so serializing an instance throws
 * NotSerializableException if any non-null nested object below is of a type that is not
 * Serializable.
 */
public class WDMsgContentCampxInfo implements Serializable {
    public String id;
    public String points;
    public String taskId;
    public String taskType;
    public String resourceType;
    public String resourceId;
    public String image;
    public String name;
    public String note;
    public String content;
    public String creator;
    public String finish;
    public String score;
    public String publishStatus;
    public String publishAt;
    public String endAt;
    public String ceremonyType;
    /**
     * The Stamp-suffixed times are held as long, while publishAt, endAt and createdAt are Strings,
     * so the two kinds cannot be compared without parsing.
     */
    public long ceremonyAtStamp;
    public String ceremonyContent;
    public String ceremonyTemplate;

    public String assistant;
    public String assistantName;
    public String campId;
    public String createdAt;
    public String desc;
    /**
     * Defaults to 0 when never set, the same as the long stamps.
     */
    public int duration;
    public long endAtStamp;
    public String operator;
    public String operatorName;
    public String operatorRole;
    public String requirement;
    public String userId;
    public String userName;
    public String campName;

    public CoCampGroupTaskListRsp.CampxTaskStatisticVTO campxTaskStatisticVTO;
    /**
     * Seven fields share the DetailInfo type, each holding its own reference; any that are never
     * assigned stay null.
     */
    public CoCampMissionlRsp.DetailInfo resourceFiveStepView;
    public CoCampMissionlRsp.DetailInfo resourceMacroListenView;
    public CoCampMissionlRsp.DetailInfo resourceSceneThemeView;
    public CoCampMissionlRsp.DetailInfo resourceExpressionView;
    public CoCampMissionlRsp.DetailInfo resourceDubbingView;
    public CoCampMissionlRsp.DetailInfo resourceTestView;
    public CoCampMissionlRsp.DetailInfo resourceSceneDialogView;
}
