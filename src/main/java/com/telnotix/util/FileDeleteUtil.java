/*
 * Recurses depth first, and children are always deleted along with their own contents, so
 * deleteSelf affects only the top path. A path that is a plain file is kept unless deleteSelf is
 * true, and the results of delete are not checked.
 */
package com.telnotix.util;

import java.io.File;

/**
 * Deletes what a folder holds, and the folder itself when asked.
 */
public class FileDeleteUtil {

	public static void deleteFolder(String path, boolean deleteSelf) {
		delete(new File(path), deleteSelf);
	}

	private static void delete(File file, boolean deleteSelf) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		if (deleteSelf) {
			file.delete();
		}
	}
}
