/*
 * One answer to a question, with its content, favor count and favor flag, status, creation
 * timestamp and the author's short profile.
 */
package com.calvolio.andr.corelib.entity.responsev2.wd;

import java.io.Serializable;

public class AnswersBean implements Serializable {

    public String id;
    public String userId;
    public String questionId;
    public String answerContent;
    public int favorCount;
    public boolean favor;
    public String status;
    public long createdAtStamp;
    public SimpleViewVTOBean userSimpleViewVTO;

}
