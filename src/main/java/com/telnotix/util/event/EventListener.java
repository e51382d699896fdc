/*
 * A single callback that receives an EventMessage or any of its subclasses.
 */
package com.telnotix.util.event;

/**
 * A screen that handles EventMessage posts.
 */
public interface EventListener {
	void onEvent(EventMessage event);
}
