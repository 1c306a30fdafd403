package com.calvolio.andr.corelib.entity.db;

/**
 * A service end request that could not be sent: content is its parameters as JSON, sent again
 * on the next start of the main screen.
 */
public class GDServiceEndApiInfo {

    private Long id;

    private String userId;

    private String serviceCode;

    private String content;

    public GDServiceEndApiInfo() {
    }

    public GDServiceEndApiInfo(Long id, String userId, String serviceCode, String content) {
        this.id = id;
        this.userId = userId;
        this.serviceCode = serviceCode;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
