/*
 * Stand-in for RongCloud IM's io.rong.message.ImageMessage (RongCloud IM SDK, not served by any
 * registry): an image message body: thumbnail, local file and, once sent, its remote address; its
 * wire form is the JSON of these and the extra string.
 */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            thumUri = json.has("thumUri") ? Uri.parse(json.getString("thumUri")) : null;
            localUri = json.has("localUri") ? Uri.parse(json.getString("localUri")) : null;
            remoteUri = json.has("remoteUri") ? Uri.parse(json.getString("remoteUri")) : null;
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Here the thumbnail goes out only as its Uri string under "thumUri", while the SDK's
     * ImageMessage sends the thumbnail image itself, Base64-encoded under "content", with the
     * remote address under "imageUri".
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("thumUri", thumUri == null ? null : thumUri.toString());
            json.put("localUri", localUri == null ? null : localUri.toString());
            json.put("remoteUri", remoteUri == null ? null : remoteUri.toString());
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
