/*
 * Models a menu entry with a name, a url and a list of sub-entries. fromJson builds it from a
 * JSONObject, and toJson turns it back into one by calling toJson on each TelnoTix_SUB_BUTTON in
 * the list.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义菜单数据
 */
public class TelnoTix_MENU_BUTTON {
    private String name;
    private String url;
    private ArrayList<TelnoTix_SUB_BUTTON> sub_button;

    /**
     * The list is created here so that fromJson can append to it and toJson can iterate over it
     * without null checks.
     */
    public TelnoTix_MENU_BUTTON() {
        this.sub_button = new ArrayList<TelnoTix_SUB_BUTTON>();
    }

    public static TelnoTix_MENU_BUTTON fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_MENU_BUTTON record = new TelnoTix_MENU_BUTTON();
        record.name = json.optString("name");
        record.url = json.optString("url");
        // optJSONArray yields null when the key is absent or not an array, which leaves the list
        // empty. An element that is not an object makes getJSONObject throw JSONException.
        JSONArray json_sub_button = json.optJSONArray("sub_button");
        if (json_sub_button != null) {
            for (int i = 0; i < json_sub_button.length(); i++) {
                TelnoTix_SUB_BUTTON recode1 = TelnoTix_SUB_BUTTON.fromJson(json_sub_button.getJSONObject(i));
                record.sub_button.add(recode1);
            }
        }
        return record;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TelnoTix_SUB_BUTTON> getSub_button() {
        return sub_button;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_button(ArrayList<TelnoTix_SUB_BUTTON> sub_button) {
        this.sub_button = sub_button;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        json.put("name", name);
        json.put("url", url);
        for (int i = 0; i < sub_button.size(); i++) {
            jsonArray.put(sub_button.get(i).toJson());
        }
        // sub_button is always written, as an empty array when there are no entries.
        json.put("sub_button", jsonArray);
        return json;
    }

}
