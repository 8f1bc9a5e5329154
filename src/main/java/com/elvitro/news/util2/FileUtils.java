/*
 * Reads and writes files in the app's storage. Byte arrays are saved under getFilesDir()/dir/name,
 * streams are copied through one 8 KB buffer helper, and zip archives are unpacked into a folder,
 * skipping entries that would land outside it. It also gives the article template folder and
 * measures and formats folder sizes for display. Failures are logged and returned as false, null
 * or -1 instead of being thrown, except by readStream.
 */
package com.elvitro.news.util2;

import android.content.Context;

import com.elvitro.news.ReaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件读写：文件保存在应用内部存储 getFilesDir()/目录/文件名
 */
public class FileUtils {
	/** 文章模板目录中的正文模板，模板是否已解压以它为准 */
	public static final String TEMPLATE_NAME = "content_template.html";

	/**
	 * 存储位置：应用内部存储（目前只有这一种）
	 */
	public static int getDefaultMode() {
		return 0;
	}

	public static File getCacheFile(Context context, String dir, String name, int mode) {
		// mode is ignored, so the path always resolves under getFilesDir().
		return new File(new File(context.getFilesDir(), dir), name);
	}

	public static boolean isCached(Context context, String dir, String name, int mode) {
		return getCacheFile(context, dir, name, mode).exists();
	}

	public static boolean saveFile(Context context, String dir, String name, byte[] data, int mode) {
		File file = getCacheFile(context, dir, name, mode);
		// If the folder cannot be created, the FileOutputStream below throws and the method
		// returns false.
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * 把流写入文件 getFilesDir()/name
	 * @return 写入的文件，失败时返回null
	 */
	public static File writeFile(String name, InputStream in) {
		// Writes directly in getFilesDir without creating folders, so a name inside a missing
		// subfolder returns null; the input stream is left open for the caller.
		File file = new File(ReaderApplication.getInstance().getFilesDir(), name);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			copy(in, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	/**
	 * 读取文本文件（UTF-8），失败时返回null
	 */
	public static String readFile(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The whole file is read into memory before decoding.
			return new String(readStream(in), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/** 文章模板目录 getFilesDir()/FounderReader/localClientTemplate */
	public static String getTemplateDir() {
		return new File(ReaderApplication.getInstance().getFilesDir(), "FounderReader" + File.separator + "localClientTemplate").getPath();
	}

	/**
	 * 把zip流解压到destDir
	 * @return 解压出的文件数，失败时返回-1
	 */
	public static int unzip(Context context, String destDir, int mode, InputStream in) {
		int count = 0;
		ZipInputStream zin = null;
		try {
			zin = new ZipInputStream(in);
			// The trailing separator stops a sibling such as dest2 from passing the prefix check
			// for dest.
			String targetRoot = new File(destDir).getCanonicalPath() + File.separator;
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				// For example, an entry named ../x resolves outside targetRoot and is skipped
				// below.
				File file = new File(destDir, entry.getName());
				// 跳过解压后会落在目标目录之外的条目
				if (entry.isDirectory() || !file.getCanonicalPath().startsWith(targetRoot)) {
					// Folders come into being only through mkdirs for the files inside them, so
					// empty folders are not extracted.
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					// copy stops at the end of the current entry, because ZipInputStream returns
					// -1 at each entry's end.
					copy(zin, out);
				} finally {
					close(out);
				}
				// Only files are counted, so an archive holding only folders returns 0.
				count++;
			}
			return count;
		} catch (Exception e) {
			e.printStackTrace();
			// Files written before the failure stay on disk.
			return -1;
		} finally {
			close(zin);
		}
	}

	/** 扩展名（不含点），没有时返回空串 */
	public static String getFileExtension(String path) {
		int index = path.lastIndexOf('.');
		// Uses the last dot anywhere in the path, so dir.v2/file gives v2/file.
		return index >= 0 ? path.substring(index + 1) : "";
	}

	public static long getFolderSize(File file) {
		long size = 0;
		// listFiles is null for a plain file or an unreadable folder, which then count as 0 bytes.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	/** 字节数显示为 B、KB、MB、GB（保留两位小数） */
	public static String getFormatSize(double size) {
		String[] units = {"B", "KB", "MB", "GB"};
		int unit = 0;
		// Stops at GB, so larger sizes stay in GB; for example, 2048 GB shows as 2048.00GB.
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		// Bytes show with no decimals: 500 gives 500B, while 1536 becomes 1.5 and shows as 1.50KB.
		return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, RoundingMode.HALF_UP).toPlainString() + units[unit];
	}

	/**
	 * Leaves both streams open; callers close them.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	public static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
