/*
 * Converts one order goods line between JSON and fields, including two lists: its chosen
 * attributes as TelnoTix_GOODS_ATTR and its return marks as plain strings. fromJson fills both
 * lists by appending, and toJson writes them back as arrays alongside the int flags for returns
 * and refunds.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of an order. allow_return, is_return and is_refound are 1 or 0; ret_id is the
 * return request of the line (0 when none); return_mark holds the return's state marks.
 */
public class TelnoTix_ORDER_GOODS_LIST implements Serializable {
	private String goods_id;
	private String name;
	private String goods_number;
	private String rate_price_unit;
	private int alad_is_check_realname;
	private int allow_return;
	private int is_return;
	private int is_refound;
	private int ret_id;
	private TelnoTix_PHOTO img;
	private ArrayList<TelnoTix_GOODS_ATTR> goods_attr = new ArrayList<>();
	/**
	 * Both lists start empty and are never replaced, so a reply without goods_attr or return_mark
	 * leaves them empty, not null.
	 */
	private ArrayList<String> return_mark = new ArrayList<>();

	public static TelnoTix_ORDER_GOODS_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_ORDER_GOODS_LIST goods = new TelnoTix_ORDER_GOODS_LIST();
		goods.goods_id = json.optString("goods_id");
		goods.name = json.optString("name");
		goods.goods_number = json.optString("goods_number");
		goods.rate_price_unit = json.optString("rate_price_unit");
		goods.alad_is_check_realname = json.optInt("alad_is_check_realname");
		goods.allow_return = json.optInt("allow_return");
		goods.is_return = json.optInt("is_return");
		goods.is_refound = json.optInt("is_refound");
		// optInt also gives 0 for a missing or non-numeric ret_id, so those cases read the same as
		// no request.
		goods.ret_id = json.optInt("ret_id");
		goods.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		JSONArray attrs = json.optJSONArray("goods_attr");
		for (int i = 0; attrs != null && i < attrs.length(); i++) {
			goods.goods_attr.add(TelnoTix_GOODS_ATTR.fromJson(attrs.getJSONObject(i)));
		}
		JSONArray marks = json.optJSONArray("return_mark");
		// A missing or non-array return_mark gives no passes; otherwise marks are appended in
		// array order, and a JSONException from getString ends the whole parse rather than
		// skipping that mark.
		for (int i = 0; marks != null && i < marks.length(); i++) {
			goods.return_mark.add(marks.getString(i));
		}
		return goods;
	}

	/**
	 * Every scalar field is written under the key it was read from, and null strings drop their
	 * key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("goods_id", goods_id);
		json.put("name", name);
		json.put("goods_number", goods_number);
		json.put("rate_price_unit", rate_price_unit);
		json.put("alad_is_check_realname", alad_is_check_realname);
		json.put("allow_return", allow_return);
		json.put("is_return", is_return);
		json.put("is_refound", is_refound);
		json.put("ret_id", ret_id);
		if (img != null) {
			// The picture is written as a new object of small, thumb and url, read through
			// TelnoTix_PHOTO's getters, and only when img is not null.
			json.put("img", new JSONObject().put("small", img.getSmall()).put("thumb", img.getThumb()).put("url", img.getUrl()));
		}
		JSONArray attrs = new JSONArray();
		for (TelnoTix_GOODS_ATTR attr : goods_attr) {
			attrs.put(attr.toJson());
		}
		json.put("goods_attr", attrs);
		// new JSONArray copies the strings in list order, so an empty list writes an empty array
		// rather than dropping the key.
		json.put("return_mark", new JSONArray(return_mark));
		return json;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getRate_price_unit() {
		return rate_price_unit;
	}

	public int getAlad_is_check_realname() {
		return alad_is_check_realname;
	}

	public int getAllow_return() {
		return allow_return;
	}

	public int getIs_return() {
		return is_return;
	}

	public int getIs_refound() {
		return is_refound;
	}

	public int getRet_id() {
		return ret_id;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public ArrayList<TelnoTix_GOODS_ATTR> getGoods_attr() {
		return goods_attr;
	}

	public ArrayList<String> getReturn_mark() {
		return return_mark;
	}
}
