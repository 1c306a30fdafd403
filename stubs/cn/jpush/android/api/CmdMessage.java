/*
 * Stand-in for JPush's cn.jpush.android.api.CmdMessage (JPush Android SDK, not served by any
 * registry): the result of a command sent to the push service.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
