/*
 * A brand in the hot block of the brand list: three strings with getters and setters and no
 * parsing of its own, filled by whoever builds City.list.
 */
package com.telnotix.hamster.model;

/**
 * A hot brand shown in the brand index's hot block.
 */
public class HotBrand {
	private String brand_id;
	private String brand_name;
	private String brand_img;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getBrand_img() {
		return brand_img;
	}

	public void setBrand_img(String brand_img) {
		this.brand_img = brand_img;
	}
}
