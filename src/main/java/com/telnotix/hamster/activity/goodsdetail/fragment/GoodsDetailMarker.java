/*
 * Declares an empty interface with no methods or constants, usable only as a type tag.
 */
package com.telnotix.hamster.activity.goodsdetail.fragment;

public interface GoodsDetailMarker {
}
