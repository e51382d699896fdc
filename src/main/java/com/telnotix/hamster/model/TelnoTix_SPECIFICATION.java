/*
 * Models one product specification: a name, a selection type and an image address, together with
 * the list of its option values. It converts this to and from org.json objects. fromJson builds
 * each option through TelnoTix_SPECIFICATION_VALUE.fromJson and stamps it with this spec's name
 * and attr_type. toJson writes the spec fields plus a "value" array built from each option's own
 * toJson.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_SPECIFICATION {
	
	private String name;
	private String attr_type;   //商品规格属性值类型,1为单选,2为多选
	private String attr_values_img;	//属性值图片地址
	/**
	 * These are the codes attr_type is expected to hold. Both sides are Strings, so compare them
	 * with equals.
	 */
	public static String SINGLE_SELECT = "1";		//单选
	public static String MULTIPLE_SELECT = "2";		//多选
	
	
	public String getAttr_type() {
		return attr_type;
	}
	public String getAttr_values_img() {
		return attr_values_img;
	}
	public String getName() {
		return name;
	}
	public void setAttr_type(String attr_type) {
		this.attr_type = attr_type;
	}
	public void setAttr_values_img(String attr_values_img) {
		this.attr_values_img = attr_values_img;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Public and mutable, it starts empty and fromJson appends to it. It stays empty when the
	 * payload has no "value" array.
	 */
	public ArrayList<TelnoTix_SPECIFICATION_VALUE> value = new ArrayList<TelnoTix_SPECIFICATION_VALUE>();
	
	/***
	 * 转换成JSONObject
	 * @return 
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject jsonObject = new JSONObject();
		JSONArray array = new JSONArray();
		
		jsonObject.put("name", name);
		jsonObject.put("attr_values_img", attr_values_img);
		jsonObject.put("attr_type", attr_type);
		// Options are written in list order. An empty list still produces "value" as an empty
		// array rather than omitting the key.
		for(int i = 0; i < value.size(); i++){
			array.put(value.get(i).toJson());
		}
		jsonObject.put("value", array);
		return jsonObject;
	}
	
	public static TelnoTix_SPECIFICATION fromJson(JSONObject jsonObject)
			throws JSONException {

		if (jsonObject == null) {
			return null;
		}
		TelnoTix_SPECIFICATION mSPECIFICATION = new TelnoTix_SPECIFICATION();
		
		mSPECIFICATION.name = jsonObject.optString("name");
		mSPECIFICATION.attr_type = jsonObject.optString("attr_type");
		mSPECIFICATION.attr_values_img = jsonObject.optString("attr_values_img");
		// optJSONArray returns null when "value" is missing or is not an array. In that case the
		// loop is skipped and the list stays empty.
		JSONArray array = jsonObject.optJSONArray("value");
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, which aborts
				// the whole parse rather than skipping that entry.
				TelnoTix_SPECIFICATION_VALUE mSPECIFICATION_VALUE = TelnoTix_SPECIFICATION_VALUE
						.fromJson(array.getJSONObject(i));
				// Each option gets a copy of its spec's name and attr_type, so an option handled
				// on its own still knows its group and whether that group is single or multiple
				// select.
				mSPECIFICATION_VALUE.setParent_name(jsonObject.optString("name"));
				mSPECIFICATION_VALUE.setParent_attr_type(jsonObject.optString("attr_type"));
				mSPECIFICATION.value.add(mSPECIFICATION_VALUE);
			}
		}
		return mSPECIFICATION;
	}


}
