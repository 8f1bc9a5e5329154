/*
 * Runs once per start on the IntentService worker thread to prepare the splash screen and reports
 * each outcome to the caller's ResultReceiver as result code 8344, with a status in the
 * "DownloadProgress" extra. With a network, it first refreshes the weather preferences, then asks
 * TemplateManager for the app config. A parsed config is copied into ReaderApplication fields by
 * applyConfig and reported as 202; a failure or an unparseable config is reported as 206. Without
 * a network, it uses the cached config and cached columns, reporting 205 when both load and 206
 * otherwise. onCreate must set ReaderApplication.appId before onHandleIntent, which passes it to
 * the config load.
 */
package com.elvitro.news.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.Log;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.util2.ReaderHelper;
import com.elvitro.news.bean.Column;
import com.elvitro.news.bean.Weather;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.beans.ConfigResponse;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.digital.epaperapi.DataCallback;

import java.util.ArrayList;

public class SplashDownloadService extends IntentService {
	private ReaderApplication app = null;
	private Context context;
	private ResultReceiver resultReceiver = null;
	SharedPreferences prefs;
	private Weather weather;
	/**
	 * Suffix of the cached column key; at its initial 0 the lookup key is "cache_allColumns_0".
	 */
	private long columnsCacheKey = 0L;
	private long retryDelay = 0l;

	public SplashDownloadService() {
		super("SplashDownloadService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (ReaderApplication) getApplication();
		context = app.getApplicationContext();
		ReaderApplication.appId = context.getString(R.string.app_Id);
		// Mode 0 is a private preferences file, and clearing it on each creation means that, when
		// the fetch returns null, no weather from an earlier run is left behind.
		prefs = getSharedPreferences("weatherSp", 0);
		prefs.edit().clear().commit();
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		// Set by SplashPresenterImpl.loadSplash; every branch below sends its status through this
		// receiver.
		this.resultReceiver = intent.getParcelableExtra("receiver");
		if (InfoHelper.checkNetWork(context)) {
			// Computed before the fetch and stored with the weather, so both describe the same
			// moment.
			Boolean isDay = ReaderHelper.isDaytime(context);
			weather = ReaderHelper.fetchWeather(context.getString(R.string.xhby_weather), ReaderHelper.getCityCode(app.cityName));
			if (weather != null) {
					// Blank values and the literal text "null" are both stored as an empty string,
					// so a consumer reading these keys gets no "null" text.
					if (StringUtils.isBlank(weather.getWeather()) || "null".equals(weather.getWeather())) {
						weather.setWeather("");
					}
					if (StringUtils.isBlank(weather.getTemperature()) || "null".equals(weather.getTemperature())) {
						weather.setTemperature("");
					}
					// One synchronous commit writes all five keys together.
					prefs.edit().putBoolean("isDay", isDay).putString("city", weather.getCityName()).putString("icon", weather.getIcon()).putString("temperature", weather.getTemperature()).putString("weather", weather.getWeather()).commit();
				}

			// 1.读取模板配置
			TemplateManager.getInstance().loadConfig(ReaderApplication.appId, new DataCallback() {

				@Override
				public void onSuccess(Object obj) {
					handleConfigLoaded((String) obj);
				}

				@Override
				public void onFail(Object obj) {
					handleConfigFailed((String) obj);
				}

				@Override
				public void onStart() {
				}

				public void handleConfigLoaded(String source) {
					Log.i("SplashDownloadService", "SplashDownloadService-loadAppConfig-" + source);
					ConfigResponse configResponse = null;
					if (source != null) {
						configResponse = ConfigResponse.objectFromData(source);
					}

					// The config is applied and 202 is sent only when the response both arrived
					// and parsed; otherwise the caller gets the same 206 as a failed load.
					if (source != null && configResponse != null) {
						applyConfig(configResponse);

						// applyConfig runs before the send, so the app fields are already filled
						// when the receiver reacts to 202.
						Bundle bundle = new Bundle();
						bundle.putInt("DownloadProgress", 202);
						resultReceiver.send(8344, bundle);
						String templateName = "";
						String url = configResponse.getTemplate();
						if (url != null && url.length() > 0) {
							templateName = url.subSequence(url.lastIndexOf("/") + 1, url.length())+"";
						}
						// The url is stored under "newsTemplateDown" only when a template of that
						// name is already cached.
						if(TemplateManager.getInstance().isTemplateCached(templateName)) {
							TemplateManager.getInstance().cache.put("newsTemplateDown", url);
						}
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("DownloadProgress", 206);
						resultReceiver.send(8344, bundle);
					}
				}

				public void handleConfigFailed(String source) {
					Log.i("SplashDownloadService", "SplashDownloadService-4");
					Bundle bundle = new Bundle();
					bundle.putInt("DownloadProgress", 206);
					resultReceiver.send(8344, bundle);
				}
			});
		} else {
			if (!loadOfflineConfig()) {
				Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-5");
				Bundle bundle = new Bundle();
				bundle.putInt("DownloadProgress", 206);
				resultReceiver.send(8344, bundle);
			} else {
				Log.i("SplashDownloadService", "SplashDownloadServiceloadAppConfig-6");
				Bundle bundle = new Bundle();
				bundle.putInt("DownloadProgress", 205);
				resultReceiver.send(8344, bundle);
			}
		}
	}

	/**
	 * The server-related fields all come from the app_global_address resource; the config supplies
	 * only the activity, member center, SSO, template and weather urls, the site id and liveShare.
	 */
	public void applyConfig(ConfigResponse config) {
		app.serverUrl=context.getString(R.string.app_global_address);
		app.globalAddress=context.getString(R.string.app_global_address);

		app.activityUrl = config.getActivityUrl();
		ReaderApplication.siteId = config.getSiteID();


		app.memberCenterUrl = config.getMemberCenterUrl();

		app.ssoUrl = config.getSsoUrl();
		app.ssoUrl = app.ssoUrl+ "/api";

		app.templateUrl = config.getTemplate();
		Log.i("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-" + app.templateUrl);
		app.weatherUrl = config.getWeatherUrl();

		// 用户唯一标识
		app.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		//微评论添加评论链接字段
		app.commentUrl = app.serverUrl;
		// Chained assignment sets all six fields to the value of serverUrl.
		app.apiUrl = app.apiBaseUrl = app.baseUrl = app.imageBaseUrl = app.eventUrl = app.columnServer = app.serverUrl;
		app.userOtherId = app.deviceId;

		ReaderApplication.liveShare=config.getLiveShare();

		if (!StringUtils.isBlank(app.memberCenterUrl)) {
			ReaderApplication.inviteUrl = app.memberCenterUrl.substring(0, app.memberCenterUrl.indexOf("amuc"));
			Log.i("SplashDownloadService", "setDefaultServerUrl: readApp.inviteUrl:" + ReaderApplication.inviteUrl);
		}
	}

	/**
	 * The offline path parses the cache with JsonUtils, where the online path uses
	 * ConfigResponse.objectFromData. It returns true only when both the config and the columns
	 * load. hasLocalColumns runs even when no config was cached, so app.columns is filled either
	 * way.
	 */
	public boolean loadOfflineConfig() {
		boolean isCacheSuc = false;
		//	从缓存中加载配置
		Log.i("SplashDownloadService", "离线模式");
		String configStr = TemplateManager.getInstance().cache.getAsString("cache_config");
		ConfigResponse tempConfig = null;
		if (configStr != null) {
			tempConfig = JsonUtils.fromJson(configStr, ConfigResponse.class);
		}
		if (tempConfig != null) {
			applyConfig(tempConfig);
			isCacheSuc = true;
		}
		boolean isLocalColumnSuc = hasLocalColumns();
		if (isCacheSuc && isLocalColumnSuc) {
			return true;
		}
		return false;
	}

	/**
	 * Appends the cached columns to app.columns without clearing it first, then drops the columns
	 * that isShowcolumn marks. It returns true only if at least one column remains, e.g. three
	 * cached columns with one marked leave two and give true.
	 */
	private boolean hasLocalColumns() {
		boolean flag = false;
		String localCacheStr=TemplateManager.getInstance().cache.getAsString("cache_allColumns_" + columnsCacheKey);
		ColumnsResponse localColumnsResponse = JsonUtils.fromJson(localCacheStr, ColumnsResponse.class);
		if (localColumnsResponse != null && localColumnsResponse.columns != null && localColumnsResponse.columns.size() > 0) {
			app.columns.addAll(localColumnsResponse.columns);
		}
		//显示栏目提取到显示栏目集合
		ArrayList<Column> showcolumns = new ArrayList<Column>();
		for (int i = 0; i < app.columns.size(); i++) {
			Column column = app.columns.get(i);
			Log.i("SplashDownloadService", "column["+i+"]==="+column.toString());
			if(column.isShowcolumn()){
				showcolumns.add(column);
			}
		}
		//在获取到的栏目集合删除显示栏目
		for (int i = 0; i < showcolumns.size(); i++) {
			Column column = showcolumns.get(i);
			app.columns.remove(column);
		}

		if (app.columns != null && app.columns.size() != 0) {
			Log.i("SplashDownloadService", "SplashDownloadService-splash-getLocalColumn-" + app.columns);
			flag = true;
		}
		return flag;
	}
}
