/*
 * Holds a single private seller_name field and exposes no methods.
 */
package com.telnotix.hamster.model;

public class TelnoTix_FREE_SHIPPING_DATA {

	private String seller_name;

}
