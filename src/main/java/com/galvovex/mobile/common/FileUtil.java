/*
 * Checks whether a path, resolved against the external storage root, names an existing file or
 * directory.
 */
package com.galvovex.mobile.common;

import android.os.Environment;

import java.io.File;

public class FileUtil {

	/**
	 * 文件是否存在，路径相对于外部存储根目录（与FileUtils.writeFile相同）
	 */
	public boolean isFileExist(String path) {
		return new File(Environment.getExternalStorageDirectory(), path).exists();
	}
}
