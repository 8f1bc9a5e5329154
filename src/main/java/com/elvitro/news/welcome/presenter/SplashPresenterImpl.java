/*
 * Runs the splash flow: loadSplash shows loading, resets the flags and starts
 * SplashDownloadService, handing it a SplashDownloadReceiver. The receiver turns each status into
 * flags and view calls. Once the config has downloaded with no data error, it reads the cached
 * config and passes it to the view. The flags are shared between loadSplash and the receiver and
 * live on the presenter.
 */
package com.elvitro.news.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.welcome.view.ConfigListener;
import com.elvitro.news.welcome.beans.ConfigResponse;

public class SplashPresenterImpl implements SplashPresenter {

	private static final String			TAG					= SplashPresenterImpl.class.getSimpleName();
	public CacheManager cache;
	private Context						context				= null;
	private ConfigListener				view				= null;
	private boolean						configDownloaded	= false;
	/**
	 * Starts true and is only logged; the completion check reads configDownloaded and dataError
	 * alone.
	 */
	private boolean						columnsDownloaded	= true;
	private boolean						networkError		= false;
	private boolean						dataError			= false;

	public SplashPresenterImpl(Context context, ConfigListener view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void initialize() {

	}

	@Override
	public void loadSplash() {
		view.showLoading();
		// The reset lets a repeated loadSplash start fresh, and columnsDownloaded is left as it
		// is.
		configDownloaded = dataError = networkError = false;
		// 启动后台服务线程去读取配置文件
		Intent intentDownloadManager = new Intent(context, SplashDownloadService.class);
		// A Handler made with no argument binds to the current thread's Looper, so results are
		// delivered on that thread, which must have one.
		Handler handler = new Handler();
		ResultReceiver resultHandler = new SplashDownloadReceiver(handler);
		intentDownloadManager.putExtra("receiver", resultHandler);
		context.startService(intentDownloadManager);
	}

	/**
	 * Reads "cache_config", the same key the offline service path uses. hideLoading always runs,
	 * but the view gets a config only when the cached string is non-empty and not "null".
	 */
	private void loadCachedConfig() {
		view.hideLoading();
		//	从缓存中加载配置
		cache = CacheManager.getInstance(ReaderApplication.appContext);
		String cacheStr= cache.getAsString("cache_config");
		if (cacheStr != null && !"null".equalsIgnoreCase(cacheStr) && cacheStr.length() > 0) {
			ConfigResponse configResponse = ConfigResponse.objectFromData(cacheStr);
			view.onConfigLoaded(configResponse);
		}
	}

	@SuppressLint("ParcelCreator")
	public class SplashDownloadReceiver extends ResultReceiver {
		public SplashDownloadReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// Only code 8344 is examined, and statuses other than 202, 204, 205 and 206 change
			// nothing.
			if (resultCode == 8344) {
				int status = resultData.getInt("DownloadProgress");
				if (status == 202) {
					configDownloaded = true;
				} else if (status == 204) {
					columnsDownloaded = true;
				} else if (status == 205) {
					networkError = true;
					view.onComplete2();
				} else if (status == 206) {
					dataError = true;
					view.showError(context.getString(R.string.loading_error));
				}
			}

			Log.i(TAG, TAG + ", isConfigDownload=" + configDownloaded + ", isTemplateDownload="
					+ ", isColumnDownload=" + columnsDownloaded
					+ ", isDataError="
					+ dataError + ", isNetError=" + networkError);
			// This is checked after every result. Once 206 arrives, dataError holds until the next
			// loadSplash, so the cached config is no longer delivered.
			if (configDownloaded && !dataError) {
				loadCachedConfig();
			}
		}
	}
}
