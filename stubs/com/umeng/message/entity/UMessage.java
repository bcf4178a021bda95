// Stand-in for Umeng Push's UMessage: one push message as delivered, read from its JSON payload.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    /** What a tap on the notification does: "go_app", "go_url", "go_activity" or "go_custom". */
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    /**
     * @param payload {"body": {"after_open", "url", "activity", "custom"}, "extra": {key: value}}
     */
    public UMessage(JSONObject payload) throws JSONException {
        JSONObject body = payload.getJSONObject("body");
        after_open = body.optString("after_open", "go_app");
        url = body.optString("url", null);
        activity = body.optString("activity", null);
        custom = body.optString("custom", null);
        JSONObject extras = payload.optJSONObject("extra");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
