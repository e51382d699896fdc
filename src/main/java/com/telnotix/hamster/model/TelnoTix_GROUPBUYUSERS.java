/*
 * Holds one user record and converts it to and from org.json objects, using the field names as
 * keys. fromJson uses only opt reads, so it does not fail on missing keys. toJson drops any String
 * field that is null.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_GROUPBUYUSERS implements Serializable {

    private int user_id;
    private String user_name;
    private String nick_name;
    private String mobile_phone;
    private String formated_mobile_phone;
    private int is_open_group;
    private String avatar;

    public static TelnoTix_GROUPBUYUSERS fromJson(JSONObject json) throws JSONException {

        // A null input yields null rather than an empty model, so callers must check the result.
        if (json == null) {
            return null;
        }

        TelnoTix_GROUPBUYUSERS model = new TelnoTix_GROUPBUYUSERS();
        // optInt gives 0 for a missing or non-numeric value, so a record without user_id becomes
        // user_id 0.
        model.user_id = json.optInt("user_id");
        // optString gives an empty string for a missing key, so these String fields are never null
        // right after fromJson.
        model.user_name = json.optString("user_name");
        model.nick_name = json.optString("nick_name");
        model.mobile_phone = json.optString("mobile_phone");
        model.formated_mobile_phone = json.optString("formated_mobile_phone");
        model.is_open_group = json.optInt("is_open_group");
        model.avatar = json.optString("avatar");

        return model;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getFormated_mobile_phone() {
        return formated_mobile_phone;
    }

    public int getIs_open_group() {
        return is_open_group;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setFormated_mobile_phone(String formated_mobile_phone) {
        this.formated_mobile_phone = formated_mobile_phone;
    }

    public void setIs_open_group(int is_open_group) {
        this.is_open_group = is_open_group;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    /**
     * A null String field is passed to put, which removes that key. So setting nick_name to null,
     * calling toJson and then fromJson yields nick_name "" rather than null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JSONArray array = new JSONArray();
        json.put("user_id",user_id);
        json.put("user_name",user_name);
        json.put("nick_name",nick_name);
        json.put("mobile_phone",mobile_phone);
        json.put("formated_mobile_phone",formated_mobile_phone);
        json.put("is_open_group",is_open_group);
        json.put("avatar",avatar);
        return json;
    }
}
