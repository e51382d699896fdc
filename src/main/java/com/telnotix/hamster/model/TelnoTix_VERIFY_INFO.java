/*
 * Holds four text fields (real_id, real_name, bank_card, bank_name) and converts them to and from
 * org.json objects whose keys match the field names, so toJson output read back through fromJson
 * gives the same values.
 */
package com.telnotix.hamster.model;

public class TelnoTix_VERIFY_INFO {
    private String real_id;

    private String bank_name;

    private String real_name;

    private String bank_card;

    public String getBank_card() {
    	return this.bank_card;
    }
    public void setBank_card(String bank_card) {
    	this.bank_card=bank_card;
    }
    
    public String getBank_name() {
    	return this.bank_name;
    }
    public void setBank_name(String bank_name) {
    	this.bank_name=bank_name;
    }
    
    public String getReal_id() {
    	return this.real_id;
    }
    public void setReal_id(String real_id) {
    	this.real_id=real_id;
    }
    
    public String getReal_name() {
    	return this.real_name;
    }
    public void setReal_name(String real_name) {
    	this.real_name=real_name;
    }
    
    public static TelnoTix_VERIFY_INFO fromJson(org.json.JSONObject jsonObject) throws org.json.JSONException {
		// Null input gives null rather than an empty object; missing keys become empty strings
		// through optString, never null.
		if (jsonObject==null) return null;
		TelnoTix_VERIFY_INFO ecjiavi = new TelnoTix_VERIFY_INFO();
		
		ecjiavi.real_id = jsonObject.optString("real_id");
		ecjiavi.real_name = jsonObject.optString("real_name");
		ecjiavi.bank_card = jsonObject.optString("bank_card");
		ecjiavi.bank_name = jsonObject.optString("bank_name");
		return ecjiavi;
	}
	
	public org.json.JSONObject toJson() throws org.json.JSONException {
		org.json.JSONObject jsonObject = new org.json.JSONObject();
		
		// JSONObject.put with a null value drops the key, so fields never set are left out of the
		// output.
		jsonObject.put("real_id", real_id);
		jsonObject.put("real_name", real_name);
		jsonObject.put("bank_card", bank_card);
		jsonObject.put("bank_name", bank_name);
		return jsonObject;
	}
}
