/*
 * Holds one row of the lettered brand list as plain state filled through setters. Nothing here
 * checks that the fields suit the row's type, so a reader must branch on getType before using id,
 * name, logo or list. Fields start as null, 0 or false, so a new row counts as an entry that does
 * not end its group until set otherwise.
 */
package com.telnotix.hamster.model;

import java.util.List;

/**
 * One row of a lettered index (the brand street): type 1 is a group header, 0 an entry (a brand:
 * id, name, logo), 2 the hot block (list). pys is the row's group title; cityBottom marks the last
 * row of a group.
 */
public class City {
	private String id;
	private String name;
	private String logo;
	private String pys;
	private int type;
	private boolean cityBottom;
	private List<HotBrand> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPys() {
		return pys;
	}

	public void setPys(String pys) {
		this.pys = pys;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isCityBottom() {
		return cityBottom;
	}

	public void setCityBottom(boolean cityBottom) {
		this.cityBottom = cityBottom;
	}

	public List<HotBrand> getList() {
		return list;
	}

	public void setList(List<HotBrand> list) {
		this.list = list;
	}
}
