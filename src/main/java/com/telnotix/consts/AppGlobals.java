/*
 * Holds app-wide static values: a two-slot location, three default strings and four lists of
 * string-keyed maps, plus a resource lookup that forwards to the passed context.
 */
package com.telnotix.consts;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;

public class AppGlobals {

	public static double[] location = {0, 0};

	public static String[] defaultStrings = new String[]{"", "", ""};
	
	/**
	 * These four lists start as null and must be assigned before use.
	 */
	public static ArrayList<HashMap<String, String>> listItems;
	public static ArrayList<HashMap<String, Boolean>> checkedItems;
	public static ArrayList<HashMap<String, Boolean>> selectedItems;
	public static ArrayList<HashMap<String, Boolean>> enabledItems;
	
	public static Resources getAppResources(Context context) {
		return context.getResources();
	}
	
	public static void registerListener(Listener listener) {}

	
	// Listener
	public interface Listener {
	}

	
}
