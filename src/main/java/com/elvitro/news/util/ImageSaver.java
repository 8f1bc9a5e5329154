/*
 * Writes a bitmap as a PNG file into a fixed folder on external storage, but only when storage is
 * mounted and at least freeSdSpaceNeededToCache whole megabytes are free.
 */
package com.elvitro.news.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {
    private static int freeSdSpaceNeededToCache = 1;
    private static int MB = 1024*1024;

    public static void saveBitmap(Bitmap bitmap, String imageName, int imgQuality) {
        // Free space is counted in whole megabytes, so with 1 MB required, 0.9 MB free truncates
        // to 0 and nothing is saved.
        if (freeSdSpaceNeededToCache <= getFreeSpaceMb() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File appDir = new File( "/sdcard/hypers");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File( "/sdcard/hypers/"+imageName);
            try {
                // createNewFile leaves an existing file in place and the stream then overwrites
                // it, so reusing a name replaces the older image.
                file.createNewFile();
                OutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, imgQuality, fOut);
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static int getFreeSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Example: 2560 free blocks of 4096 bytes is 10,485,760 bytes, which divides to 10 MB.
        double sdFreeMB = ((double)stat.getAvailableBlocks() * (double)stat.getBlockSize()) / MB;
        return (int) sdFreeMB;
    }
}
