/*
 * Lets a goods page switch its host's title bar between transparent and opaque without knowing the
 * activity class.
 */
package com.telnotix.hamster.activity.goodsdetail.fragment;

/**
 * The screen that hosts a goods page: its title bar follows the page's scrolling.
 */
public interface GoodsDetailHost {
	void setTitleBarTransparent();

	void setTitleBarOpaque();
}
