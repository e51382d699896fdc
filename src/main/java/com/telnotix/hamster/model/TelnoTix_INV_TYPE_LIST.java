/*
 * Holds four string fields and copies them to and from an org.json JSONObject. fromJson reads each
 * key with optString, so a missing key becomes an empty string rather than null. toJson writes the
 * same four keys back, so the two methods round-trip any object that fromJson built.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票属性列表
 */
public class TelnoTix_INV_TYPE_LIST {
    private String id;
    private String value;
    private String label_value;
    private String rate;


    /**
     * A null argument yields null instead of an empty record, so callers must check the result
     * before use.
     */
    public static TelnoTix_INV_TYPE_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_INV_TYPE_LIST record = new TelnoTix_INV_TYPE_LIST();
        record.id = json.optString("id");
        record.value = json.optString("value");
        record.label_value = json.optString("label_value");
        record.rate = json.optString("rate");
        return record;
    }

    public String getId() {
        return id;
    }

    public String getLabel_value() {
        return label_value;
    }

    public String getRate() {
        return rate;
    }

    public String getValue() {
        return value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel_value(String label_value) {
        this.label_value = label_value;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // org.json drops a key whose value is null, so a field cleared through its setter is left
        // out of the output rather than written as null.
        json.put("id", id);
        json.put("value", value);
        json.put("label_value", label_value);
        json.put("rate", rate);


        return json;
    }
}
