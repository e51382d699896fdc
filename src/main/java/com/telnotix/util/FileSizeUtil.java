/*
 * Sums the lengths of all files under the path by recursion, then divides by 1024 until the value
 * drops below 1024 or reaches GB. The result is printed with two decimals in the US locale, so the
 * separator is always a dot.
 */
package com.telnotix.util;

import java.io.File;
import java.util.Locale;

/**
 * The size of a file or folder for display: "0B", "512B", "1.50KB", "2.00MB", "1.00GB".
 */
public class FileSizeUtil {

	public static String getFormattedFileSize(String path) {
		long size = sizeOf(new File(path));
		if (size < 1024) {
			return size + "B";
		}
		String[] units = {"KB", "MB", "GB"};
		double value = size / 1024.0;
		int unit = 0;
		// For 1572864 bytes: 1536 KB, which is at least 1024, becomes 1.50MB.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f%s", value, units[unit]);
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			// A missing path is neither a folder nor a file and counts as 0, giving "0B".
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}
}
