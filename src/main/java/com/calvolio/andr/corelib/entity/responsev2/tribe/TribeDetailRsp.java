package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class TribeDetailRsp extends WDBaseBeanJava {


    /**
     * result : {"showFun":{},"tribe":{"auditStatus":0,"createdAtStamp":0,"creator":"string","description":"string","fansNum":0,"id":"string","languages":[{"category":"string","cid":0,"code":"string","feature":"string","id":"string","img":"string","name":"string","nativeName":"string"}],"liveness":0,"location":"string","locationLat":"string","locationLon":"string","memberNum":0,"name":"string","officialCertificationType":{},"presentAct":{"dynamicEnable":true,"followed":true,"identities":["string"],"member":true,"pending":true,"tribeId":"string","userId":"string"},"status":0,"tags":[{"category":"string","cid":0,"code":"string","feature":"string","id":"string","img":"string","name":"string"}],"type":{"category":"string","cid":0,"code":"string","feature":"string","id":"string","img":"string","name":"string","nativeName":"string"}}}
     * msg :
     * serviceTime : 0
     */

    public TribeInfo result;


    /**
     * showFun and pendingApplyNum sit beside tribe, not inside it.
     */
    public class TribeInfo {
        public TribeDetailInfo tribe;

        public int pendingApplyNum; // 待审核申请数量

        public ShowFunBean showFun; // 功能开关配置
    }

    /**
     * Shared as the tribe field by every flow bean in TribeFlowRsp, so a change here changes all
     * of them.
     */
    public class TribeDetailInfo implements Serializable {
        /**
         * auditStatus : 0
         * createdAtStamp : 0
         * creator : string
         * description : string
         * fansNum : 0
         * id : string
         * languages : [{"category":"string","cid":0,"code":"string","feature":"string","id":"string","img":"string","name":"string","nativeName":"string"}]
         * liveness : 0
         * location : string
         * locationLat : string
         * locationLon : string
         * memberNum : 0
         * name : string
         * officialCertificationType : {}
         * presentAct : {"dynamicEnable":true,"followed":true,"identities":["string"],"member":true,"pending":true,"tribeId":"string","userId":"string"}
         * status : 0
         * tags : [{"category":"string","cid":0,"code":"string","feature":"string","id":"string","img":"string","name":"string"}]
         * type : {"category":"string","cid":0,"code":"string","feature":"string","id":"string","img":"string","name":"string","nativeName":"string"}
         */

        public int auditStatus; // 审核状态：-1 审核关闭； 0 未审核； 1已审核
        public long createdAtStamp;
        public String creator; // 创建人
        public String description; // 简介
        public int fansNum; // 关注量
        public String id;
        public List<WDIdentify> languages; // 支持的语言

        public int liveness; // 活跃度数值
        public String location; // 位置信息
        /**
         * Both coordinates arrive as strings. Parse them with a guard, since parsing fails on
         * non-numeric input.
         */
        public String locationLat; // 位置纬度
        public String locationLon; // 位置经度
        public int memberNum; // 成员数量
        public String name; // 圈子名称
        /**
         * Declared as Object, and the sample shows only an empty object, so check the runtime type
         * before casting.
         */
        public Object officialCertificationType; // 官方认证信息
        public PresentAct presentAct; // 当前用户在这个圈子的行为
        public int status; // 圈子状态 -1:关闭 0:进行中
        public List<WDTagBean> tags; // 圈子关联的标签

        /**
         * cover and qrCode do not appear in the sample result above.
         */
        public String cover; // 封面
        public String qrCode; // 二维码

        public WDIdentify type; // 圈子类型


    }

    /**
     * If showFun is missing, the TribeInfo field is null, so check it before reading
     * softCourseFun.
     */
    public class ShowFunBean {
        public boolean softCourseFun; // 软课-关注老师tab,专属预览入口
    }

    public class PresentAct implements Serializable {
        /**
         * dynamicEnable : true
         * followed : true
         * identities : ["string"]
         * member : true
         * pending : true
         * tribeId : string
         * userId : string
         */

        public boolean dynamicEnable; // 动态发布开关， 如果没有权限直接不开放入口， 必须要是成员才能发布动态
        public boolean followed; // 关注状态，true：已关注，false： 未关注
        public List<WDIdentify> identities; // 用户分为：普通用户，达人，服务者 ，不同用户对应的功能要做功能限制
        /**
         * Per the dynamicEnable comment, publishing requires membership. member and pending are
         * separate flags, and the sample shows both true at once.
         */
        public boolean member;
        public boolean pending;
        public String tribeId;
        public String userId;


    }
}
