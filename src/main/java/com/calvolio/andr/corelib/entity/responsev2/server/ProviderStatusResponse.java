package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reports where the current user stands as a provider applicant. It covers whether an application
 * awaits audit or has been rejected, the count of valid applications, rejectedColdDay, the
 * rejection reason and the latest application record. getServerLevel pulls the first service
 * level's defined id out of the nested level list, so callers do not need null checks of their
 * own.
 */
public class ProviderStatusResponse extends WDBaseBeanJava {


    /**
     * result : {"hasApplyPendingAudit":true,"providerApplyView":{"id":"string","language":"string","rejectReasons":"string","serviceLv":"string","status":0,"userId":"string"}}
     * msg :
     */

    public String msg;
    public ResultBean result;

    public class ResultBean implements Serializable {
        /**
         * hasApplyPendingAudit : true
         * providerApplyView : {"id":"string","language":"string","rejectReasons":"string","serviceLv":"string","status":0,"userId":"string"}
         */

        public boolean hasApplyPendingAudit; //如果服务者申请提交成功后，请求服务者状态接口，返回true，按钮显示审核中
        public ProviderApplyViewBean providerApplyView;
        public String message; // 服务者审核信息，如果有提示，直接在档案页面显示
        public int validApplyTimes; // 服务者当前有效申请次数
        /**
         * true:已被拒绝过,此时弹窗此用户的最后一次申请被拒绝的原因，并且显示返回到服务页面;
         * false:没有被拒绝过，直接申请
         */
        public boolean hasApplyRejected;

        public int rejectedColdDay;

        public WDTagBean rejectReason;

        public List<UserDetailResponse.ServiceLevelsInfo> serviceLevels;

        /**
         * Returns serviceLevelDefined.id of the first serviceLevels entry, or null when the list
         * is null or empty, its first element is null, or that element has no serviceLevelDefined;
         * later entries are never read. Example: if the first level defines id "A" and a second
         * entry follows, the result is "A".
         */
        public String getServerLevel() {
            if (serviceLevels != null && serviceLevels.size() > 0 && serviceLevels.get(0) != null && serviceLevels.get(0).serviceLevelDefined != null) {
                return serviceLevels.get(0).serviceLevelDefined.id;
            }
            return null;
        }

    }

    public class ProviderApplyViewBean implements Serializable {
        /**
         * id : string
         * language : string
         * rejectReasons : string
         * serviceLv : string
         * status : 0
         * userId : string
         */

        public String id;
        public String language;
        public String rejectReasons; //拒绝原因，需要服务器转化，不要直接展示给用户
        public String serviceLv;
        public int status;
        public String userId;
        //此条申请的创建时间，用于创建当前申请状态提示信息：提交于yyyy-MM-dd HH:mm
        public long createdAtStamp;

    }
}
