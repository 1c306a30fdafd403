/*
 * Holds one text value, and the empty constructor leaves it null.
 */
package com.calvolio.andr.corelib.entity.appself;

public class QuizContentBean {
    public String text;//要读的内容

    public QuizContentBean() {
    }
}
