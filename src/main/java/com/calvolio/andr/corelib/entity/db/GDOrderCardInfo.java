/*
 * Holds one stored order card in eight fields and offers two constructors: an empty one and one
 * that sets every field in declared order. Each field has a getter and a setter. The boolean
 * getters use a get prefix (getIs_expired, getIs_robbed) instead of is. id is a boxed Long, so it
 * can be null, while send_time is a primitive long and defaults to 0.
 */
package com.calvolio.andr.corelib.entity.db;

/**
 * An order request card received for one login user, kept until it is taken, expires or is
 * robbed; target_id is the order id and send_time the time the card stays valid until.
 */
public class GDOrderCardInfo {

    /**
     * Boxed, so null is a possible value, unlike the other numeric field.
     */
    private Long id;

    private String user_id;

    private String target_id;

    private String content;

    private String service_code;

    /**
     * A primitive long, so an unset value reads back as 0, not null.
     */
    private long send_time;

    private boolean is_expired;

    private boolean is_robbed;

    public GDOrderCardInfo() {
    }

    /**
     * Arguments are positional. Swapping user_id and target_id, both Strings, still compiles and
     * stores them in the wrong fields.
     */
    public GDOrderCardInfo(Long id, String user_id, String target_id, String content,
            String service_code, long send_time, boolean is_expired, boolean is_robbed) {
        this.id = id;
        this.user_id = user_id;
        this.target_id = target_id;
        this.content = content;
        this.service_code = service_code;
        this.send_time = send_time;
        this.is_expired = is_expired;
        this.is_robbed = is_robbed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public boolean getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean getIs_robbed() {
        return is_robbed;
    }

    public void setIs_robbed(boolean is_robbed) {
        this.is_robbed = is_robbed;
    }
}
