/*
 * Carries seven string fields and copies them between itself and an org.json JSONObject, using the
 * same key names in both directions. fromJson fills every field through optString, so absent keys
 * become empty strings, and toJson writes all seven keys back. The setters let callers change a
 * field between the two calls.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_KEY {
    private String key;
    private String values;
    private String origin;
    private String openid;
    private String usertype;
    private String gmtime;
    private String sign;

    /**
     * Returns null for a null argument; otherwise every field is set and none is left null.
     */
    public static TelnoTix_KEY fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_KEY record = new TelnoTix_KEY();
        record.key = json.optString("key");
        record.values = json.optString("values");
        record.origin = json.optString("origin");
        record.openid = json.optString("openid");
        record.usertype = json.optString("usertype");
        record.gmtime = json.optString("gmtime");
        record.sign = json.optString("sign");

        return record;
    }
    public String getGmtime() {
        return gmtime;
    }

    public String getKey() {
        return key;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOrigin() {
        return origin;
    }

    public String getSign() {
        return sign;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getValues() {
        return values;
    }

    public void setGmtime(String gmtime) {
        this.gmtime = gmtime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Keys are put in a different sequence from the fields, which does not matter because a
        // JSONObject is looked up by name. A field set to null through its setter is left out,
        // since org.json removes a key whose value is null.
        json.put("key", key);
        json.put("values", values);
        json.put("gmtime", gmtime);
        json.put("openid", openid);
        json.put("origin", origin);
        json.put("sign", sign);
        json.put("usertype", usertype);


        return json;
    }
}
