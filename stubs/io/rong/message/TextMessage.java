/*
 * Stand-in for RongCloud IM's io.rong.message.TextMessage (RongCloud IM SDK, not served by any
 * registry): a text message body with an optional extra string; its wire form is the JSON of both.
 */
package io.rong.message;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        TextMessage message = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), TextMessage.class);
        content = message.content;
        extra = message.extra;
    }

    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
