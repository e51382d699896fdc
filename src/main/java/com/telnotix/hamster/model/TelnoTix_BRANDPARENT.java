/*
 * Read-only holder: the four private fields have getters but no setter or parser, so they get
 * values only through reflection, such as a JSON library filling them by name.
 */
package com.telnotix.hamster.model;

/**
 * A row of a lettered brand list: a letter header (info set) or a brand.
 */
public class TelnoTix_BRANDPARENT {
	private String info;
	private String brand_id;
	private String brand_name;
	private String brand_logo;

	public String getInfo() {
		return info;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public String getBrand_logo() {
		return brand_logo;
	}
}
