/*
 * Holds five strings of app update data and converts them to and from org.json objects keyed by
 * the field names as spelled, andriod included. fromJson and toJson use the same five keys, so a
 * parsed object written back out keeps all of them.
 */
package com.telnotix.hamster.model;

public class TelnoTix_VERSION_NEW {
    /**
     * Version text is kept as given, with no parsing, so comparing two versions is left to the
     * caller.
     */
    private String app_andriod_version;

    private String app_andriod_download_url;

    private String app_andriod_force_download_url;

    /**
     * Held as a String, not a boolean, so callers decide how to read its text; nothing here checks
     * it.
     */
    private String app_andriod_is_must_update;

    private String app_andriod_desc;

    public String getApp_andriod_desc() {
    	return this.app_andriod_desc;
    }
    public void setApp_andriod_desc(String app_andriod_desc) {
    	this.app_andriod_desc=app_andriod_desc;
    }
    
    public String getApp_andriod_download_url() {
    	return this.app_andriod_download_url;
    }
    public void setApp_andriod_download_url(String app_andriod_download_url) {
    	this.app_andriod_download_url=app_andriod_download_url;
    }
    
    public String getApp_andriod_force_download_url() {
    	return this.app_andriod_force_download_url;
    }
    public void setApp_andriod_force_download_url(String app_andriod_force_download_url) {
    	this.app_andriod_force_download_url=app_andriod_force_download_url;
    }
    
    public String getApp_andriod_is_must_update() {
    	return this.app_andriod_is_must_update;
    }
    public void setApp_andriod_is_must_update(String app_andriod_is_must_update) {
    	this.app_andriod_is_must_update=app_andriod_is_must_update;
    }
    
    public String getApp_andriod_version() {
    	return this.app_andriod_version;
    }
    public void setApp_andriod_version(String app_andriod_version) {
    	this.app_andriod_version=app_andriod_version;
    }
   
    /**
     * Null input returns null; each missing key becomes an empty string through optString, so a
     * parsed object never has null fields.
     */
    public static TelnoTix_VERSION_NEW fromJson(org.json.JSONObject jsonObject) throws org.json.JSONException {
		if (jsonObject==null) return null;
		TelnoTix_VERSION_NEW ecjaversion = new TelnoTix_VERSION_NEW();
		
		ecjaversion.app_andriod_version = jsonObject.optString("app_andriod_version");
		ecjaversion.app_andriod_download_url = jsonObject.optString("app_andriod_download_url");
		ecjaversion.app_andriod_force_download_url = jsonObject.optString("app_andriod_force_download_url");
		ecjaversion.app_andriod_is_must_update = jsonObject.optString("app_andriod_is_must_update");
		ecjaversion.app_andriod_desc = jsonObject.optString("app_andriod_desc");
		return ecjaversion;
	}
	
	/**
	 * Writes each field under its own key; a field left null through the setters is dropped by
	 * put, while one filled by fromJson is written as its string, possibly empty.
	 */
	public org.json.JSONObject toJson() throws org.json.JSONException {
		org.json.JSONObject jsonObject = new org.json.JSONObject();
		
		jsonObject.put("app_andriod_version", app_andriod_version);
		jsonObject.put("app_andriod_download_url", app_andriod_download_url);
		jsonObject.put("app_andriod_force_download_url", app_andriod_force_download_url);
		jsonObject.put("app_andriod_is_must_update", app_andriod_is_must_update);
		jsonObject.put("app_andriod_desc", app_andriod_desc);
		return jsonObject;
	}
}
