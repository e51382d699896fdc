/*
 * A single shared instance; the context argument is ignored.
 */
package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent. The served push library (com.umeng.umsdk:push) can't be
 * loaded on this host: its classes fail the JVM's bytecode verification. Push registration is a
 * remote service, so here the app start is only counted.
 */
public class PushAgent {
	private static PushAgent instance;
	private int appStarts;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** Called on each screen's start, as the push service's statistics ask. */
	public void onAppStart() {
		appStarts++;
	}
}
