/*
 * Holds a paging request or position as two ints, count and page, read from and written to JSON
 * under those keys. fromJson returns null for null input and uses 0 for any absent key. toJson
 * always writes both keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_PAGINATION {
	
    private int count;
    private int page;
    
    public static TelnoTix_PAGINATION fromJson(JSONObject json) throws JSONException{
    	
    	if(json==null){
    		return null;
    	}
    	
    	TelnoTix_PAGINATION ecjpagination = new TelnoTix_PAGINATION();
    	ecjpagination.count=json.optInt("count");
    	ecjpagination.page=json.optInt("page");
    	return ecjpagination;
    	
    }

	public int getCount() {
		return count;
	}

	public int getPage() {
		return page;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPage(int page) {
		this.page = page;
	}

	

	public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
    	new JSONArray();
        json.put("count", count);
        json.put("page", page);
    	return json;
        
    }

}
