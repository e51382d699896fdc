/*
 * Holds paging totals read from a JSON object: total, more and count, all as ints. fromJson and
 * toJson use the same three keys, so one converts the other's output back into equal values.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_PAGINATED {
	private int count;
	private int more;
	private int total;
	
	/**
	 * A null input gives null. Each key read with optInt becomes 0 when absent or non-numeric.
	 */
	public static TelnoTix_PAGINATED fromJson(JSONObject json) throws JSONException{
    	
    	if(json==null){
    		return null;
    	}
    	
    	TelnoTix_PAGINATED ecjpaginated = new TelnoTix_PAGINATED();
    	ecjpaginated.total=json.optInt("total");
    	ecjpaginated.more=json.optInt("more");
    	ecjpaginated.count=json.optInt("count");
    	return ecjpaginated;
    	
    }

	public int getCount() {
		return count;
	}

	public int getMore() {
		return more;
	}

	public int getTotal() {
		return total;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMore(int more) {
		this.more = more;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Writes all three ints unconditionally, so the output always has total, more and count, using
	 * 0 for any that were unset.
	 */
	public JSONObject toJson() throws JSONException {
    	JSONObject json = new JSONObject();
    	new JSONArray();
        json.put("total", total);
        json.put("more", more);
        json.put("count", count);
    	return json;
        
    }

	
	
	
}
