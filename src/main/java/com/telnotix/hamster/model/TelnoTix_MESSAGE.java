/*
 * Holds a message with four string fields and an int id, copied to and from a JSONObject under the
 * same key names by fromJson and toJson.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_MESSAGE {
    private String content;

    private String action;

    private String parameter;

    private String time;

    private int id;
    public static TelnoTix_MESSAGE fromJson(JSONObject json) throws JSONException {
        // Null input gives null rather than a record.
        if (json == null) {
            return null;
        }

        TelnoTix_MESSAGE record = new TelnoTix_MESSAGE();
        record.content = json.optString("content");
        record.action = json.optString("action");
        record.parameter = json.optString("parameter");
        record.time = json.optString("time");
        // optInt returns 0 when id is missing or not a number; a numeric string such as "42" is
        // converted to 42.
        record.id = json.optInt("id");

        return record;
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getParameter() {
        return parameter;
    }

    public String getTime() {
        return time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        json.put("content", content);
        json.put("action", action);
        json.put("parameter", parameter);
        json.put("time", time);
        // id is always written because an int cannot be null, whereas a string field set to null
        // through its setter is dropped from the output.
        json.put("id", id);


        return json;
    }
}
