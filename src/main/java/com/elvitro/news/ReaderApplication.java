/*
 * Holds process-wide state for the news reader. onCreate sets up Glide's network loader, reads the
 * version name, screen size, bundled typeface and saved city and night-mode preferences, then
 * publishes the object through the static instance. Most fields are public and mutable with no
 * synchronization, so readers see whatever was last assigned. Static fields filled in onCreate
 * stay at their defaults until it has run. The class also reads the logged-in account from the
 * cache, can end the process, and can mask an activity's window while saving the night-mode flag.
 */
package com.elvitro.news;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.elvitro.news.base.ForegroundTracker;
import com.elvitro.news.util2.PreferenceUtil;
import com.elvitro.news.bean.Column;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.core.glide.ProgressManager;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.LocationUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻阅读器 - APP全局状态变量类
 *
 */
public class ReaderApplication extends Application {
	private static String TAG = "ReaderApplication";
	/**
	 * Assigned in onCreate, so it is null before the application has been created.
	 */
	public static ReaderApplication instance;
	private Typeface fontTypeface;
	public static String currentColumnId = "0";
	public static String currentUrl = "";
	public static String currentTitle = "";
	public static String currentContent = "";
	public static boolean isFirstRun;
	public HashMap<String, ArrayList<HashMap<String, String>>> listCacheMap = null;
	public static boolean isLoading = false;
	public static boolean isUpdating = false;
	public int pageNumber = 0;
	public int downloadCount = 0;
	public String bookId = null;
	public String bookName = null;
	public String chapterId = null;
	public String chapterName = null;
	public String sourceUrl = null;
	public String nightModeTag = "";
	public String searchKeyword = "";
	public ArrayList<View> pageViews = null;
	public String channelCode = "";

    public int textSize = 0;
    public int lineSpacing = 0;
    public String cityCode = "";
    public String cityName;
	public static int fontStyle = 1;
    public LocationUtil locationInfo;
	public String channelName;
	public ArrayList<Column> columns = new ArrayList<Column>();
	public ArrayList<Column> subColumns = new ArrayList<Column>();
	public static int lastColumnId;
	public boolean isScrolling = false;
    public static String savedCity;
    public String pageTitle;
    public static String currentCity="";
    public String token;
    public static String versionName;
	private SharedPreferences fontPrefs;
	public boolean isSquareMode = false;
	public boolean isPaused = false;
	/**
	 * Loaded from the "readerMsg" preference key "isNight" at startup and set to true by
	 * enableNightMask; BaseActivity checks it when each activity is created.
	 */
	public boolean isNightMode = false;
	public static Context appContext;
	public static String appId;
	public static int siteId;
	/** 服务器地址（app_global_address）及按它设置的各接口地址，见SplashDownloadService.applyConfig */
	public String serverUrl;
	public String globalAddress;
	public String commentUrl;
	public String apiUrl;
	public String apiBaseUrl;
	public String baseUrl;
	public String imageBaseUrl;
	public String eventUrl;
	public String columnServer;
	public String activityUrl;
	public String memberCenterUrl;
	public String ssoUrl;
	public String templateUrl;
	public String weatherUrl;
	public static String liveShare;
	/** 邀请码页面地址前缀（memberCenterUrl中amuc之前的部分） */
	public static String inviteUrl;
	/** 设备唯一标识 */
	public String deviceId;
	/** 评论、点赞上报的userOtherID */
	public String userOtherId;
	/** 屏幕宽、高，resolution为“宽x高” */
	public int screenWidth;
	public int screenHeight;
	/**
	 * Formatted as width, "x", height in pixels; for example, a 1080 by 1920 screen gives
	 * "1080x1920".
	 */
	public String resolution;
	public static boolean isLoggedIn = false;
	public boolean isThirdPartyLogin = false;
	/** 我的订阅栏目 */
	public ArrayList<Column> subscribedColumns = new ArrayList<Column>();
	/** 订阅有变化，订阅列表需刷新 */
	public boolean subscribeChanged = false;
	/** 栏目稿件列表不使用5分钟内的缓存 */
	public static boolean forceRefreshColumns = false;
	/** 往期报纸：选中的报纸序号和日期 */
	public static int historyPaperIndex;
	public static String historyPaperDate;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

        initGlide();
		try {
			String packageName = getPackageName();
			// If the lookup fails, the exception is printed and versionName stays null.
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			versionName = versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getApplicationContext returns this Application object, so the cast succeeds.
		instance = (ReaderApplication) getApplicationContext();
		appContext = getApplicationContext();
		// Read only once at startup, in the orientation current at that moment.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		resolution = screenWidth + "x" + screenHeight;

		// createFromAsset throws a RuntimeException if the font file is absent from assets, which
		// would stop startup.
		fontTypeface = Typeface.createFromAsset(instance.getAssets(), "fonts/" + "FZLTXHK-GBK_YS.ttf");
		Log.e(TAG, "AAA--" + TAG + "--time");
		listCacheMap = new HashMap<String, ArrayList<HashMap<String, String>>>();
		pageViews = new ArrayList<View>();

		locationInfo = new LocationUtil(this);
		// Falls back to "北京" when no city has been saved.
		savedCity = getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getString("savedCity", "北京");
		isNightMode = getSharedPreferences("readerMsg", Context.MODE_PRIVATE).getBoolean("isNight", false);
			
		fontPrefs = getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("fontSytle", 1);
		PreferenceUtil.saveValues(fontPrefs, map);

        // The resource is compared to the exact text "true", so any other value leaves square mode
        // off.
        if ("true".equals(getApplicationContext().getString(R.string.modelineSquare))) {
            isSquareMode = true;
        }
	}
	/**
	 * 获取单例对象
	 */
	public static ReaderApplication getInstance() {
		return instance;
	}
	
	/**
	 * 获取方正兰亭细黑简体字体
	 *
	 * */
	public Typeface getTypeface() {
		return fontTypeface;
	}

	/**
	 * APP是否在前台运行<br>
	 *
	 * 需要权限：<uses-permission android:name="android.permission.GET_TASKS" />
	 * */
	public boolean isAppInForeground(Context context) {
		// getRunningTasks(1) asks only for the top task; on newer Android versions it reports only
		// the caller's own tasks.
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			// 应用程序位于堆栈的顶层
			String packageName = runningTaskInfos.get(0).topActivity.getPackageName();
			// The foreground test passes only when the top activity's package equals this app's
			// package name.
			if (!TextUtils.isEmpty(packageName) && packageName.equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onLowMemory() {
		// Glide's in-memory image cache is cleared before the framework is notified.
		Glide.get(this).clearMemory();
		super.onLowMemory();
	}
	
	/**
	 * 退出程序
	 * */
	public void exitApp() {
		ForegroundTracker.getInstance().finishAll();
		System.gc();
		// Killing its own pid ends the process, so nothing after this call in a caller runs.
		Process.killProcess(Process.myPid());
	}

	/**
	 * 未配置MyGlideModule时，为Glide注册OkHttp网络加载
	 * */
	private void initGlide() {
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			// When the manifest names no "MyGlideModule" meta-data, Glide gets the OkHttp loader
			// built from ProgressManager's client; when one is named, nothing is registered here.
			String glideModuleClazz = appInfo.metaData.getString("MyGlideModule");
			if (glideModuleClazz == null) {
				Glide.get(this).register(GlideUrl.class, InputStream.class,
						new OkHttpUrlLoader.Factory(ProgressManager.getClient()));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the same loader is registered so Glide still fetches
			// GlideUrl streams through OkHttp.
			Glide.get(this).register(GlideUrl.class, InputStream.class,
					new OkHttpUrlLoader.Factory(ProgressManager.getClient()));
		}
	}

	/**
		 * 获取当前登录用户<br>
		 *
		 * 返回目前保存在本地的用户登录后的相关信息
		 *
		 * @return 用户登录Account对象
		 * */
		public Account getAccount() {
			// 从缓存中获取登录信息
			String loginInfo = CacheManager.getInstance(ReaderApplication.instance).getAsString("login");
			Log.i(TAG, TAG + "-getAccountInfo-" + loginInfo);
			// A missing or whitespace-only "login" cache entry means no stored login, so null is
			// returned; otherwise Account.objectFromData builds the account from the cached
			// string.
			if (loginInfo == null || loginInfo.trim().equals("")) {
				return null;
			} else {
				return Account.objectFromData(loginInfo);
			}
		}

    /**
     * Adds the given view to the activity's window with the same layout parameters as
     * BaseActivity's mask, so it covers the screen without taking touches or focus. It then sets
     * isNightMode and saves it under "readerMsg"/"isNight", the values read at the next startup.
     * The flag is set and saved even when addView fails.
     */
    public void enableNightMask(Activity activity,View v){
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        params.y = 10;
        try {
            windowManager.addView(v, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isNightMode=true;

        SharedPreferences.Editor editor = getSharedPreferences("readerMsg", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("isNight",isNightMode);
        // commit writes synchronously and returns whether it succeeded; that result is not checked
        // here.
        editor.commit();
    }
}
