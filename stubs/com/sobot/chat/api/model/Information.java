/*
 * Stand-in for Sobot customer service's com.sobot.chat.api.model.Information (Sobot SDK, not
 * served by any registry): the user and options a help-center chat opens with.
 */
package com.sobot.chat.api.model;

import java.util.HashSet;
import java.util.Map;

/**
 * Collects the user details and chat options that SobotApi.openSobotHelpCenter takes. Each setter
 * only stores its argument, with no check, and there are no getters, so nothing in this stub reads
 * the values back. openSobotHelpCenter also ignores the object here, so none of these settings has
 * any effect.
 */
public class Information {
    private String app_key;
    private boolean artificialIntelligence;
    private int artificialIntelligenceNum;
    private String face;
    private String groupid;
    private boolean hideMenuLeave;
    private boolean hideMenuSatisfaction;
    private boolean is_Queue_First;
    private Map<String, String> params;
    private String partnerid;
    private String qq;
    private String remark;
    private String robotCode;
    private int service_mode;
    private boolean showCloseBtn;
    private boolean showCloseSatisfaction;
    private boolean showLeftBackPop;
    private boolean showSatisfaction;
    private String transferAction;
    private HashSet<String> transferKeyWord;
    private boolean useRobotVoice;
    private boolean useVoice;
    private String user_emails;
    private String user_name;
    private String user_nick;
    private String user_tels;
    private String visit_title;
    private String visit_url;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setArtificialIntelligence(boolean artificialIntelligence) {
        this.artificialIntelligence = artificialIntelligence;
    }

    public void setArtificialIntelligenceNum(int artificialIntelligenceNum) {
        this.artificialIntelligenceNum = artificialIntelligenceNum;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setHideMenuLeave(boolean hideMenuLeave) {
        this.hideMenuLeave = hideMenuLeave;
    }

    public void setHideMenuSatisfaction(boolean hideMenuSatisfaction) {
        this.hideMenuSatisfaction = hideMenuSatisfaction;
    }

    public void setIs_Queue_First(boolean is_Queue_First) {
        this.is_Queue_First = is_Queue_First;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }

    public void setService_mode(int service_mode) {
        this.service_mode = service_mode;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setShowCloseSatisfaction(boolean showCloseSatisfaction) {
        this.showCloseSatisfaction = showCloseSatisfaction;
    }

    public void setShowLeftBackPop(boolean showLeftBackPop) {
        this.showLeftBackPop = showLeftBackPop;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }

    public void setTransferAction(String transferAction) {
        this.transferAction = transferAction;
    }

    public void setTransferKeyWord(HashSet<String> transferKeyWord) {
        this.transferKeyWord = transferKeyWord;
    }

    public void setUseRobotVoice(boolean useRobotVoice) {
        this.useRobotVoice = useRobotVoice;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setUser_emails(String user_emails) {
        this.user_emails = user_emails;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_tels(String user_tels) {
        this.user_tels = user_tels;
    }

    public void setVisit_title(String visit_title) {
        this.visit_title = visit_title;
    }

    public void setVisit_url(String visit_url) {
        this.visit_url = visit_url;
    }
}
