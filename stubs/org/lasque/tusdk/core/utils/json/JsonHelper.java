/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.utils.json.JsonHelper (TuSDK video effects SDK, not
 * served by any registry): parses JSON text.
 */
package org.lasque.tusdk.core.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /** The object the text holds, or null when it is not a JSON object. */
    public static JSONObject json(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
