/*
 * Callback interface that receives the integer index of a selected item.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

public interface OnIndexSelectedListener {
	public void onIndexSelected(int index);
}
