/*
 * There are three ways to build one: a name, a name with a value, or a type with two values and an
 * empty name. Only type has a setter; subscribers read the other fields through getters.
 */
package com.telnotix.util.event;

/**
 * The EventBus message the screens post. It is an EventMessage, so subscribers of EventMessage
 * receive it too; it adds the code, type and price fields some subscribers read.
 */
public class EventMessage2 extends EventMessage {
	private int code;
	private int type;
	private String firstValue;
	private String secondValue;
	private String price;
	private String originalPrice;

	public EventMessage2(String message) {
		this(message, null);
	}

	public EventMessage2(String message, String value) {
		super(message, value);
	}

	/** A typed message with two values (type 1000: a chosen specification's price and market price). */
	public EventMessage2(int type, String firstValue, String secondValue) {
		// Typed messages carry an empty name and a null value, so subscribers tell them apart by
		// getType.
		super("", null);
		this.type = type;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	public int getCode() {
		return code;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFirstValue() {
		return firstValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public String getPrice() {
		return price;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}
}
