/*
 * Holds a recorded voice as five String fields, each with a getter and a setter. Length and size
 * are text as well, so whatever format the caller writes is kept unchanged, and nothing here
 * parses or checks it.
 */
package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * A recorded voice: its local file, its uploaded key, length, size and extension.
 */
public class WDAudioBean implements Serializable {

    /**
     * voiceLocal and voiceRemote are independent. Setting one does not fill in or clear the other.
     */
    private String voiceLocal;

    private String voiceRemote;

    /**
     * Being a String, this must be parsed before any numeric use, and it may be null.
     */
    private String voiceTime;

    private String voiceSize;

    private String voiceExtension;

    public String getVoiceLocal() {
        return voiceLocal;
    }

    public void setVoiceLocal(String voiceLocal) {
        this.voiceLocal = voiceLocal;
    }

    public String getVoiceRemote() {
        return voiceRemote;
    }

    public void setVoiceRemote(String voiceRemote) {
        this.voiceRemote = voiceRemote;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getVoiceSize() {
        return voiceSize;
    }

    public void setVoiceSize(String voiceSize) {
        this.voiceSize = voiceSize;
    }

    public String getVoiceExtension() {
        return voiceExtension;
    }

    public void setVoiceExtension(String voiceExtension) {
        this.voiceExtension = voiceExtension;
    }
}
