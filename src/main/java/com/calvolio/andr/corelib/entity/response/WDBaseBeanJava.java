package com.calvolio.andr.corelib.entity.response;

import java.io.Serializable;

/**
 * Common head of every backend answer: code 200 means success, codemsg carries the server's
 * message otherwise. Each subclass declares its own result field, so none is declared here
 * (Gson rejects a field name declared twice in one class hierarchy).
 */
public class WDBaseBeanJava implements Serializable {

    public int code;

    public String codemsg;

    public boolean success;
}
