/*
 * Reads streams into byte arrays, writes byte arrays to files under the external storage root, and
 * strips extensions from file names.
 */
package com.galvovex.mobile.common;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具，目录均相对于外部存储根目录
 */
public class FileUtils {

	/**
	 * 读出输入流的全部字节
	 */
	public static byte[] toBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads in 4096-byte chunks until read returns -1 at end of stream; the stream is not
		// closed here, so the caller still owns it.
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * 写文件到 外部存储/dir/fileName，目录不存在时创建
	 * @return 成功或失败
	 */
	public static boolean writeFile(byte[] data, String dir, String fileName) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		// The result of mkdirs is ignored: if the folder cannot be made, the FileOutputStream
		// constructor throws FileNotFoundException, an IOException, and the method returns false.
		folder.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, fileName));
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// out stays null when opening failed, so only an opened stream is closed; a failing
			// close is only logged and does not change the value already returned.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 取不带扩展名的文件名
	 */
	public static String getFileNameNoFormat(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a leading-dot name whole, so ".nomedia" stays ".nomedia"; "a/b/photo.jpg"
		// gives "photo" and "x.tar.gz" gives "x.tar".
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
