/*
 * Extracts each file entry of a zip archive into a target directory, recreating the entry's folder
 * path beneath it. unzipFile opens the archive with ISO-8859-1 entry names, asks buildEntryFile
 * for each entry's destination (which also creates parent folders), skips entries whose resolved
 * path leaves the target root, then copies the bytes.
 */
package com.elvitro.news.util2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class  ZipUtil {
  

    public static int unzipFile(File srcFile, String desZipath) throws IOException
    {
    	// 条目名按 iso-8859-1 读出（标明UTF-8的条目除外），由 buildEntryFile 转为 GB2312
    	ZipFile zipFile = new ZipFile(srcFile, StandardCharsets.ISO_8859_1);
    	Enumeration<? extends ZipEntry> entries = zipFile.entries();
    	final int BUFFER = 1024;
        OutputStream os = null;
        InputStream is = null;
    	int s = 0;
		byte b[] = new byte[BUFFER];
		// The trailing separator stops a target "out" from accepting paths under a sibling "out2".
		String targetRoot = new File(desZipath).getCanonicalPath() + File.separator;
    	while(entries.hasMoreElements()) {
    		ZipEntry entry = entries.nextElement();
    		if (entry.isDirectory()) {
    			continue;
    		} else {
				File entryFile = buildEntryFile(desZipath, entry.getName());
				// 跳过解压后会落在目标目录之外的条目
				if (!entryFile.getCanonicalPath().startsWith(targetRoot)) {
					continue;
				}
				os = new BufferedOutputStream(new FileOutputStream(entryFile));
				is = new BufferedInputStream(zipFile.getInputStream(entry));	
				// Copies in chunks of up to 1024 bytes until read returns -1.
				while((s = is.read(b, 0, BUFFER)) != -1){
					os.write(b, 0, s);		
				}	
				is.close();
				os.close();
			}    		

		}
    	zipFile.close();
    	// Returns 0 whenever it finishes; failures surface only as IOException.
    	return 0;
    } 

	public static File buildEntryFile(String targetPath, String entryName) {
		//存储该文件时，各级目录之间采用'/'号分隔，因此，分拆后存放在这个数组中。
		String[] folders = entryName.split("/");
		File file = new File(targetPath);
		
		// A name of "/" splits to an empty array, so the target directory itself is returned. For
		// "a/b/c.txt", folders is [a, b, c.txt], giving target/a/b/c.txt.
		if(folders.length >= 1) {
			//存储该文件时，前若干级是目录，因此，构造出相应的File对象。
			for(int i = 0; i < folders.length - 1; i ++) {
				String folder = folders[i];	
				try {
					// 从iso-8859-1转化为GB2312（已按UTF-8读出的名字不转）
					if (StandardCharsets.ISO_8859_1.newEncoder().canEncode(folder))
						folder = new String(folder.getBytes("8859_1"), "GB2312");
				} catch (Exception e) {
					// On failure the segment keeps its name as read.
					e.printStackTrace();
				}
				file = new File(file, folder);
			}
			if(!file.exists()) {
				file.mkdirs();
			}
			
			//读取该文件的文件名部分，并做编码转换
			String name = folders[folders.length - 1];
			try {
				// 从iso-8859-1转化为GB2312（已按UTF-8读出的名字不转）
				if (StandardCharsets.ISO_8859_1.newEncoder().canEncode(name))
					name = new String(name.getBytes("8859_1"), "GB2312");
			} catch (Exception e) {
				e.printStackTrace();
			}
			file = new File(file, name);

		}

		return file;	
	}
}
