/*
 * Static helpers for the Android client: decoding and scaling bitmaps, reading storage block
 * counts into Store objects, checking connectivity and airplane mode, looking up resource IDs by
 * name, formatting times, cleaning strings and asking the server for its type. The scaling path
 * runs getScaleBitmap through getBitmap2, which picks a sample size from the file size, and then
 * through the width and height resizers, each of which recycles the bitmap it is given.
 * SharedPreferences supply the server address under "serverIP" and the upload quality that
 * getBitmapLarge turns into a sample size.
 */
package com.galvovex.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.galvovex.mobile.bean.Screen;
import com.galvovex.mobile.bean.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoHelper {

    //android sdk level
    public static final int SDK_VERSION_CUPCAKE = 3;
    public static final int SDK_VERSION_DONUT = 4;
    public static final int SDK_VERSION_ECLAIR = 7;
    
    //app type
    public static final int APP_LAYOUT_TABLE=0;
    public static final int APP_LAYOUT_LIST=1;
    
    //media type
    public static final int MEDIA_TEXT=0;
    public static final int MEDIA_IMAGE=1;
    public static final int MEDIA_MULTIMEDIA=2;
    
    //host
    public static final int SERVER_TYPE_CAIJI=1;
    public static final String SERVER_CAIJI="caiji";
    public static final int SERVER_TYPE_CAIBIAN=2;
    public static final String SERVER_CAIBIAN="caibian";
    public static final int SERVER_TYPE_XY=3;
    /**
     * Evaluated once when the class loads, from getSDKVersionNumber; it is not final, so any code
     * can overwrite it.
     */
    public static boolean AFTER_ECLAIR = getSDKVersionNumber() >= SDK_VERSION_ECLAIR;
    
    //textflag
    public static final int TEXT_FLAG_COMMON=0;
    public static final int TEXT_FLAG_GROUP_MEMBER=1;
    
    //doc submit status
    public static final int STATUS_DRAFT=0;
    public static final int STATUS_SUBMIT=1;
    //setting photo upload quality
    public static final int PHOTO_UPLOAD_SMALL = 0;
    /**
     * getLargeInSampleSize maps these to sample sizes 8, 4 and 1, and getPhotoUploadQuality falls
     * back to PHOTO_UPLOAD_LARGE when nothing is stored.
     */
    public static final int PHOTO_UPLOAD_MIDDLE = 1;
    public static final int PHOTO_UPLOAD_LARGE = 2;
    /**
     * Both paths serve as file URI prefixes in getAbsolutePathFromNoStandardUri.
     */
    public static final String SDCARD_MNT = "/mnt/sdcard";
    public static final String SDCARD = "/sdcard";
    
   /**
    * <p> get the version number of android</p>
    * @return the sdk version number of android, 3 if it cannot be parsed
    */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is the API level as a string, so "7" parses to 7; a non-numeric
            // value falls back to 3, the Cupcake level.
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 3;
        }
        return sdkVersion;
    }
    /**
     * transform bitmap to stream
     * @param bitmap
     * @return stream
     */
    public static InputStream getInputStream(Bitmap bitmap)
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
        // PNG is lossless, so the quality value 100 has no effect. The whole encoded image is held
        // in memory before the stream is built, and the source bitmap is not recycled.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
        byte[] m = baos.toByteArray();
        InputStream sbs = new ByteArrayInputStream(m);  
    	return sbs;
    }
    /**
     * <p>transform stream to bytes</p>
     * @param inputStream
     * @return byte data
     * @throws Exception
     */
    public static byte[] readStream(InputStream inputStream) throws Exception{  
        // Copies in 512-byte chunks until read returns -1.
        byte[] buffer = new byte[512];  
        int len = -1;  
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();  
        try {  
            while((len = inputStream.read(buffer)) != -1){  
                outSteam.write(buffer, 0, len);  
            }  
            return outSteam.toByteArray();  
        }finally{  
            // Both streams are closed even when read throws, so the caller's stream is consumed
            // and unusable afterwards.
            outSteam.close();  
            inputStream.close();  
        }  
    }
    /**
     * 
     * @param bytes
     * @return pic
     */
    public static Bitmap getPicFromBytes(byte[] bytes, 
            BitmapFactory.Options opts) { 
       // Without braces, the else pairs with the inner if. Null or empty bytes skip both decodes
       // and return null; opts only selects which decode overload is used.
       if (bytes != null && bytes.length > 0) 
        if (opts != null) { 
         return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, 
           opts); 
        } else { 
         return BitmapFactory.decodeByteArray(bytes, 0, bytes.length); 
        } 
       return null; 
    }
    /**
     * @param bitmap
     * @param newWidth
     * @return resized bitmap
     */
    public static Bitmap resizeBitmap(Bitmap bitmap,long newWidth){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 缩放比例  
        float scaleWidth = ((float) newWidth) / width; 
        // Example: 400x300 to width 200 gives an x scale of 0.5 and a height of
        // (int)(0.75*200)=150, so the y scale is 150/300=0.5 and the aspect ratio is kept. The int
        // cast truncates fractional heights.
        int scaleHeight = (int) (((float) height/width) * newWidth); 
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, ((float) scaleHeight) / height);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
        // The source is recycled, so callers must use only the returned bitmap.
        bitmap.recycle();
        return resizeBitmap;
    }
    public static Bitmap resizeBitmapByWidth(Bitmap bitmap,long newWidth){
    	int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 缩放比例  
        float scaleWidth = ((float) newWidth) / width; 
        // Rounds instead of truncating: 300x199 to width 100 gives 66.33, rounded to 66, so the y
        // scale is 66/199.
        float scaleHeight = (float) Math.round(((float) height/width) * newWidth); 
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight/height);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
        // The input is recycled here as well; only the returned bitmap stays valid.
        bitmap.recycle();
        return resizeBitmap;
    }

    public static Bitmap resizeBitmapByHeight(Bitmap bitmap,long newHeight){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width follows from the aspect ratio: 400x300 to height 150 gives round(1.333*150)=200,
        // so both scales are 0.5.
        long newWidth = Math.round(((float) width/height) * newHeight);
        float scaleHeight = ((float) newHeight) / height; 
        float scaleWidth = ((float) newWidth) / width; 
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
        bitmap.recycle();
        return resizeBitmap;
    }
    /**
     * The list must not be empty, because get(0) seeds the maximum; index 0 is compared again in
     * the loop with no effect.
     */
    public static int getMaxHeight(List<Bitmap> imageList){
    	int maxHeight = imageList.get(0).getHeight();
    	for(int i=0;i<imageList.size();i++){
    		if(maxHeight<imageList.get(i).getHeight()){
    			maxHeight = imageList.get(i).getHeight();
    		}
    	}
    	return maxHeight;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap,int newWidth,int newHeight){
    	int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 缩放比例  
        float scaleWidth = ((float) newWidth) / width; 
        float scaleHeight = ((float) newHeight)/height; 
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
        // createBitmap can hand back the source itself when the size does not change, for example
        // 100x50 to 100x50. Recycling it then would invalidate the result, hence the identity
        // check.
        if (resizeBitmap != bitmap) {
            bitmap.recycle();
        }
        return resizeBitmap;
    }

    public static Bitmap getBitmapLarge(Context context, String path, File file, int quality) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // quality is one of the PHOTO_UPLOAD values, usually taken from getPhotoUploadQuality.
        // file must be non-null because its length is read.
        int quality0 = getLargeInSampleSize(file.length(), quality);

        // A sample size of 4 keeps every fourth pixel in each direction, so a 2000x1600 photo
        // decodes to 500x400.
        opts.inSampleSize = quality0;
        Bitmap bitmapSrc = BitmapFactory.decodeFile(path, opts);
        return bitmapSrc;
    }

    private static int getLargeInSampleSize(long fileSize, int quality) {
        int ret = 1;
        // SMALL maps to 8 and MIDDLE to 4. LARGE and any unknown value map to 1, which means full
        // size.
        switch (quality) {
            case PHOTO_UPLOAD_SMALL:
                ret = 8;
                break;
            case PHOTO_UPLOAD_MIDDLE:
                ret = 4;
                break;
            default:
                ret = 1;
                break;
        }
        return ret;
    }

    /**
     * 按文件大小选择采样率解码图片。
     */
    public static Bitmap getBitmap2(Context context, String path) {
        File file = new File(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Files under 100 KB decode at full size, since the first three branches are equal. A 500
        // KB file falls in the under-800 KB branch and gets 6. A missing file has length 0 and
        // takes the first branch, after which decodeFile returns null.
        if (file.length() < 20 * 1024) {// 20k
            opts.inSampleSize = 1;
        } else if (file.length() < 50 * 1024) {// 50k
            opts.inSampleSize = 1;
        } else if (file.length() < 100 * 1024) {// 100k
            opts.inSampleSize = 1;
        } else if (file.length() < 200 * 1024) {// 200k
            opts.inSampleSize = 2;
        } else if (file.length() < 300 * 1024) {// 300k
            opts.inSampleSize = 4;
        } else if (file.length() < 800 * 1024) {// 800k
            opts.inSampleSize = 6;
        } else if (file.length() < 1024 * 1024) {// 1m
            opts.inSampleSize = 8;
        } else {
            opts.inSampleSize = 10;
        }

        Bitmap bitmapSrc = BitmapFactory.decodeFile(path, opts);
        return bitmapSrc;
    }

    public static Bitmap getScaleBitmap(Context context, String path, int screenWitdth) {
        // getBitmap2 returns null for a file it cannot decode, and getWidth would then throw, so
        // path must name a readable image.
        Bitmap bitmap = getBitmap2(context, path);
        // Example with screenWitdth 480: a width above round(432.0)=432 shrinks to 432, and then a
        // height above round(296.64)=297 shrinks to 297. The height test sees the already narrowed
        // bitmap, and both steps keep the aspect ratio.
        if (bitmap.getWidth() > Math.round(screenWitdth * 0.9)) {
            bitmap = resizeBitmapByWidth(bitmap, Math.round(screenWitdth * 0.9));// 横向留出10%的空白;
        }
        if (bitmap.getHeight() > Math.round((screenWitdth * 0.618))) {
            bitmap = resizeBitmapByHeight(bitmap, Math.round(screenWitdth * 0.618));// 纵向留出黄金分割点的空白;
        }
        return bitmap;
    }

    public static Bitmap getScaleBitmap(Bitmap bitmap, int maxSideLengh) {

        if (bitmap != null) {
            // Width takes priority; height is tested only when the width already fits. A null
            // bitmap is returned unchanged.
            if (bitmap.getWidth() > maxSideLengh) {
                bitmap = resizeBitmapByWidth(bitmap, maxSideLengh);
            } else if (bitmap.getHeight() > maxSideLengh) {
                bitmap = resizeBitmapByHeight(bitmap, maxSideLengh);
            }
        }
        return bitmap;

    }
    
    
    public void bitmapRecycle(Bitmap bitmap){
        // Bitmaps that are already recycled are skipped.
        if(!bitmap.isRecycled())
            bitmap.recycle();
    }
    
    /**
     * <p>Delete file from memory</p>
     * @param filePath 
     */
    public static void delete(String filePath){
        File file = new File(filePath);
        // A missing file is ignored, and the boolean returned by File.delete is discarded, so
        // callers cannot tell whether the file was removed.
        if(file!=null&&file.exists()){
            file.delete();
        }
    }
    /**
     * 
     * 功能：判断sdcard是否已经装载
     * @return boolean
     */
    public static boolean isSDMounted() {
        // Only a read-write mount counts, because a read-only card reports MEDIA_MOUNTED_READ_ONLY
        // instead.
        return Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 功能：getSDcard stroe
     * @return Store
     */
    public static Store getSDCardStore() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        // StatFs reports blocks, not bytes. The Store keeps the raw counts, so byte sizes are
        // blockSize times a count; for example, 4096-byte blocks and 1000 available blocks are
        // logged as 4000 KB free.
        StatFs statFs = new StatFs(sdcard);
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();

        Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
            + blockSize * blockCount / 1024 + "KB");
        Log.d("", "可用的block数目：:" + availableBlocks + ",剩余空间:" + availableBlocks
            * blockSize / 1024 + "KB");
        Store store = new Store();
        store.setBlockSize(blockSize);
        store.setTotalBlockCount(blockCount);
        store.setAvailBlockCount(availableBlocks);
        return store;
    }
    
    /**
     * 功能：getSystem stroe
     * @return Store
     */
    public static Store getSystemStore() {
        // Uses the same block accounting as getSDCardStore, applied to the system partition that
        // getRootDirectory returns.
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        Log.d("", "block大小:" + blockSize + ",block数目:" + totalBlocks + ",总大小:"
            + blockSize * totalBlocks / 1024 + "KB");
        Log.d("", "可用的block数目：:" + availableBlocks + ",可用大小:" + availableBlocks
            * blockSize / 1024 + "KB");
        Store store = new Store();
        store.setBlockSize(blockSize);
        store.setTotalBlockCount(totalBlocks);
        store.setAvailBlockCount(availableBlocks);
        return store;
    }

    
    /**
     * 功能：上稿
     * @return int
     */
    public static int docSubmit(Set<Integer> set){
        int result = 0;
        return result;
    }
    
    /**
     * 根据时间生成文件名(表示到当前毫秒数)
     * @return String
     */
    public static String getFileName(){
        // Hyphens and underscores stand in for colons and spaces so the result can be used as a
        // file name. SS prints milliseconds with at least two digits, so 5 ms becomes 05 and 123
        // ms stays 123. Two calls within the same millisecond return the same name.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS");
        return df.format(new java.sql.Timestamp(System.currentTimeMillis()));
    }
    
    /**
     * 表格显示日期格式化
     */
    public static String getFormatTime(java.sql.Timestamp time){
        // Shows month, day, hour and minute, with no year. A new formatter is built on each call,
        // so no SimpleDateFormat is shared; that class is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        return df.format(time);
    }
    
    
    /**
     * <p>Check whether network is enable
     * @param context
     * @return boolean
     */
    public static boolean checkNetWork(Context context){
            ConnectivityManager conManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
            // Any active network counts, even one that is still connecting, because only the
            // presence of NetworkInfo is tested.
            NetworkInfo networkInfo=conManager.getActiveNetworkInfo();  
            if(networkInfo==null)
                return false;
            return true;
    }
    /**
     * <p>check form is AirPlaneMode
     * @param context
     * @return boolean
     */
    public static boolean isAirPlaneMode(Context context){
            // Reads the global "airplane_mode_on" flag; a device without that setting counts as
            // off through the default 0.
            return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on",
                            0) == 1;
    }
    /**
     * 
     * <p>getTextViewHignLightStr</p>
     * @param sourceStr
     * @param destStr
     * @return Spanned
     */
    public static Spanned getTextViewHignLightStr(String sourceStr,String destStr){
        if(StringUtils.isBlank(sourceStr)||StringUtils.isBlank(destStr)){
            // When there is nothing to highlight, the source still goes through Html.fromHtml, so
            // its markup renders the same way in both branches. Null becomes an empty string.
            return Html.fromHtml(sourceStr == null ? "" : sourceStr);
        }
        // Matches are wrapped in bold red font tags before rendering; for example, "news" in "news
        // today" renders bold and red.
        String newStr = StringUtils.replaceString(sourceStr, destStr, "<b><font color='red'>"+destStr+"</font></b>", false);
        return Html.fromHtml(newStr);
    }
    /**
     * 
     * <p>比较两个数的大小，取较大的那一个</p>
     * @param num1
     * @param num2
     * @return int
     */
    public static int getLarger(int num1,int num2){
      return Math.max(num1, num2);
    }
    /**
     * 
     * 功能: 是否为空
     * @param obj
     * @return boolean
     */
    public static boolean isNull(Object obj){
        return null == obj;
    }

    /**
     * 
     * 功能: 集合是否相等（不无序，元素相同。且相同的个数相同）
     * @param list0
     * @param list1
     * @return boolean
     */
    public static boolean equals(List<String> list0,List<String> list1){
        // The comparison is ordered and pairwise, so ["a","b"] against ["b","a"] is false.
        // TextUtils.equals treats two null elements as equal, and one null list is unequal to any
        // other list.
        if(list0==null && list1==null) return true;
        if(list0!=null && list1!=null){
            if(list0.size() == list1.size()){
                for(int i=0;i<list0.size();i++){
                    if(!android.text.TextUtils.equals(list0.get(i), list1.get(i))){
                        return false;
                    }
                }
                return true;
            }else return false;
        }else return false;
    }
    
    public static int getPhotoUploadQuality(SharedPreferences preferences){
        // The default PHOTO_UPLOAD_LARGE makes getBitmapLarge decode at full size.
        return preferences.getInt("photoUploadQuality", PHOTO_UPLOAD_LARGE);   
    }
    public static int getResID(Context context,String value) {
        
        // getIdentifier takes a fully qualified "package:type/name" string, so no separate type or
        // package argument is needed. It returns 0 when no such resource exists. The three methods
        // below differ only in the type segment.
        int resID=context.getResources().getIdentifier(context.getPackageName()+":drawable/"+value, null, null);
        return resID;
    }
    public static int getLayoutID(Context context,String value) {
        
        int resID=context.getResources().getIdentifier(context.getPackageName()+":layout/"+value, null, null);
        return resID;
    }
    public static int getStringID(Context context,String value) {
        
        int resID=context.getResources().getIdentifier(context.getPackageName()+":string/"+value, null, null);
        return resID;
    }
    public static int getID(Context context,String value) {
        
        int resID=context.getResources().getIdentifier(context.getPackageName()+":id/"+value, null, null);
        return resID;
    }
    /**
     * 获取相机拍照图片路径
     * @return String
     */
    public static String getCamerPath(){
        // The path ends with a separator so a file name can be appended directly; the directory is
        // not created here.
        return Environment.getExternalStorageDirectory()+File.separator+"FounderNews"+File.separator;
    }
    /**
     * 除去换行
     * @param s
     * @return String
     */
    public static String replaceEnter(String s){
        if(s==null){
            s="";
        }else{
            // Only line feeds are replaced, so the carriage return of a "\r\n" pair stays;
            // replaceRNToN can run first to avoid that.
            s=s.replaceAll("\n", " ");
        }
        return s;
    }
    public static String replaceRNToN(String s){
        // Input that StringUtils.isBlank judges blank becomes an empty string; otherwise each CRLF
        // pair collapses to a single LF.
        if(!StringUtils.isBlank(s)){
            s=s.replace("\r\n","\n");
        }else{
            s="";
        }
        return s;
    }
    

    public static int getServerType(Context context,SharedPreferences preferences){
        // 1 equals SERVER_TYPE_CAIJI and is kept when there is no network or the reply lacks
        // serverType.
        int serverType = 1;
        if(checkNetWork(context)){
            // serverIP should hold the scheme and host without a trailing slash, because the
            // service path already starts with one.
            String url = preferences.getString("serverIP", "")+"/Service/v1/Account.mvc/GetServerType?format=json";
            Map<Object,Object> resultMap = new HttpRequestInterface().doRequestGet(url);
            if((resultMap!=null)&&(resultMap.containsKey("serverType"))){
            	// A non-numeric serverType throws NumberFormatException to the caller.
            	serverType = Integer.parseInt(resultMap.get("serverType").toString());
            }
        }
        return serverType;
    }
    /**
    *
    * <p>getIconWidth根据不同机型分辨率，设置列表头像大小</p>
    * @param screen
    * @return int
    */
   public static int getIconWidth(Screen screen){
       int size = 48;
       // Release 1.5 keeps 48 whatever the screen size. Otherwise the longer side decides: 480x854
       // gives 72, 480x640 gives 52 and 320x480 stays 48.
       if(Build.VERSION.RELEASE.equals("1.5")){
       }else if(Math.max(screen.getHeight(), screen.getWidth())>=800){
           size = 72;
       }else if(Math.max(screen.getHeight(), screen.getWidth())>=640&&Math.max(screen.getHeight(), screen.getWidth())<800){
           size = 52;
       }
       return size;
   }
     public static int getServerTypeByStr(Context context,String serverIP){
        int serverType = 1;
        if(checkNetWork(context)){
            // Sends the same request as getServerType but to the address passed in; a blank
            // address skips the request and keeps the default 1.
            if(!StringUtils.isBlank(serverIP)){
                String url = serverIP+"/Service/v1/Account.mvc/GetServerType?format=json";
                Map<Object,Object> resultMap = new HttpRequestInterface().doRequestGet(url);
                if((resultMap!=null)&&(resultMap.containsKey("serverType"))){
                    serverType = Integer.parseInt(resultMap.get("serverType").toString());
                }
            }
        }
        return serverType;
    }

    public  static  String getAbsolutePathFromNoStandardUri(Uri mUri){
        String filePath = null;

        String mUriString = mUri.toString();
        // Decoding first means an escaped path such as one containing %20 is matched and returned
        // with a real space.
        mUriString = Uri.decode(mUriString);

        String pre1 = "file://" + SDCARD + File.separator;
        String pre2 = "file://" + SDCARD_MNT + File.separator;

        if (mUriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre1.length());
        } else if (mUriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre2.length());
        }
        return filePath;
    }

  
  
}
