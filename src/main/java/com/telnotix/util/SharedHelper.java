/*
 * The nested classes add no members, so their inherited static getInstance and getOpener return
 * the one UrlRouter instance.
 */
package com.telnotix.util;

/**
 * Holds the app-link router under the names some screens use; both are com.telnotix.util.UrlRouter.
 */
public class SharedHelper {

	public static class UrlRouter extends com.telnotix.util.UrlRouter {
	}

	public static class UrlOpener extends com.telnotix.util.UrlRouter {
	}
}
