/*
 * Holds a time string and a context string that fromJson reads from a JSONObject; there is no
 * toJson.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

public class TelnoTix_KUAIDI {
    private String time;
    private String context;

    /**
     * There is no null check, so a null argument throws NullPointerException at the first
     * optString call.
     */
    public static TelnoTix_KUAIDI fromJson(JSONObject json) {
        TelnoTix_KUAIDI shop = new TelnoTix_KUAIDI();
        shop.time = json.optString("time");
        shop.context = json.optString("context");
        return shop;
    }


    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
