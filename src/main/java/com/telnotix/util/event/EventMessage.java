/*
 * The name and value are set once, by the protected constructor, so instances come only from
 * subclasses or from this package.
 */
package com.telnotix.util.event;

/**
 * An app-wide EventBus message: a name, with a value and a count where the sender gives them.
 */
public class EventMessage {
	private final String message;
	private final String value;
	private int count;

	protected EventMessage(String message, String value) {
		this.message = message;
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public String getValue() {
		return value;
	}

	public int getCount() {
		return count;
	}
}
