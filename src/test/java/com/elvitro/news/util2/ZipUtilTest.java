/*
 * Zips one file under a Chinese path, with the entry name encoded in a chosen charset, then unzips
 * it with ZipUtil into the same temporary directory and checks that the file comes back under the
 * same path for both GB2312 and UTF-8 names.
 */
package com.elvitro.news.util2;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** 解压：中文条目名无论按 GB2312 还是 UTF-8 存放，都还原为原来的名字 */
public class ZipUtilTest {

    private static File unzip(String nameCharset) throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "template.zip");
        // The charset given to ZipOutputStream sets how entry names are encoded, so each call
        // writes a differently encoded archive.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), Charset.forName(nameCharset));
        out.putNextEntry(new ZipEntry("模板/正文.html"));
        out.write("<p>正文</p>".getBytes("UTF-8"));
        out.close();
        ZipUtil.unzipFile(zip, dir.getPath());
        // The returned path exists only if ZipUtil decoded the entry name back to the same
        // characters and created its subdirectory.
        return new File(dir, "模板/正文.html");
    }

    @Test
    public void chineseEntryNamesSurviveInBothEncodings() throws Exception {
        assertTrue(unzip("GB2312").isFile());
        assertTrue(unzip("UTF-8").isFile());
    }
}
