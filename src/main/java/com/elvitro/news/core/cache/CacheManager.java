/*
 * Disk cache of strings and serialized objects, one file per key in an ACache folder under the app
 * cache directory, with one shared instance per directory. Timed strings are stored as plain
 * strings with a prefix holding the save moment and lifetime. getAsString checks and strips that
 * prefix, and deletes the entry once it has expired. Reads and writes are synchronized per
 * instance, and I/O failures are printed and become a null result or a skipped write rather than
 * an exception.
 */
package com.elvitro.news.core.cache;

import android.content.Context;

import com.elvitro.news.util2.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * 磁盘键值缓存（字符串、序列化对象、限时字符串）
 */
public class CacheManager {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Keyed by absolute directory path, so contexts resolving to the same cache directory share
     * one instance.
     */
    private static final HashMap<String, CacheManager> instances = new HashMap<String, CacheManager>();
    private File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        // The mkdirs result is ignored; it is false when the directory already exists.
        cacheDir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    public void put(String key, String value) {
        // value must be non-null; a String argument resolves to this overload rather than the
        // Serializable one.
        write(key, value.getBytes(UTF_8));
    }

    /**
     * 保存限时字符串
     *
     * @param saveTime 保存时间，单位：秒
     */
    public void put(String key, String value, int saveTime) {
        // Example: put("k", "hello", 60) stores the current milliseconds, then "-60 hello".
        put(key, System.currentTimeMillis() + "-" + saveTime + " " + value);
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        String value = new String(data, UTF_8);
        // 限时字符串：“保存时刻(毫秒)-保存秒数 内容”
        if (value.matches("(?s)\\d{13}-\\d+ .*")) {
            int space = value.indexOf(' ');
            long savedAt = Long.parseLong(value.substring(0, 13));
            // Index 13 is the dash, so the seconds run from 14 to the first space; for example,
            // "-60 hello" after the timestamp gives saveTime 60, and the value expires once now
            // exceeds savedAt + 60000 ms, otherwise "hello" is returned.
            long saveTime = Long.parseLong(value.substring(14, space));
            if (System.currentTimeMillis() > savedAt + saveTime * 1000) {
                remove(key);
                return null;
            }
            value = value.substring(space + 1);
        }
        return value;
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            // Any failure, including an unknown class or bytes written by put(String), yields
            // null.
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key.
        return newFile(key).delete();
    }

    private File newFile(String key) {
        // The file name is the key's hashCode, so keys with equal hash codes share one file and
        // overwrite each other.
        return new File(cacheDir, key.hashCode() + "");
    }

    private synchronized void write(String key, byte[] data) {
        FileOutputStream out = null;
        try {
            // Opening without append truncates any existing file for the key.
            out = new FileOutputStream(newFile(key));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(out);
        }
    }

    private synchronized byte[] read(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return FileUtils.readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.close(in);
        }
    }
}
