/*
 * Carries one product entry as plain fields, with a getter and setter for each and a pair of
 * converters to and from org.json objects. fromJson builds an instance from a JSONObject. It reads
 * each field with opt* calls, so a missing key falls back to a default instead of throwing. The
 * nested img and country objects are handed to TelnoTix_PHOTO.fromJson and GoodsCountry.fromJson.
 * toJson writes the same key names that fromJson reads, so the output can be fed back into
 * fromJson.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_SIMPLEGOODS_DAREN {
	
	/**
	 * 达人服务及推荐分类下的商品列表模型类
	 * */
	
	private int id;
	private String shop_price;		//商品本店价格
	private String market_price;		//市场售价
	private String name;			//商品名称
	private int goods_id;			//商品id
	/**
	 * Starts as a fresh TelnoTix_PHOTO, so a newly constructed instance writes an "img" object
	 * from toJson. fromJson overwrites it with whatever TelnoTix_PHOTO.fromJson returns.
	 */
	private TelnoTix_PHOTO img = new TelnoTix_PHOTO();		//商品图片
	private String brief;			//商品描述
	private String promote_price;	//优惠价格
	private String activity_type;	//商品活动类型
	/**
	 * Numeric, unlike the other prices. fromJson reads it with optInt, so a payload without
	 * "saving_price" leaves it at 0, while formatted_saving_price holds the text form.
	 */
	private int saving_price;
	private String formatted_saving_price;
	private String dis_commission;
	private String drp_money;
	private String share_url;		//商品分享地址
	private String is_share;
	private String goods_managemode;	//商品的管理模式
	private String sales_volume;			//销量
	private String is_shipping;		//是否为包邮商品
	private String goods_discount;
	private String free_rate;
	/**
	 * Has no default, so it stays null until setCountryBean or fromJson sets it. Its accessors are
	 * named getCountryBean/setCountryBean, but the JSON key is "country".
	 */
	private GoodsCountry country;
	

	
	
	public String getActivity_type() {
		return activity_type;
	}
	public String getBrief() {
		return brief;
	}
	public GoodsCountry getCountryBean() {
		return country;
	}
	public String getDis_commission() {
		return dis_commission;
	}
	public String getDrp_money() {
		return drp_money;
	}
	public String getFormatted_saving_price() {
		return formatted_saving_price;
	}
	public String getFree_rate() {
		return free_rate;
	}
	public String getGoods_discount() {
		return goods_discount;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public String getGoods_managemode() {
		return goods_managemode;
	}
	public int getId() {
		return id;
	}
	public TelnoTix_PHOTO getImg() {
		return img;
	}
	public String getIs_share() {
		return is_share;
	}
	public String getIs_shipping() {
		return is_shipping;
	}
	public String getMarket_price() {
		return market_price;
	}
	public String getName() {
		return name;
	}
	public String getPromote_price() {
		return promote_price;
	}
	public String getSales_volume() {
		return sales_volume;
	}
	public int getSaving_price() {
		return saving_price;
	}
	public String getShare_url() {
		return share_url;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setCountryBean(GoodsCountry country) {
		this.country = country;
	}
	public void setDis_commission(String dis_commission) {
		this.dis_commission = dis_commission;
	}
	public void setDrp_money(String drp_money) {
		this.drp_money = drp_money;
	}
	public void setFormatted_saving_price(String formatted_saving_price) {
		this.formatted_saving_price = formatted_saving_price;
	}
	public void setFree_rate(String free_rate) {
		this.free_rate = free_rate;
	}
	public void setGoods_discount(String goods_discount) {
		this.goods_discount = goods_discount;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_managemode(String goods_managemode) {
		this.goods_managemode = goods_managemode;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}
	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}
	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}
	public void setSales_volume(String sales_volume) {
		this.sales_volume = sales_volume;
	}
	public void setSaving_price(int saving_price) {
		this.saving_price = saving_price;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	
	/***
	 * 转换成JSONObject
	 * @return 
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException{
		// org.json's put removes the key when the value is null, so string fields that were never
		// set are left out of the result rather than written as JSON null.
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonarray = new JSONArray();	
		
		// Int fields are always written. On an instance that was never filled they come out as 0.
		jsonObject.put("id", id);
		jsonObject.put("shop_price", shop_price);
		jsonObject.put("market_price", market_price);
		jsonObject.put("name", name);
		jsonObject.put("goods_id", goods_id);
		// img is null only after setImg(null) or after fromJson got null from
		// TelnoTix_PHOTO.fromJson. In that case the "img" key is omitted rather than failing on
		// img.toJson().
		if(img != null){
			jsonObject.put("img", img.toJson());
		}
		// Unlike img, country has no default, so a freshly constructed instance produces JSON with
		// no "country" key.
		if(country != null){
			jsonObject.put("country", country.toJson());
		}
		jsonObject.put("brief", brief);
		jsonObject.put("promote_price", promote_price);
		jsonObject.put("activity_type", activity_type);
		jsonObject.put("saving_price", saving_price);
		jsonObject.put("formatted_saving_price", formatted_saving_price);
		jsonObject.put("dis_commission", dis_commission);
		jsonObject.put("drp_money", drp_money);
		jsonObject.put("share_url", share_url);
		jsonObject.put("is_share", is_share);
		jsonObject.put("goods_managemode", goods_managemode);
		jsonObject.put("sales_volume", sales_volume);
		jsonObject.put("is_shipping", is_shipping);
		jsonObject.put("free_rate", free_rate);
		jsonObject.put("goods_discount", goods_discount);
		
		return jsonObject;
	}
	
	public static TelnoTix_SIMPLEGOODS_DAREN fromJson(JSONObject jsonObject)
			throws JSONException {

		// A null input returns null instead of throwing, so callers can pass an optJSONObject
		// result straight in.
		if (jsonObject == null) {
			return null;
		}
		TelnoTix_SIMPLEGOODS_DAREN mSIMPLEGOODS_DAREN = new TelnoTix_SIMPLEGOODS_DAREN();
		
		// optInt gives 0 and optString gives an empty string when a key is absent. For example, a
		// payload with no "goods_id" and no "brief" yields goods_id 0 and brief "".
		mSIMPLEGOODS_DAREN.id = jsonObject.optInt("id");
		mSIMPLEGOODS_DAREN.shop_price = jsonObject.optString("shop_price");
		mSIMPLEGOODS_DAREN.market_price = jsonObject.optString("market_price");
		mSIMPLEGOODS_DAREN.name = jsonObject.optString("name");
		mSIMPLEGOODS_DAREN.goods_id = jsonObject.optInt("goods_id");
		// TelnoTix_PHOTO.fromJson gets null when "img" is absent or not an object, so this can
		// replace the default instance; toJson skips the key in that case.
		mSIMPLEGOODS_DAREN.img = TelnoTix_PHOTO.fromJson(jsonObject.optJSONObject("img"));
		mSIMPLEGOODS_DAREN.brief = jsonObject.optString("brief");
		mSIMPLEGOODS_DAREN.promote_price = jsonObject.optString("promote_price");
		mSIMPLEGOODS_DAREN.activity_type = jsonObject.optString("activity_type");
		mSIMPLEGOODS_DAREN.saving_price = jsonObject.optInt("saving_price");
		mSIMPLEGOODS_DAREN.formatted_saving_price = jsonObject.optString("formatted_saving_price");
		mSIMPLEGOODS_DAREN.dis_commission = jsonObject.optString("dis_commission");
		mSIMPLEGOODS_DAREN.drp_money = jsonObject.optString("drp_money");
		mSIMPLEGOODS_DAREN.share_url = jsonObject.optString("share_url");
		mSIMPLEGOODS_DAREN.is_share = jsonObject.optString("is_share");
		mSIMPLEGOODS_DAREN.goods_managemode = jsonObject.optString("goods_managemode");
		mSIMPLEGOODS_DAREN.sales_volume = jsonObject.optString("sales_volume");
		mSIMPLEGOODS_DAREN.is_shipping = jsonObject.optString("is_shipping");
		mSIMPLEGOODS_DAREN.free_rate = jsonObject.optString("free_rate");
		mSIMPLEGOODS_DAREN.goods_discount = jsonObject.optString("goods_discount");
		// optJSONObject yields null when "country" is missing or is not an object, and that null
		// is what GoodsCountry.fromJson receives.
		mSIMPLEGOODS_DAREN.country = GoodsCountry.fromJson(jsonObject.optJSONObject("country"));
		return mSIMPLEGOODS_DAREN;
	}
	
}
