package com.calvolio.andr.corelib.entity.request;

/**
 * One chat message of a service order as reported to the backend (sent as JSON).
 */
public class ChatOrderMsgRequest {

    private String type;

    private String content;

    private String im_msg_id;

    private String send_time;

    private String send_user_id;

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIm_msg_id(String im_msg_id) {
        this.im_msg_id = im_msg_id;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }
}
